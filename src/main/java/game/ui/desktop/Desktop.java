/*
 * Builds the main screen once from desktop.ud and keeps it as a singleton, so getInstance returns
 * null until setup has run. The shop button opens ShopHook, and the link button forwards its click
 * to the replaceable static linkCallback. Back shows an exit confirmation instead of closing the
 * screen.
 */
package game.ui.desktop;

import app.dinner.DinnerManager;
import app.hud.IconBar;
import app.ui.dialog.MessageBox;
import app.ui.widget.base.Container;
import engine.callback.Callback;
import engine.dispatch.Dispatcher;
import engine.widget.Button;
import engine.widget.dialog.Dialogs;
import game.app.ShopHook;

/**
 * The main screen after login: the icon bar, the shop button and the link; back asks to exit.
 */
public final class Desktop extends engine.ui.base.Component {
    /**
     * Optional; when it is null the link button only consumes its click.
     */
    public static Callback linkCallback;
    private static Desktop instance;

    private Desktop() {
        this.load("desktop.ud");
        IconBar.attach((Container) this.find("icon_bar"));
        IconBar.add((byte) 6, true);
        ((Button) this.find("btn_shop")).setOnClick(ShopHook::open);
        ((Button) this.find("btn_link")).setOnClick((source, e) -> {
            if (linkCallback != null) {
                linkCallback.call(source, e);
            }
            // The event is marked done whether or not a callback was set.
            e.done();
        });
    }

    /**
     * Also registers DinnerManager with the shared Dispatcher, so banquet messages are handled
     * from this point on.
     */
    public static void setup() {
        instance = new Desktop();
        DinnerManager.getInstance().register(Dispatcher.getInstance());
    }

    public static Desktop getInstance() {
        return instance;
    }

    @Override
    public boolean onBack() {
        MessageBox.alert("确定退出游戏吗？", Dialogs.exitCallback);
        // Returning true keeps the desktop open; leaving is left to the dialog's exit callback.
        return true;
    }
}
