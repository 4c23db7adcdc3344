/*
 * Message for one guest: byte seat in slot 0, name string in slot 1, short icon in slot 2 and byte
 * type in slot 3; absent numbers read as 0, an absent name as null.
 */
package com.game.proto;

import engine.net.Message;

/**
 * A guest at a table (type 0 host, 1 guest; in deltas 0 adds, 1 removes).
 */
public final class Guest extends Message {
    public byte getSeat() {
        return getByte(0);
    }

    public void setSeat(final byte seat) {
        set(0, seat);
    }

    public String getName() {
        return getString(1);
    }

    public void setName(final String name) {
        set(1, name);
    }

    public short getIcon() {
        return getShort(2);
    }

    public void setIcon(final short icon) {
        set(2, icon);
    }

    public byte getType() {
        return getByte(3);
    }

    public void setType(final byte type) {
        set(3, type);
    }
}
