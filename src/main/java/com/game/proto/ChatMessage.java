/*
 * Message for a chat line: sender and content strings in slots 0 and 2, a byte in slot 1 and a
 * boolean in slot 3.
 */
package com.game.proto;

import engine.net.Message;

/**
 * A chat line (-17651 sent, -17650 received).
 */
public final class ChatMessage extends Message {
    public String getSender() {
        return getString(0);
    }

    public void setSender(final String sender) {
        set(0, sender);
    }

    public byte getVip() {
        return getByte(1);
    }

    public void setVip(final byte vip) {
        set(1, vip);
    }

    public String getContent() {
        return getString(2);
    }

    public void setContent(final String content) {
        set(2, content);
    }

    /**
     * False when slot 3 was never set or decoded.
     */
    public boolean isSpecial() {
        return getBool(3);
    }

    public void setSpecial(final boolean special) {
        set(3, special);
    }
}
