package app.ui.widget.base;

/**
 * What a LayoutObserver is asked to place again.
 */
public interface LayoutItem {
}
