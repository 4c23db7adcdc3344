/*
 * Engine-side name for the app label widget; it adds nothing.
 */
package engine.ui;

public class Label extends app.ui.widget.Label {
}
