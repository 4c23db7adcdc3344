/*
 * Adapts a Listener to handle(source, result), passing each event on as its Result view.
 */
package engine.listener;

import engine.event.Listener;
import engine.event.Result;

public interface Callback extends Listener {
    void handle(Object source, Result result);

    @Override
    default void onEvent(final Object source, final engine.dispatch.Event e) {
        this.handle(source, e);
    }
}
