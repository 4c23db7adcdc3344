/*
 * Builds packets with an empty body for an id. setTable encodes a table into that body through the
 * inherited write.
 */
package engine.net;

import com.game.dinner.Table;

/**
 * A packet that carries a table.
 */
public final class Order extends Packet {
    private Order(final short id) {
        super(id, new byte[0]);
    }

    public static Order create(final short id) {
        return new Order(id);
    }

    public void setTable(final Table t) {
        write(t);
    }
}
