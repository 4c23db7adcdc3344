/*
 * Drives the banquet feature end to end in Robolectric. Each test logs in, opens the table list
 * from bar icon 14 and takes a seat, then pushes hand-built messages through the Dispatcher. It
 * checks labels, icon frames, countdowns, rich-text colours and the ids of the messages the server
 * received. Helpers read labels, sprite frames and private fields, tap cell centres and type into
 * the input dialog. Singletons such as DinnerManager and DinnerPage persist across tests, so seat
 * resets the page's state before each use.
 */
package app.dinner;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.widget.EditText;

import app.core.Entry;
import app.core.Session;
import app.hud.IconBar;
import app.ui.dialog.MessageBox;
import app.ui.emote.EmotePanel;
import app.ui.widget.Label;
import app.ui.widget.PagedGrid;
import com.game.proto.*;
import engine.dispatch.Dispatcher;
import engine.net.Message;
import engine.net.Packet;
import engine.screen.ScreenManager;
import engine.ui.Countdown;
import engine.ui.Icon;
import engine.ui.base.Component;
import game.app.Player;
import game.ui.desktop.Desktop;
import support.GameTest;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The banquet through MainActivity and the stand-in server. */
public class BanquetTest extends GameTest {
    private static final ScreenManager SM = ScreenManager.getInstance();

    /**
     * Looks up the string resource named dinner_title_n, so s(9) reads dinner_title_9 in the
     * current locale.
     */
    private String s(final int n) {
        return this.activity.getString(this.activity.getResources().getIdentifier("dinner_title_" + n, "string", this.activity.getPackageName()));
    }

    /**
     * Returns the text of the named child, whose cast fails unless it is a Label.
     */
    private static String t(final app.ui.widget.base.Component root, final String name) {
        return ((Label) root.find(name)).getText();
    }

    /**
     * Returns the current sprite frame of an Icon, which shows which image state a seat, row or
     * slot is in.
     */
    private static int fr(final app.ui.widget.base.Component c) {
        return ((Icon) c).getSprite().getFrame();
    }

    /**
     * Reads a field declared on the object's own class only, so inherited fields are not found and
     * throw NoSuchFieldException.
     */
    private static Object f(final Object o, final String name) throws Exception {
        final Field x = o.getClass().getDeclaredField(name);
        x.setAccessible(true);
        return x.get(o);
    }

    /** A RichTextView's text as runs: plain, or {colour|text}. */
    private static String rt(final Object view) throws Exception {
        final StringBuilder b = new StringBuilder();
        // Walks the private text.runs list. A colour of -1 marks a plain run, and any other colour
        // is written in lowercase hex, so opaque red reads {ffff0000|...}.
        for (final Object r : (List<?>) f(f(view, "text"), "runs")) {
            final int c = (int) f(r, "color");
            b.append(c == -1 ? f(r, "text") : "{" + Integer.toHexString(c) + "|" + f(r, "text") + "}");
        }
        return b.toString();
    }

    /** A server-like packet. */
    private static void push(final int id, final Message m) {
        // Packs the message before taking its encoded bytes, so the packet carries the fields just
        // set.
        m.pack();
        Dispatcher.getInstance().dispatch(new Packet((short) id, m.encoded()));
        // idle runs after the dispatch, so the caller's assertions see the handled result.
        idle();
    }

    private long sent(final int id) {
        // Counts every received message with this id, so a repeated send shows up as 2.
        return this.server.received.stream().filter(i -> i == id).count();
    }

    private static Guest g(final int seat, final String name, final int type) {
        final Guest g = new Guest();
        g.setSeat((byte) seat);
        g.setName(name);
        g.setType((byte) type);
        return g;
    }

    private static void tapCell(final app.ui.widget.base.Component grid, final app.ui.widget.base.Component cell) {
        final Rect r = grid.getScreenBounds();
        // The cell's bounds are relative to the grid, so the grid's screen position is added. A
        // grid at left 100 with a cell at left 50 and width 100 is tapped at x 200.
        SM.tap(r.left + cell.getLeft() + cell.getWidth() / 2, r.top + cell.getTop() + cell.getHeight() / 2);
        idle();
    }

    /** Logs in, taps the banquet icon and waits for the filled table list. */
    private static Component list() {
        login();
        // Waits for icon 14 to be added after login before tapping it.
        await(() -> IconBar.get((byte) 14) != null);
        tap(IconBar.get((byte) 14));
        // Once the loading indicator stops waiting, the filled list is the top screen.
        await(() -> !SM.getLoading().isWaiting());
        return SM.top();
    }

    /** Taps table n and the seat panel's button; waits for the page and its seat info. */
    private static DinnerPage seat(final Component list, final int n) {
        tap(list.find("item_table_" + n));
        final DinnerPage p = DinnerPage.getInstance();
        // the singleton outlives the activity between tests
        p.seatInfo = null;
        p.selected = -1;
        tap(SeatPanel.getInstance().findView("btn_table"));
        // Waits for both the open page and fresh seat info; without the reset above, stale info
        // from an earlier test would end the wait at once.
        await(() -> p.isOpen() && p.seatInfo != null);
        return p;
    }

    /**
     * Taps a button that is expected to be refused with a MessageBox, checks that its text is
     * dinner_title_n, and dismisses it with OK.
     */
    private void alert(final DinnerPage p, final String button, final int n) {
        tap(p.find(button));
        assertTrue(SM.top() instanceof MessageBox);
        assertEquals(s(n), t(SM.top(), "lab_text"));
        tap(SM.top().find("btn_ok"));
    }

    private static void type(final DinnerPage p, final String text) {
        // Tapping the input opens a native AlertDialog. The test fills its EditText and clicks the
        // positive button to hand the text back.
        tap(p.input);
        final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * An info push before login leaves the info null and icon 6 in place. After login, icon 14
     * replaces icon 6.
     */
    @Test
    public void infoPushSwapsIconsAndDeltaChangesPresentFields() {
        final DinnerManager m = DinnerManager.getInstance();
        m.clear();
        final DinnerInfo d = new DinnerInfo();
        d.setState((byte) 2);
        push(-17649, d);
        assertNull(m.getInfo());
        assertNotNull(IconBar.get((byte) 6));
        login();
        await(() -> IconBar.get((byte) 14) != null);
        assertNull(IconBar.get((byte) 6));
        // After login the same state-2 push is stored, icon 14 shows frame 2, and the time reads
        // 600.
        push(-17649, d);
        assertEquals(600, m.getInfo().getTime());
        assertEquals(2, fr(IconBar.get((byte) 14)));
        // A message with only the time set changes the time to 100 while the state stays 2, so
        // unset fields do not overwrite stored ones.
        final DinnerInfo t = new DinnerInfo();
        t.setTime(100);
        push(-17649, t);
        assertEquals(100, m.getInfo().getTime());
        assertEquals(2, m.getInfo().getState());
    }

    @Test
    public void tableListFillsSlotsMoneyAndCounts() throws Exception {
        final Component l = list();
        // Opening the list sends -17664 exactly once.
        assertEquals(1, sent(-17664));
        // Slots 1 and 2 are empty. They show dinner_title_9 or 8 with dinner_title_1 in angle
        // brackets, no person count, no visible countdown, and frame 3.
        assertEquals(s(9) + "<" + s(1) + ">", t(l, "lab_1"));
        assertEquals(s(8) + "<" + s(1) + ">", t(l, "lab_2"));
        assertFalse(l.find("cd_1").isVisible());
        assertNull(t(l, "lab_p_1"));
        assertEquals(3, fr(l.find("item_1")));
        assertEquals("主人2" + s(10) + s(7), t(l, "lab_3"));
        assertEquals(s(2) + ":2/8", t(l, "lab_p_3"));
        assertEquals(0, fr(l.find("item_3")));
        final Countdown cd = (Countdown) l.find("cd_3");
        // After 40 frames the countdown of occupied slot 3 is visible and reads 04:59.
        frames(40);
        assertTrue(cd.isVisible());
        assertEquals("04:59", cd.getText());
        assertEquals(Session.instance.player.getName(), t(l, "lab_name"));
        assertEquals("VIP5", t(l, "lab_vip"));
        assertEquals("金币:1000美食家", rt(l.find("rt_money")));
        assertEquals(s(16) + " 3", t(l, "lab_open_count"));
        assertEquals(s(17) + " 5", t(l, "lab_join_count"));
        final Entry e = new Entry();
        e.setId((byte) 1);
        // For an entry with id 1 and the title 金币:1234567890123456, the money run keeps the first
        // 12 digits, 123456789012, and keeps the existing suffix.
        e.setTitle("金币:1234567890123456");
        push(4096, e);
        assertEquals("金币:123456789012美食家", rt(l.find("rt_money")));
        final Player n = new Player();
        n.setNickname("老饕");
        // A player update carrying a nickname replaces the suffix after the money.
        push(4097, n);
        assertEquals("金币:123456789012老饕", rt(l.find("rt_money")));
        // Back closes the list and leaves the desktop on top.
        this.activity.onBackPressed();
        assertFalse(l.isOpen());
        assertSame(Desktop.getInstance(), SM.top());
        // A fresh panel reads its counts from the shared DinnerManager info, so setting the join
        // count to 7 shows 7 while the open count stays 3.
        final TableListPanel panel = new TableListPanel();
        DinnerManager.getInstance().getInfo().setJoinCount((short) 7);
        panel.refreshStats();
        assertEquals(s(17) + " 7", t(panel.getView(), "lab_join_count"));
        assertEquals(s(16) + " 3", t(panel.getView(), "lab_open_count"));
    }

    @Test
    public void seatPanelNearTableClampedAndFilled() throws Exception {
        final Component l = list();
        final Component v = SeatPanel.getInstance().getView();
        tap(l.find("item_table_1"));
        assertTrue(v.isOpen());
        // For table 1 the seat panel opens with screen bounds 180,95 to 683,346.
        assertEquals(new Rect(180, 95, 683, 346), v.getScreenBounds());
        assertEquals(s(9), t(v, "lab_type"));
        assertEquals(s(11) + "  10分钟", t(v, "lab_time"));
        assertEquals(s(15) + "  3", t(v, "lab_p_count"));
        assertEquals(s(14), t(v, "btn_table"));
        assertEquals(s(18) + "随时开席", rt(v.find("rt_open")));
        assertEquals("宴席0：品茶饮酒", rt(v.find("rt_desc")));
        assertFalse(v.find("cd_end").isVisible());
        tap(v.find("btn_close"));
        assertFalse(v.isOpen());
        frames(40);
        // Table 6 is occupied. Its panel shows the host name, a 2/8 count, a different button
        // text, empty opening and description runs, and an end countdown of 299.
        tap(l.find("item_table_6"));
        assertEquals(282, v.getLeft());
        assertEquals(214, v.getTop());
        assertEquals("主人5" + s(10) + s(7), t(v, "lab_type"));
        assertEquals(s(12), t(v, "lab_time"));
        assertEquals(s(15) + "  2/8", t(v, "lab_p_count"));
        assertEquals(s(13), t(v, "btn_table"));
        assertEquals("", rt(v.find("rt_open")));
        assertEquals("", rt(v.find("rt_desc")));
        final Countdown cd = (Countdown) v.find("cd_end");
        assertTrue(cd.isVisible());
        assertEquals(299, cd.getRemaining());
        // For table 3 the panel keeps left 282 but moves to top 95.
        tap(l.find("item_table_3"));
        assertEquals(282, v.getLeft());
        assertEquals(95, v.getTop());
    }

    @Test
    public void orderSendsTableAndOpensPage() {
        final Component l = list();
        final DinnerPage p = seat(l, 3);
        // After seating, icon 14 is gone, the seat panel is closed, and -17662 was sent once.
        assertNull(IconBar.get((byte) 14));
        assertFalse(SeatPanel.getInstance().getView().isOpen());
        assertEquals(1, sent(-17662));
        assertEquals(2, p.current.getType());
        assertEquals("主人2" + s(10) + s(7), t(l, "lab_3"));
        assertEquals(s(2) + ":2/8", t(l, "lab_p_3"));
        // After leaving, the panel for table 3 still shows its host.
        tap(p.find("btn_leave"));
        tap(l.find("item_table_3"));
        assertEquals("主人2" + s(10) + s(7), t(SeatPanel.getInstance().getView(), "lab_type"));
    }

    @Test
    public void pageBuildsSeatsAndAppliesDeltas() {
        final DinnerPage p = seat(list(), 1);
        final Component sub = p.page;
        assertTrue(sub.isOpen());
        // Seat 1 shows the player, seat 2 a guest and seat 3 is empty, with frames 0, 2 and 4.
        assertEquals(Session.instance.player.getName(), t(sub, "lab_name_1"));
        assertEquals("宾客", t(sub, "lab_name_2"));
        assertEquals(s(1), t(sub, "lab_name_3"));
        assertEquals(0, fr(sub.find("item_1")));
        assertEquals(2, fr(sub.find("item_2")));
        assertEquals(4, fr(sub.find("item_3")));
        assertEquals(s(2) + " 2/3", t(p, "lab_person_count"));
        assertEquals(0, fr(p.find("item_back")));
        assertEquals(1, sent(-17658));
        assertTrue(p.find("cd_tea").isVisible());
        assertFalse(p.find("cd_drink").isVisible());
        assertTrue(p.find("btn_leave").isVisible());
        // A delta with one guest at seat 2 renames lab_name_3, so a message's seat numbers are one
        // less than the label numbers.
        DinnerStatus d = new DinnerStatus();
        d.setGuests(new Guest[] {g(2, "新客", 0)});
        d.setCount((byte) 3);
        d.setNextTime(5);
        push(-17655, d);
        assertEquals("新客", t(sub, "lab_name_3"));
        assertEquals(0, p.nextCountdown.getRemaining());
        // A nameless type-1 guest at seat 1 leaves lab_name_2 reading 新客. Seat 3 shows empty frame
        // 4, and both the list size and the count become 2.
        d = new DinnerStatus();
        d.setGuests(new Guest[] {g(1, null, 1)});
        d.setCount((byte) 2);
        d.setNextTime(1);
        d.setEndTime(1);
        push(-17655, d);
        assertEquals("新客", t(sub, "lab_name_2"));
        assertEquals(4, fr(sub.find("item_3")));
        assertEquals(2, p.list.size());
        assertEquals(2, p.current.getCount());
        // With next and end times of 1, nothing is sent at once. After 40 frames, -17653 and
        // -17652 each go out once.
        assertEquals(0, sent(-17653) + sent(-17652));
        frames(40);
        await(() -> sent(-17653) == 1 && sent(-17652) == 1);
        // An end time of 0 closes the page and its sub-page.
        d = new DinnerStatus();
        d.setEndTime(0);
        push(-17655, d);
        assertFalse(p.isOpen());
        assertFalse(sub.isOpen());
    }

    @Test
    public void listPagesAndRowSelection() {
        final Component l = list();
        DinnerPage p = seat(l, 2);
        // Table 2 gives a 2/6 count and item_back frame 1. Tables 1, 2 and 3 give frames 0, 1 and
        // 2.
        assertEquals(s(2) + " 2/6", t(p, "lab_person_count"));
        assertEquals(1, fr(p.find("item_back")));
        PagedGrid grid = (PagedGrid) p.page.find("page");
        final var r0 = grid.getRow(0);
        final var r1 = grid.getRow(1);
        assertEquals("宾客", t(r1, "lab_name"));
        assertEquals(0, fr(r0));
        // Selecting a row adds one to its frame. Row 1 shows 3 while selected and 2 afterwards,
        // and row 0 goes from 0 to 1.
        tapCell(grid, r1);
        assertEquals(3, fr(r1));
        tapCell(grid, r0);
        assertEquals(1, fr(r0));
        assertEquals(2, fr(r1));
        // Drink with row 0 selected is refused with dinner_title_6.
        alert(p, "btn_drink", 6);
        tap(p.find("btn_close"));
        assertFalse(p.isOpen());
        // Table 3 uses DinnerPage.SecondPage, and selecting its row 1 records index 1 in selected.
        p = seat(l, 3);
        assertTrue(p.page instanceof DinnerPage.SecondPage);
        assertEquals(2, fr(p.find("item_back")));
        grid = (PagedGrid) p.page.find("page");
        tapCell(grid, grid.getRow(1));
        assertEquals(3, fr(grid.getRow(1)));
        assertEquals(1, p.selected);
    }

    @Test
    public void seatsSelectAndTeaDrinkGoToOthersOnly() {
        final DinnerPage p = seat(list(), 1);
        final Component sub = p.page;
        // With nothing selected, tea and drink are refused with dinner_title_3 and 4. With item_1
        // selected they are refused with 5 and 6.
        alert(p, "btn_tea", 3);
        alert(p, "btn_drink", 4);
        tap(sub.find("item_2"));
        assertEquals(3, fr(sub.find("item_2")));
        tap(sub.find("item_1"));
        assertEquals(2, fr(sub.find("item_2")));
        assertEquals(1, fr(sub.find("item_1")));
        alert(p, "btn_tea", 5);
        alert(p, "btn_drink", 6);
        tap(sub.find("item_2"));
        assertEquals(0, fr(sub.find("item_1")));
        tap(p.find("btn_tea"));
        // With guest item_2 selected, tea raises the tea countdown above 30 and drink shows its
        // countdown. Each sends its message once.
        await(() -> ((Countdown) p.find("cd_tea")).getRemaining() > 30);
        tap(p.find("btn_drink"));
        await(() -> p.find("cd_drink").isVisible());
        assertEquals(1, sent(-17660));
        assertEquals(1, sent(-17659));
        // A type-1 guest at seat 1 turns item_2 to frame 4, and later selecting item_1 leaves
        // item_2 at 4.
        final DinnerStatus d = new DinnerStatus();
        d.setGuests(new Guest[] {g(1, null, 1)});
        push(-17655, d);
        assertEquals(4, fr(sub.find("item_2")));
        tap(sub.find("item_1"));
        assertEquals(4, fr(sub.find("item_2")));
        assertEquals(1, fr(sub.find("item_1")));
    }

    @Test
    public void chatSendsEchoesCapsAndInsertsFaces() throws Exception {
        final DinnerPage p = seat(list(), 1);
        type(p, "hi");
        tap(p.find("btn_send"));
        // Sending clears the input and echoes the line once in resultScroll1, with a pink V5 badge
        // and the player's name in yellow.
        assertEquals("", p.input.getValue());
        await(() -> p.resultScroll1.getCount() == 1);
        final String me = Session.instance.player.getName();
        assertEquals("{ff1493ff|V5.}{fffff600|" + me + ":}hi", rt(p.resultScroll1.getChildren()[0]));
        tap(p.find("btn_send"));
        type(p, "!x");
        tap(p.find("btn_send"));
        await(() -> p.resultScroll2.getCount() == 1);
        // The empty send goes out nowhere, so only two -17651 messages exist. !x shows in both
        // scrolls, and hi shows only in the first.
        assertEquals(2, sent(-17651));
        assertEquals(2, p.resultScroll1.getCount());
        // There are 21 pushes: even i is special, vip is i%9, and only i=20 has no sender.
        for (int i = 0; i < 21; ++i) {
            final ChatMessage m = new ChatMessage();
            m.setSender(i < 20 ? "s" : null);
            m.setVip((byte) (i % 9));
            m.setContent("" + i);
            m.setSpecial(i % 2 == 0);
            push(-17650, m);
        }
        // Scroll 1 caps at 20 and drops the oldest, so lines[0] is message 1. Scroll 2 holds !x
        // plus the 11 even specials, 12 in all.
        assertEquals(20, p.resultScroll1.getCount());
        assertEquals(12, p.resultScroll2.getCount());
        final Object[] lines = p.resultScroll1.getChildren();
        // Badge colours follow vip: 1 and 3 green, 4 and 6 pink, 7 red. i=9 has vip 0 and no
        // badge, and i=20 shows its content alone.
        assertEquals("{ff09f513|V1.}{fffff600|s:}1", rt(lines[0]));
        assertEquals("{ff09f513|V3.}{fffff600|s:}3", rt(lines[2]));
        assertEquals("{ff1493ff|V4.}{fffff600|s:}4", rt(lines[3]));
        assertEquals("{ff1493ff|V6.}{fffff600|s:}6", rt(lines[5]));
        assertEquals("{fff01f3d|V7.}{fffff600|s:}7", rt(lines[6]));
        assertEquals("{fffff600|s:}9", rt(lines[8]));
        assertEquals("20", rt(lines[19]));
        assertEquals("20", rt(p.resultScroll2.getChildren()[11]));
        // Picking face 3 in the emote panel closes it and writes @{$3} into the input.
        tap(p.find("btn_face"));
        final EmotePanel e = EmotePanel.getInstance();
        assertSame(e, SM.top());
        final PagedGrid grid = (PagedGrid) e.find("grid");
        tapCell(grid, grid.getRow(3));
        assertFalse(e.isOpen());
        assertEquals("@{$3}", p.input.getValue());
    }

    @Test
    public void leaveAndBackCloseThePage() {
        final Component l = list();
        DinnerPage p = seat(l, 1);
        Component sub = p.page;
        // Leave closes the page and its sub-page, and -17654 goes out once.
        tap(p.find("btn_leave"));
        assertFalse(p.isOpen());
        assertFalse(sub.isOpen());
        await(() -> sent(-17654) == 1);
        p = seat(l, 4);
        sub = p.page;
        // Pushing -17661 with the current table closes the old sub-page and leaves a new, open one
        // in p.page.
        push(-17661, p.current);
        assertFalse(sub.isOpen());
        sub = p.page;
        assertTrue(sub.isOpen());
        // Back closes both the page and its sub-page and returns to the table list.
        this.activity.onBackPressed();
        assertFalse(p.isOpen());
        assertFalse(sub.isOpen());
        assertSame(l, SM.top());
    }
}
