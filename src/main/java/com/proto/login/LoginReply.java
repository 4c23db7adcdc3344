/*
 * Message with a nested Player in slot 0, zone id and zone name in slots 1 and 2, and an Entry
 * array in slot 3.
 */
package com.proto.login;

import app.core.Entry;
import engine.net.Message;
import game.app.Player;

/**
 * Login reply (0x1003): the player, the zone and the player's titled entries.
 */
public final class LoginReply extends Message {
    public Player getPlayer() {
        return (Player) get(0);
    }

    public void setPlayer(final Player player) {
        set(0, player);
    }

    public int getZoneId() {
        return getInt(1);
    }

    public void setZoneId(final int zoneId) {
        set(1, zoneId);
    }

    public String getZoneName() {
        return getString(2);
    }

    public void setZoneName(final String zoneName) {
        set(2, zoneName);
    }

    public Entry[] getEntries() {
        return (Entry[]) getArray(3);
    }

    public void setEntries(final Entry[] entries) {
        set(3, entries);
    }

    @Override
    protected Message newElement(final int slot) {
        // Slot 0 decodes as a Player; every other nested slot, including each element of the slot
        // 3 array, decodes as an Entry.
        return slot == 0 ? new Player() : new Entry();
    }
}
