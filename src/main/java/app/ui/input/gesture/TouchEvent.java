package app.ui.input.gesture;

/**
 * A tap at a point; consumed once a listener has handled it.
 */
public final class TouchEvent {
    public final int x, y;
    private boolean consumed;

    public TouchEvent(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    public boolean isConsumed() {
        return this.consumed;
    }

    public void consume() {
        this.consumed = true;
    }
}
