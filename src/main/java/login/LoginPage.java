/*
 * Lazily builds the login screen from login.ud, and its button calls UcSdk.sendLogin. prepare
 * registers GameFlow.loginReply for message 0x1003 before showing the page, so the reply has a
 * handler once the login goes out. dismiss closes the page through ScreenManager.
 */
package login;

import com.game.sdk.UcSdk;
import engine.dispatch.Dispatcher;
import engine.screen.ScreenManager;
import engine.widget.Button;
import game.app.GameFlow;

/**
 * The first screen: its login button starts the channel SDK's login.
 */
public final class LoginPage extends engine.ui.base.Component {
    private static LoginPage instance;
    public final Button loginButton;

    private LoginPage() {
        this.load("login.ud");
        this.loginButton = (Button) this.find("btn_login");
        this.loginButton.setOnClick((source, e) -> {
            UcSdk.sendLogin();
            e.done();
        });
    }

    public static LoginPage getInstance() {
        if (instance == null) {
            instance = new LoginPage();
        }
        return instance;
    }

    /**
     * Listens for the login reply and puts the page up.
     */
    public void prepare() {
        // The listener must be added before the page can be tapped, or an early reply would arrive
        // unhandled.
        Dispatcher.getInstance().addListener((short) 0x1003, GameFlow.loginReply);
        this.show();
    }

    public boolean isShowing() {
        return this.isOpen();
    }

    public void dismiss() {
        ScreenManager.getInstance().close(this);
    }

    @Override
    public boolean onBack() {
        // Back is consumed, so the first screen cannot be left this way.
        return true;
    }
}
