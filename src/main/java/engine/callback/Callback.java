/*
 * Adapts a Listener to call(source, event): each onEvent is forwarded unchanged to call.
 */
package engine.callback;

import engine.event.Event;
import engine.event.Listener;

public interface Callback extends Listener {
    void call(Object source, Event e);

    @Override
    default void onEvent(final Object source, final engine.dispatch.Event e) {
        this.call(source, e);
    }
}
