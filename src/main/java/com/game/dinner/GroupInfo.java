/*
 * Message for a table's group: a Guest array in slot 0, a byte maximum count in slot 1 and a long
 * remaining value in slot 2.
 */
package com.game.dinner;

import com.game.proto.Guest;
import engine.net.Message;

/**
 * The guests of an opened table and its remaining seconds.
 */
public final class GroupInfo extends Message {
    public Guest[] getMembers() {
        return (Guest[]) getArray(0);
    }

    public void setMembers(final Guest[] members) {
        set(0, members);
    }

    public byte getMaxCount() {
        return getByte(1);
    }

    public void setMaxCount(final byte maxCount) {
        set(1, maxCount);
    }

    public long getRemaining() {
        return getLong(2);
    }

    public void setRemaining(final long remaining) {
        set(2, remaining);
    }

    @Override
    protected Message newElement(final int slot) {
        // Slot 0 is the only nested slot, so every decoded element is a Guest.
        return new Guest();
    }
}
