package app.ui.widget.base;

/**
 * What a hit test returns.
 */
public interface Element {
}
