/*
 * Message with three strings in slots 0 to 2 and a byte capacity in slot 3; it has no nested
 * slots, so a nested value in its bytes makes decoding throw.
 */
package com.game.dinner;

import engine.net.Message;

/**
 * The texts and capacity shown for a table.
 */
public final class TableSummary extends Message {
    /**
     * Returns null when the slot is absent, whereas the byte getter gives 0.
     */
    public String getTime() {
        return getString(0);
    }

    public void setTime(final String time) {
        set(0, time);
    }

    public String getDescription() {
        return getString(1);
    }

    public void setDescription(final String description) {
        set(1, description);
    }

    public String getOpenText() {
        return getString(2);
    }

    public void setOpenText(final String openText) {
        set(2, openText);
    }

    public byte getCapacity() {
        return getByte(3);
    }

    public void setCapacity(final byte capacity) {
        set(3, capacity);
    }
}
