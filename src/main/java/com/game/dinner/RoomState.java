/*
 * Message holding a Table array in slot 0 and two short counts in slots 1 and 2; it is not final,
 * and its subclass adds slots from 3 upward.
 */
package com.game.dinner;

import engine.net.Message;

/**
 * The banquet room: its tables and the open and join counts.
 */
public class RoomState extends Message {
    public Table[] getTables() {
        return (Table[]) getArray(0);
    }

    public void setTables(final Table[] tables) {
        set(0, tables);
    }

    public short getOpenCount() {
        return getShort(1);
    }

    public void setOpenCount(final short openCount) {
        set(1, openCount);
    }

    public short getJoinCount() {
        return getShort(2);
    }

    public void setJoinCount(final short joinCount) {
        set(2, joinCount);
    }

    @Override
    protected Message newElement(final int slot) {
        // Each decoded nested element becomes a Table, whatever slot it came from.
        return new Table();
    }
}
