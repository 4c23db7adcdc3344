/*
 * Singleton that gives access to the current activity and sends packets through the shared
 * Connection.
 */
package mapp.access;

import android.app.Activity;

import engine.net.Connection;
import engine.net.Packet;

public final class AppContext {
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return CustomActivity.current();
    }

    public void send(final Packet packet) {
        Connection.getInstance().send(packet);
    }
}
