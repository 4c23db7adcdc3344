/*
 * Exercises the channel SDK glue around login and logout. It covers the session id, the player id
 * derived from it, the zone and role report, the float button being created again, and both logout
 * paths. Each SDK answer is posted to the main looper, so the tests run idle before checking
 * effects.
 */
package com.game.sdk;

import cn.uc.gamesdk.UCGameSDK;
import engine.screen.ScreenManager;
import game.app.Game;
import game.app.Player;
import game.ui.desktop.Desktop;
import login.LoginPage;
import org.junit.Test;
import support.GameTest;

import static org.junit.Assert.*;

public class SdkTest extends GameTest {
    private final UCGameSDK sdk = UCGameSDK.defaultSDK();

    @Test
    public void loginEntersGame() {
        login();
        final Player p = Game.instance.player;
        assertEquals(this.sdk.getSid(), UcSdk.sessionId);
        // The player id keeps the low 20 bits of the session id's hash; for example, a hash of
        // 0x12345678 gives 0x45678.
        assertEquals(this.sdk.getSid().hashCode() & 0xfffff, p.getId());
        assertFalse(LoginPage.getInstance().isShowing());
        assertEquals("一区 " + p.getId() + " " + p.getName(), this.sdk.zoneName + " " + this.sdk.roleId + " " + this.sdk.roleName);
        assertEquals("loginGameRole", this.sdk.extendType);
        assertEquals("{\"roleId\":\"" + p.getId() + "\",\"roleName\":\"" + p.getName()
                + "\",\"roleLevel\":12,\"zoneId\":1,\"zoneName\":\"一区\"}", this.sdk.extendData.toString());
        this.sdk.floatCreated = false;
        // Code -10 must lead to the float button being created again, and the flag is checked only
        // after idle runs queued work.
        new LoginListener().callback(-10, null);
        idle();
        assertTrue(this.sdk.floatCreated);
    }

    @Test
    public void logoutNotify() {
        assertTrue(this.sdk.logoutListener instanceof InitListener);
        Desktop.getInstance().show();
        // A logout before login leaves the desktop open. After login, with the login button
        // hidden, a second logout must restore the login page, close the desktop and clear the
        // player.
        this.sdk.logout();
        idle();
        assertTrue(Desktop.getInstance().isOpen());
        ScreenManager.getInstance().close(Desktop.getInstance());
        login();
        LoginPage.getInstance().loginButton.setVisible(false);
        this.sdk.logout();
        idle();
        assertLoggedOut();
    }

    @Test
    public void logoutListener() {
        login();
        new LogoutListener().callback(0, null);
        assertLoggedOut();
    }

    /**
     * Shared check that a logout went all the way: the login page is shown with its button
     * visible, the desktop is closed and no player remains.
     */
    private void assertLoggedOut() {
        assertTrue(LoginPage.getInstance().isShowing() && LoginPage.getInstance().loginButton.isVisible());
        assertFalse(Desktop.getInstance().isOpen());
        assertNull(Game.instance.player);
    }
}
