package app.ui.input.gesture;

/**
 * One step of a drag: the movement since the previous step.
 */
public final class DragEvent {
    public int dx, dy;
    private boolean consumed;

    public DragEvent(final int dx, final int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public void consume() {
        this.consumed = true;
    }

    public boolean isConsumed() {
        return this.consumed;
    }
}
