/*
 * Extends RoomState with an int time in slot 3 and a byte state in slot 4; the has methods tell an
 * absent slot from a stored 0.
 */
package com.game.proto;

import com.game.dinner.RoomState;

/**
 * Banquet info (-17663 full, -17649 time/state only).
 */
public final class DinnerInfo extends RoomState {
    public int getTime() {
        return getInt(3);
    }

    public void setTime(final int time) {
        set(3, time);
    }

    public boolean hasTime() {
        return has(3);
    }

    public byte getState() {
        return getByte(4);
    }

    public void setState(final byte state) {
        set(4, state);
    }

    public boolean hasState() {
        return has(4);
    }
}
