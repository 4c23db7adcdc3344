/*
 * Covers the network layer: a packet round trip over a real local socket, the body encoding of
 * generated messages, and the registry that blocks input while a request awaits its reply. The
 * socket test fixes the frame layout: a two-byte id, a four-byte body length, then the body.
 */
package engine.net;

import android.graphics.Rect;
import android.view.MotionEvent;
import com.game.dinner.Table;
import com.game.proto.DinnerStatus;
import com.game.proto.Guest;
import com.game.shop.PayOrder;
import com.proto.login.LoginRequest;
import engine.core.Engine;
import engine.core.Registry;
import engine.dispatch.Dispatcher;
import engine.dispatch.net.PacketEvent;
import engine.screen.ScreenManager;
import game.ui.desktop.Desktop;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import org.junit.Test;
import support.GameTest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NetTest extends GameTest {
    @Test
    public void framingBothWays() throws Exception {
        // Port 0 lets the system choose a free port. The connection is pointed at it before
        // sending, and accept is called after send, blocking until the client connects.
        try (ServerSocket ss = new ServerSocket(0)) {
            Connection.getInstance().setUrl("tcp://127.0.0.1:" + ss.getLocalPort());
            final PayOrder o = new PayOrder();
            o.setAmount(50);
            o.setCpId("632");
            o.pack();
            final Packet p = Packet.create((short) 0x7001);
            p.setBody(o);
            Connection.getInstance().send(p);
            final Socket s = ss.accept();
            final DataInputStream in = new DataInputStream(s.getInputStream());
            // The frame is read back as a short id, an int length and exactly that many body
            // bytes, which must equal the packed message.
            assertEquals(0x7001, in.readShort());
            final byte[] body = new byte[in.readInt()];
            in.readFully(body);
            assertArrayEquals(o.encoded(), body);
            final DataOutputStream out = new DataOutputStream(s.getOutputStream());
            // The same body is echoed under id 0x7002 so that the registered listener decodes it
            // into a fresh PayOrder. await keeps running the looper until the amount reads 50.
            out.writeShort(0x7002);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            final PayOrder got = new PayOrder();
            Dispatcher.getInstance().addListener((short) 0x7002, (src, e) -> ((PacketEvent) e).packet.read(got));
            await(() -> got.getAmount() == 50);
            assertEquals("632", got.getCpId());
        }
    }

    @Test
    public void encoding() {
        final PayOrder o = new PayOrder();
        o.setRoleId(7L);
        o.setCpId("632");
        o.pack();
        // The packed form of a message with only the role id and cp id set is compared byte for
        // byte.
        assertArrayEquals(new byte[] {0, 0, 0, 5, 4, 0, 0, 0, 0, 0, 0, 0, 7, 6, 0, 3, '6', '3', '2'}, o.encoded());
        final DinnerStatus d = new DinnerStatus();
        final Guest g = new Guest();
        g.setName("宾客");
        d.setCount((byte) 2);
        d.setGuests(new Guest[] {new Guest(), g});
        // In the round trip through decode, only the fields set before build report present. The
        // unset end time reads 0, and a default guest still fills the first slot.
        d.build();
        final DinnerStatus e = new DinnerStatus();
        e.decode(d.encoded());
        assertTrue(e.hasCount() && e.hasGuests() && !e.hasEndTime());
        assertEquals("2 0 宾客", e.getCount() + " " + e.getEndTime() + " " + e.getGuests()[1].getName());
        final LoginRequest r = new LoginRequest();
        r.setSessionId("sid");
        r.pack();
        // The packet body comes from the state at pack, so the copy read back has the session id
        // while field 2 reports absent.
        r.setPlatform(49);
        final Packet p = Packet.create((short) -3584);
        p.setBody(r);
        final LoginRequest sent = new LoginRequest();
        p.readBody(sent);
        assertEquals("sid", sent.getSessionId());
        assertFalse(sent.has(2));
        // The order is built around the committed table and read back after reset, which must
        // restore type 2.
        final Table t = new Table();
        t.setType((byte) 2);
        t.commit();
        t.reset();
        final Order order = Order.create((short) -17662);
        order.setTable(t);
        order.read(t);
        assertEquals(2, t.getType());
    }

    @Test
    public void awaitedReply() {
        final Registry reg = Engine.getInstance().getRegistry();
        final int[] taps = {0};
        Desktop.linkCallback = (src, e) -> taps[0]++;
        Desktop.getInstance().show();
        final Rect b = Desktop.getInstance().find("btn_link").getScreenBounds();
        // The registry pairs request 0x7003 with reply 0x7004. After sent, a press on the link
        // button is swallowed until the reply is dispatched, and then the press goes through.
        reg.waitFor((short) 0x7003, (short) 0x7004);
        reg.sent((short) 0x7003);
        press(b);
        assertEquals(0, taps[0]);
        Dispatcher.getInstance().dispatch(new Packet((short) 0x7004, new byte[0]));
        assertFalse(reg.isWaiting());
        press(b);
        assertEquals(1, taps[0]);
        // The pairing from waitFor serves one request: a later send does not wait. After
        // bindResponse, a send waits again.
        reg.sent((short) 0x7003);
        assertFalse(reg.isWaiting());
        reg.bindResponse((short) 0x7003, (short) 0x7004);
        reg.sent((short) 0x7003);
        // An unanswered wait ends on its own between 9.9 and 10.1 seconds of looper time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertTrue(reg.isWaiting());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(reg.isWaiting());
    }

    /**
     * Sends the press as separate down and up touches at one point, with no idle in between.
     */
    private static void press(final Rect b) {
        ScreenManager.getInstance().touch(MotionEvent.ACTION_DOWN, b.centerX(), b.centerY());
        ScreenManager.getInstance().touch(MotionEvent.ACTION_UP, b.centerX(), b.centerY());
    }
}
