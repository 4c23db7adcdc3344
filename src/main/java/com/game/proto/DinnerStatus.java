/*
 * Message with byte type, capacity and count in slots 0 to 2, int end and next times in slots 3
 * and 4, and a Guest array in slot 5. Count, both times and the guests have has methods, so a
 * reader can tell which of them a message carries instead of reading their 0 or null defaults.
 */
package com.game.proto;

import engine.net.Message;

/**
 * Banquet status (-17661 full, -17655 delta).
 */
public final class DinnerStatus extends Message {
    public byte getType() {
        return getByte(0);
    }

    public void setType(final byte type) {
        set(0, type);
    }

    public byte getCapacity() {
        return getByte(1);
    }

    public void setCapacity(final byte capacity) {
        set(1, capacity);
    }

    public byte getCount() {
        return getByte(2);
    }

    public void setCount(final byte count) {
        set(2, count);
    }

    public boolean hasCount() {
        return has(2);
    }

    public int getEndTime() {
        return getInt(3);
    }

    public void setEndTime(final int endTime) {
        set(3, endTime);
    }

    public boolean hasEndTime() {
        return has(3);
    }

    public int getNextTime() {
        return getInt(4);
    }

    public void setNextTime(final int nextTime) {
        set(4, nextTime);
    }

    public boolean hasNextTime() {
        return has(4);
    }

    public Guest[] getGuests() {
        return (Guest[]) getArray(5);
    }

    public void setGuests(final Guest[] guests) {
        set(5, guests);
    }

    public boolean hasGuests() {
        return has(5);
    }

    @Override
    protected Message newElement(final int slot) {
        // Slot 5 is the only nested slot, so each element is a Guest.
        return new Guest();
    }
}
