/*
 * Checks app start-up, the external link button and the exit flow from the back button. Start-up
 * must load every face gif, show the login page and init the SDK with the float button shown at
 * 100, 50. Resuming must show the button again, and a freshly built activity must apply the stored
 * music setting.
 */
package com.game.uc;

import android.content.Intent;
import app.ui.dialog.MessageBox;
import cn.uc.gamesdk.UCGameSDK;
import com.game.sdk.UcSdk;
import engine.face.Faces;
import engine.screen.ScreenManager;
import engine.widget.dialog.Dialogs;
import game.ui.desktop.Desktop;
import login.LoginPage;
import mapp.tools.Audio;
import org.junit.Test;
import org.robolectric.Robolectric;
import support.GameTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameTest {
    private final UCGameSDK sdk = UCGameSDK.defaultSDK();

    @Test
    public void start() {
        assertEquals(111, Faces.gifs.length);
        for (Object gif : Faces.gifs) {
            assertNotNull(gif);
        }
        assertTrue(LoginPage.getInstance().isShowing() && LoginPage.getInstance().loginButton.isVisible());
        assertNotNull(Desktop.getInstance().find("btn_shop"));
        assertNotNull(Dialogs.getDialogLayout());
        assertEquals("632", UcSdk.cpId);
        assertEquals(1, UcSdk.versionCode);
        this.sdk.floatCreated = false;
        // The SDK's init answer is posted to the main looper, so idle runs it before the float
        // button flags are read.
        UcSdk.initSdk();
        idle();
        assertTrue(this.sdk.floatCreated && this.sdk.floatShown);
        assertEquals(100, this.sdk.floatX, 0);
        assertEquals(50, this.sdk.floatY, 0);
        this.sdk.floatShown = false;
        // The button is marked hidden first, so only the pause and resume cycle can set the shown
        // flag again.
        this.controller.pause().resume();
        idle();
        assertTrue(this.sdk.floatShown);
        assertTrue(Audio.player.isEnabled());
        // Each new activity reads the stored value: 1 leaves audio disabled and 0 leaves it
        // enabled.
        for (int v : new int[] {1, 0}) {
            this.activity.getSharedPreferences("music", 0).edit().putInt("music", v).commit();
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(v == 0, Audio.player.isEnabled());
        }
    }

    @Test
    public void link() {
        login();
        tap(Desktop.getInstance().find("btn_link"));
        final Intent i = shadowOf(this.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://game.example/", i.getDataString());
    }

    @Test
    public void exit() {
        login();
        // With exit code -703 the game stays, keeping the desktop and the float button. With -702
        // the float button is destroyed and the activity finishes.
        UCGameSDK.exitCode = -703;
        exitOk();
        assertTrue(this.sdk.floatCreated && Desktop.getInstance().isOpen());
        assertFalse(this.activity.isFinishing());
        UCGameSDK.exitCode = -702;
        exitOk();
        assertFalse(this.sdk.floatCreated);
        assertTrue(this.activity.isFinishing());
    }

    /**
     * A back press must put a message box on top, and tapping its OK button brings the exit answer
     * whose code the test set beforehand.
     */
    private void exitOk() {
        this.activity.onBackPressed();
        assertTrue(ScreenManager.getInstance().top() instanceof MessageBox);
        tap(Dialogs.getDialogLayout().find("btn_ok"));
    }
}
