package engine.dispatch;

/**
 * The one event object behind every listener name; finish() marks it handled.
 */
public class Event implements engine.event.Event, engine.event.Result {
    private boolean finished;

    @Override
    public final void finish() {
        this.finished = true;
    }

    @Override
    public final void done() {
        this.finish();
    }

    public final boolean isFinished() {
        return this.finished;
    }
}
