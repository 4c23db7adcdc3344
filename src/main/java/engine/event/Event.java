package engine.event;

/**
 * A click or packet event as the callbacks see it; done() marks it handled.
 */
public interface Event {
    void done();
}
