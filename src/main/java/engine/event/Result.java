package engine.event;

/**
 * A click event as the panel callbacks see it; finish() marks it handled.
 */
public interface Result {
    void finish();
}
