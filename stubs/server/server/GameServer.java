// Stand-in for the game server (tests and the start command only): the app's framing and messages.
package server;

import app.core.Entry;
import com.game.dinner.*;
import com.game.proto.*;
import com.game.shop.PayOrder;
import com.proto.login.*;
import engine.net.Message;
import game.app.Player;
import java.io.*;
import java.net.*;
import java.util.Set;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

public final class GameServer {
    private final int port;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orders = new AtomicInteger();
    private ServerSocket server;
    /** Ids of the packets received so far (for tests). */
    public final java.util.List<Short> received = new CopyOnWriteArrayList<>();

    public GameServer(final int port) {
        this.port = port;
    }

    public static void main(final String[] args) throws InterruptedException {
        final GameServer s = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 9300);
        s.start();
        Thread.currentThread().join();
    }

    public void start() {
        try {
            this.server = new ServerSocket(this.port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        daemon(() -> {
            try {
                while (true) {
                    final Socket c = this.server.accept();
                    this.clients.add(c);
                    daemon(() -> serve(c));
                }
            } catch (IOException stopped) {
            }
        });
    }

    public void stop() {
        try {
            this.server.close();
            for (final Socket c : this.clients) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }

    public int getPort() {
        return this.server.getLocalPort();
    }

    private void serve(final Socket c) {
        Player player = null;
        try (c) {
            final DataInputStream in = new DataInputStream(c.getInputStream());
            final DataOutputStream out = new DataOutputStream(c.getOutputStream());
            while (true) {
                final short id = in.readShort();
                final byte[] body = new byte[in.readInt()];
                in.readFully(body);
                System.out.println("packet " + id);
                this.received.add(id);
                if (id == -3584) {
                    player = login(read(new LoginRequest(), body).getSessionId(), out);
                } else {
                    answer(id, body, out, player == null ? null : player.getName());
                }
            }
        } catch (IOException e) {
            this.clients.remove(c);
        }
    }

    private static Player login(final String sid, final DataOutputStream out) throws IOException {
        final int id = (sid + "").hashCode() & 0xfffff;
        final Player p = new Player();
        p.setId(id);
        p.setName("玩家" + id);
        p.setLevel((short) 12);
        p.setVipLevel((byte) 5);
        p.setNickname("美食家");
        final Entry money = new Entry();
        money.setId((byte) 1);
        money.setTitle("金币:1000");
        final LoginReply r = new LoginReply();
        r.setPlayer(p);
        r.setZoneId(1);
        r.setZoneName("一区");
        r.setEntries(new Entry[] {money});
        send(out, 0x1003, r);
        send(out, -17663, info());
        return p;
    }

    private void answer(final short id, final byte[] body, final DataOutputStream out, final String name)
            throws IOException {
        if (id == -3840) {
            final PayOrder o = read(new PayOrder(), body);
            o.setTransactionNumber("T" + o.getRoleId() + "-" + o.getAmount() + "-" + this.orders.incrementAndGet());
            send(out, -3839, o);
        } else if (id == -17664) {
            send(out, -17663, info());
        } else if (id == -17658) {
            final SeatInfo s = new SeatInfo();
            s.setSeat((byte) 0);
            s.setTeaTime(30);
            s.setDrinkTime(0);
            s.setLeaveFlag((byte) 1);
            send(out, -17657, s);
        } else if (id == -17662) {
            final byte type = read(new Table(), body).getType();
            final DinnerStatus s = new DinnerStatus();
            s.setType(type);
            s.setCapacity((byte) (type == 0 ? 3 : 6));
            s.setGuests(new Guest[] {guest(0, name, 0), guest(1, "宾客", 1)});
            s.setCount((byte) 2);
            s.setEndTime(600);
            s.setNextTime(30);
            send(out, -17661, s);
        } else if (id == -17660 || id == -17659) {
            final SeatInfo s = new SeatInfo();
            if (id == -17660) {
                s.setTeaTime(60);
            } else {
                s.setDrinkTime(60);
            }
            send(out, -17656, s);
        } else if (id == -17651) {
            final ChatMessage m = read(new ChatMessage(), body);
            m.setSender(name);
            m.setVip((byte) 5);
            m.setSpecial((m.getContent() + "").startsWith("!"));
            send(out, -17650, m);
        }
    }

    private static DinnerInfo info() {
        final Table[] tables = new Table[6];
        for (int i = 0; i < 6; i++) {
            final Table t = tables[i] = new Table();
            t.setId((byte) i);
            t.setType((byte) (i % 3));
            if (i % 3 == 2) {
                final GroupInfo g = new GroupInfo();
                g.setMembers(new Guest[] {guest(0, "主人" + i, 0), guest(1, "宾客", 1)});
                g.setMaxCount((byte) 8);
                g.setRemaining(300L);
                t.setGroup(g);
            }
            final TableSummary s = new TableSummary();
            s.setTime("10分钟");
            s.setDescription("宴席" + i + "：品茶饮酒");
            s.setOpenText("随时开席");
            s.setCapacity((byte) (i % 3 == 0 ? 3 : 6));
            t.setSummary(s);
        }
        final DinnerInfo info = new DinnerInfo();
        info.setTables(tables);
        info.setOpenCount((short) 3);
        info.setJoinCount((short) 5);
        info.setTime(600);
        info.setState((byte) 1);
        return info;
    }

    private static Guest guest(final int seat, final String name, final int type) {
        final Guest g = new Guest();
        g.setSeat((byte) seat);
        g.setName(name);
        g.setIcon((short) (type + 1));
        g.setType((byte) type);
        return g;
    }

    private static <M extends Message> M read(final M m, final byte[] body) {
        m.decode(body);
        return m;
    }

    private static void send(final DataOutputStream out, final int id, final Message m) throws IOException {
        m.pack();
        out.writeShort(id);
        out.writeInt(m.encoded().length);
        out.write(m.encoded());
        out.flush();
    }

    private static void daemon(final Runnable r) {
        final Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }
}
