/*
 * Singleton bridging to the current activity and the shared Connection. It sends packets, closes
 * the connection on logout and finishes the activity on quit.
 */
package mapp.access;

import android.content.Context;

import engine.net.Connection;
import engine.net.Packet;

public final class AppHost {
    private static final AppHost instance = new AppHost();

    public static AppHost getInstance() {
        return instance;
    }

    public Context getContext() {
        return CustomActivity.current();
    }

    public void send(final Packet packet) {
        Connection.getInstance().send(packet);
    }

    /**
     * Drops the connection, so the next login connects anew.
     */
    public void logout() {
        Connection.getInstance().close();
    }

    public void quit() {
        CustomActivity.current().finish();
    }
}
