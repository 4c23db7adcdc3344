/*
 * A message whose fields sit at fixed indexes: 0 id (int), 1 name, 2 level (short), 3 VIP level
 * (byte) and 4 nickname. Each getter and setter pair must use the same index and type, because the
 * index is the only link between them.
 */
package game.app;

import engine.net.Message;

/**
 * The logged-in player.
 */
public final class Player extends Message {
    public int getId() {
        return getInt(0);
    }

    public void setId(final int id) {
        set(0, id);
    }

    public String getName() {
        return getString(1);
    }

    public void setName(final String name) {
        set(1, name);
    }

    public short getLevel() {
        return getShort(2);
    }

    public void setLevel(final short level) {
        set(2, level);
    }

    public byte getVipLevel() {
        return getByte(3);
    }

    public void setVipLevel(final byte vipLevel) {
        set(3, vipLevel);
    }

    public String getNickname() {
        return getString(4);
    }

    public void setNickname(final String nickname) {
        set(4, nickname);
    }
}
