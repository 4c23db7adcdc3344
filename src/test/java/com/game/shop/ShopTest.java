/*
 * Drives the shop page end to end: a two-page amount grid with one selection at a time, a swipe to
 * the second page, and payment under three answer codes. It also covers typed custom amounts and
 * the refusal of zero or empty input. Helpers tap grid cells by column and row, read each choice
 * box's state, fill the input dialog, and wait until the SDK records a payment.
 */
package com.game.shop;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.EditText;
import app.ui.widget.PagedGrid;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;
import engine.core.Engine;
import engine.screen.ScreenManager;
import engine.widget.ChoiceBox;
import engine.widget.Label;
import engine.widget.dialog.Dialogs;
import game.app.Game;
import game.ui.desktop.Desktop;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import support.GameTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends GameTest {
    private final UCGameSDK sdk = UCGameSDK.defaultSDK();
    private ShopPage shop;

    @Test
    public void shop() {
        login();
        open();
        final PagedGrid g = this.shop.pageView;
        assertEquals(2, g.getPageCount());
        for (int i = 0; i < 6; i++) {
            // The first six row labels must match ShopPage.AMOUNTS in order, each with the
            // currency suffix appended.
            assertEquals(ShopPage.AMOUNTS[i] + "元", ((Label) g.getRow(i).find("lab")).getText());
        }
        g.clearSelection();
        // Selecting cell (1, 0) and then (0, 0) must move the selection: state 1 marks the chosen
        // box and 0 marks the rest.
        cell(1, 0);
        assertEquals(1, state(1));
        cell(0, 0);
        assertEquals("1 0", state(0) + " " + state(1));
        final Rect r = g.getScreenBounds();
        final ScreenManager sm = ScreenManager.getInstance();
        // A drag of 200 pixels to the left, followed by 30 frames for the page to settle, lands on
        // page 1. There the first cell is row 4, which becomes the only selected one.
        sm.touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        sm.touch(MotionEvent.ACTION_MOVE, r.centerX() - 200, r.centerY());
        sm.touch(MotionEvent.ACTION_UP, r.centerX() - 200, r.centerY());
        frames(30);
        assertEquals(1, g.getCurrentPage());
        cell(0, 0);
        assertEquals("0 1", state(0) + " " + state(4));
        // Each pass pairs a pay code with the notice expected: -500 gives the first notice, while
        // 0 and -10 give the second. Only -10 creates the float button again. The first pass uses
        // the shop that is already open; later passes reopen it because paying closes it.
        final String[] notices = {"充值取消", "充值提交成功", "充值提交成功"};
        final int[] codes = {-500, 0, -10};
        for (int k = 0; k < 3; k++) {
            if (k > 0) {
                open();
            }
            UCGameSDK.payCode = codes[k];
            this.sdk.floatCreated = false;
            pay(1000);
            assertEquals(notices[k], ((Label) Dialogs.getWindowLayout().find("lab_text")).getText());
            assertEquals(k == 2, this.sdk.floatCreated);
        }
        open();
        // Typing an amount clears the grid selection, and the payment that follows uses the typed
        // 30.
        type("30");
        assertNull(g.getSelected());
        assertEquals(0, state(4));
        pay(30);
        open();
        // An input of 0, and then an empty one, must leave the page open without starting a
        // request, so the registry has nothing to wait for.
        type("0");
        tap(this.shop.find("btn_submit"));
        assertFalse(Engine.getInstance().getRegistry().isWaiting());
        assertTrue(this.shop.isOpen());
        type("");
        tap(this.shop.find("btn_submit"));
        assertFalse(Engine.getInstance().getRegistry().isWaiting());
        assertTrue(this.shop.isOpen());
        tap(this.shop.find("btn_close"));
        assertFalse(this.shop.isOpen());
    }

    private void open() {
        tap(Desktop.getInstance().find("btn_shop"));
        this.shop = ShopPage.getInstance();
        assertTrue(this.shop.isOpen());
    }

    private void cell(final int col, final int row) {
        final Rect r = this.shop.pageView.getScreenBounds();
        // Treats the grid as 2 by 2 cells and taps the centre of a quarter; for example, col 1,
        // row 0 is hit at left + 3/4 width and top + 1/4 height.
        ScreenManager.getInstance().tap(r.left + (2 * col + 1) * r.width() / 4, r.top + (2 * row + 1) * r.height() / 4);
    }

    private int state(final int i) {
        return ((ChoiceBox) this.shop.pageView.getRow(i).find("item_choice")).getStyle().getState();
    }

    private void type(final String text) {
        tap(this.shop.input);
        // Tapping the input opens an Android alert dialog; the text goes into its edit field and
        // the positive button confirms it.
        final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void pay(final int amount) {
        // The payment is cleared first so that await waits for this submission and does not return
        // on the previous one.
        this.sdk.payment = null;
        tap(this.shop.find("btn_submit"));
        await(() -> this.sdk.payment != null);
        final PaymentInfo p = this.sdk.payment;
        final game.app.Player pl = Game.instance.player;
        assertFalse(this.shop.isOpen());
        // The order number must begin with T, the player id and the amount. The payment must also
        // carry the amount, the role, and the fixed level and server id.
        assertTrue(p.transactionNumCP.startsWith("T" + pl.getId() + "-" + amount + "-"));
        assertEquals(amount + " " + pl.getId() + " " + pl.getName() + " 12 3208",
                p.amount + " " + p.roleId + " " + p.roleName + " " + p.grade + " " + p.serverId);
    }
}
