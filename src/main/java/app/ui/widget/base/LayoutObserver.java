/*
 * Receives a request to place one LayoutItem again.
 */
package app.ui.widget.base;

public interface LayoutObserver {
    void relayoutChild(LayoutItem item);
}
