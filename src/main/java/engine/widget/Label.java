/*
 * Widget-package alias of the engine label; it adds nothing.
 */
package engine.widget;

public class Label extends engine.ui.Label {
}
