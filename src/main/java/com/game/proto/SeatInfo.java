/*
 * Message for a seat: byte seat in slot 0, two int timers in slots 1 and 2 and a byte flag in slot
 * 3. Only the timers have has methods, so a message carrying just them can be told apart from one
 * where they are 0.
 */
package com.game.proto;

import engine.net.Message;

/**
 * The player's seat and its timers (-17657 full, -17656 timers only).
 */
public final class SeatInfo extends Message {
    public byte getSeat() {
        return getByte(0);
    }

    public void setSeat(final byte seat) {
        set(0, seat);
    }

    public int getTeaTime() {
        return getInt(1);
    }

    public void setTeaTime(final int teaTime) {
        set(1, teaTime);
    }

    public boolean hasTeaTime() {
        return has(1);
    }

    public int getDrinkTime() {
        return getInt(2);
    }

    public void setDrinkTime(final int drinkTime) {
        set(2, drinkTime);
    }

    public boolean hasDrinkTime() {
        return has(2);
    }

    public byte getLeaveFlag() {
        return getByte(3);
    }

    public void setLeaveFlag(final byte leaveFlag) {
        set(3, leaveFlag);
    }
}
