package engine.ui;

/**
 * A label that is clicked; its decoration is the button face.
 */
public class Button extends Label {
}
