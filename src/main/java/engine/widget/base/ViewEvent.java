package engine.widget.base;

import android.graphics.Rect;

/**
 * The click source of an engine.widget view: its data and its bounds on screen.
 */
public final class ViewEvent {
    private final Object data;
    private final Rect bounds;

    public ViewEvent(final Object data, final Rect bounds) {
        this.data = data;
        this.bounds = bounds;
    }

    public Object getData() {
        return this.data;
    }

    public Rect getBounds() {
        return this.bounds;
    }
}
