/*
 * Singleton that exposes the current activity as a Context and the fixed logical screen size from
 * ScreenManager, and sends orders over the shared Connection.
 */
package mapp.access;

import android.content.Context;

import engine.net.Connection;
import engine.net.Order;
import engine.screen.ScreenManager;

public final class GameContext {
    private static final GameContext instance = new GameContext();

    public static GameContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return CustomActivity.current();
    }

    public int getScreenWidth() {
        return ScreenManager.WIDTH;
    }

    public int getScreenHeight() {
        return ScreenManager.HEIGHT;
    }

    public void send(final Order order) {
        Connection.getInstance().send(order);
    }
}
