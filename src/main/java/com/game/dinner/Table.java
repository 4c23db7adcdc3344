/*
 * Message for one table: byte id and type in slots 0 and 1, a nested GroupInfo in slot 2 and a
 * nested TableSummary in slot 3.
 */
package com.game.dinner;

import engine.net.Message;

/**
 * One banquet table; its group is null while nobody has opened it.
 */
public final class Table extends Message {
    public byte getId() {
        return getByte(0);
    }

    public void setId(final byte id) {
        set(0, id);
    }

    public byte getType() {
        return getByte(1);
    }

    public void setType(final byte type) {
        set(1, type);
    }

    public GroupInfo getGroup() {
        return (GroupInfo) get(2);
    }

    public void setGroup(final GroupInfo group) {
        set(2, group);
    }

    public TableSummary getSummary() {
        return (TableSummary) get(3);
    }

    public void setSummary(final TableSummary summary) {
        set(3, summary);
    }

    @Override
    protected Message newElement(final int slot) {
        // Slot 2 decodes as a GroupInfo; any other nested slot, in practice 3, decodes as a
        // TableSummary.
        return slot == 2 ? new GroupInfo() : new TableSummary();
    }
}
