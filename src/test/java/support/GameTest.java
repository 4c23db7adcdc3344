package support;

import android.graphics.Rect;
import android.os.Looper;

import app.ui.widget.base.Component;
import cn.uc.gamesdk.UCGameSDK;
import com.game.sdk.UcSdk;
import com.game.uc.MainActivity;
import engine.core.Engine;
import engine.net.Connection;
import engine.screen.ScreenManager;
import game.ui.desktop.Desktop;
import login.LoginPage;
import server.GameServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as Android does, against a game-server stand-in on a free port that the
 * login URL setting is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTest {
    protected GameServer server;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startApp() {
        this.server = new GameServer(0);
        this.server.start();
        this.controller = Robolectric.buildActivity(MainActivity.class).setup();
        this.activity = this.controller.get();
        UcSdk.loginUrl = "tcp://127.0.0.1:" + this.server.getPort();
        idle();
    }

    @After
    public void stopApp() {
        Engine.getInstance().clearPages();
        Connection.getInstance().close();
        this.server.stop();
        UCGameSDK.payCode = -500;
        UCGameSDK.exitCode = -702;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the frame tick n times. */
    protected static void frames(final int n) {
        for (int i = 0; i < n; ++i) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        }
    }

    /** Lets replies from the server thread reach the main looper until the condition holds. */
    protected static void await(final BooleanSupplier condition) {
        for (int i = 0; i < 500; ++i) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** A tap at the centre of the component, as the game view delivers it. */
    protected static void tap(final Component component) {
        final Rect r = component.getScreenBounds();
        ScreenManager.getInstance().tap(r.centerX(), r.centerY());
        idle();
    }

    protected static void login() {
        tap(LoginPage.getInstance().loginButton);
        await(() -> Desktop.getInstance().isOpen());
    }
}
