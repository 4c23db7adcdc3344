/*
 * Holds the static hooks for entering and leaving the game. The login listener decodes the packet
 * into a LoginReply and passes it to enter. enter fills the game and session state, swaps the
 * login page for the desktop, then runs the zone callback if one is set. reset clears game,
 * session and dinner state.
 */
package game.app;

import android.content.Intent;
import android.net.Uri;

import app.core.Session;
import app.dinner.DinnerManager;
import com.proto.login.LoginReply;
import engine.callback.Callback;
import engine.dispatch.net.PacketEvent;
import engine.event.Listener;
import game.ui.desktop.Desktop;
import login.LoginPage;
import mapp.access.AppHost;

/**
 * Entering the game from the login reply, leaving it, and the way back to the login page.
 */
public final class GameFlow {
    /**
     * Shows the login page again and makes its login button visible.
     */
    public static Callback restartCallback = (source, e) -> {
        LoginPage.getInstance().show();
        LoginPage.getInstance().loginButton.setVisible(true);
    };
    /**
     * Listens to the login reply (0x1003).
     */
    public static final Listener loginReply = (source, e) -> {
        final LoginReply reply = new LoginReply();
        ((PacketEvent) e).packet.read(reply);
        enter(reply);
        // Finished only after the desktop has been shown.
        e.finish();
    };
    private static Callback zoneCallback;

    private GameFlow() {
    }

    public static void setZoneCallback(final Callback callback) {
        zoneCallback = callback;
    }

    public static void openUrl(final String url) {
        AppHost.getInstance().getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void reset() {
        // A null player, zone 0 and a null name make up the cleared state.
        Game.instance.enter(null, 0, null);
        Session.instance.enter(null, null);
        DinnerManager.getInstance().clear();
    }

    static void enter(final LoginReply reply) {
        // Game and session both take the same player from the reply.
        Game.instance.enter(reply.getPlayer(), reply.getZoneId(), reply.getZoneName());
        Session.instance.enter(reply.getPlayer(), reply.getEntries());
        LoginPage.getInstance().dismiss();
        Desktop.getInstance().show();
        if (zoneCallback != null) {
            // Called with a null source and a null event.
            zoneCallback.call(null, null);
        }
    }
}
