package engine.event;

import app.ui.input.gesture.TouchEvent;
import app.ui.widget.base.Component;

/**
 * Receives packet and click events. A tap reaches it through onTouch, with the component's click
 * source; a listener that finishes the event consumes the touch.
 */
public interface Listener {
    void onEvent(Object source, engine.dispatch.Event e);

    default void onTouch(final Component source, final TouchEvent touch) {
        final engine.dispatch.Event e = new engine.dispatch.Event();
        this.onEvent(source.getClickSource(), e);
        if (e.isFinished()) {
            touch.consume();
        }
    }
}
