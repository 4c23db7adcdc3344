/*
 * One static slot for the shop-opening callback; open passes the source and event on to it, and
 * does nothing while none is set.
 */
package game.app;

import engine.callback.Callback;
import engine.event.Event;

public final class ShopHook {
    private static Callback openCallback;

    private ShopHook() {
    }

    public static void setOpenCallback(final Callback callback) {
        openCallback = callback;
    }

    public static void open(final Object source, final Event e) {
        if (openCallback != null) {
            openCallback.call(source, e);
        }
    }
}
