/*
 * Wraps a network message with two slots: slot 0 holds a byte id and slot 1 a string title, each
 * read and written by index.
 */
package app.core;

import engine.net.Message;

/**
 * One of the player's titled entries (1 = money).
 */
public final class Entry extends Message {
    public byte getId() {
        return getByte(0);
    }

    public void setId(final byte id) {
        set(0, id);
    }

    public String getTitle() {
        return getString(1);
    }

    public void setTitle(final String title) {
        set(1, title);
    }
}
