/*
 * Receives the touch-down, drag and touch-up steps of a gesture, and reports scrollability.
 */
package app.ui.widget.base;

import app.ui.input.gesture.DragEvent;

public interface DragHandler {
    boolean isScrollable();

    void onTouchDown(DragEvent e);

    void onDrag(DragEvent e);

    void onTouchUp(DragEvent e);
}
