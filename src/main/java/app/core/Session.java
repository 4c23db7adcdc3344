/*
 * Holds one shared player and entry array, filled by enter, which also registers a single listener
 * for pushes 4096 and 4097. On 4096 the listener reads a fresh Entry and swaps it in for every
 * stored entry with the same id. On 4097 it reads a Player and copies only the nickname onto the
 * current player. find scans the array and returns the first entry with the id, or null.
 */
package app.core;

import engine.dispatch.Dispatcher;
import engine.dispatch.net.PacketEvent;
import engine.event.Listener;
import game.app.Player;

/**
 * The logged-in player and his titled entries (1: money). Push 4096 replaces an entry, 4097 the
 * nickname; both run before the panels' own handlers.
 */
public final class Session {
    public static final Session instance = new Session();
    public Player player;
    private Entry[] entries = new Entry[0];
    private final Listener pushes = (source, e) -> {
        if (((PacketEvent) e).packet.getId() == 4096) {
            final Entry entry = new Entry();
            ((PacketEvent) e).packet.read(entry);
            // An entry whose id is not stored yet is dropped; the array never grows here.
            for (int i = 0; i < this.entries.length; ++i) {
                if (this.entries[i].getId() == entry.getId()) {
                    this.entries[i] = entry;
                }
            }
        } else if (this.player != null) {
            final Player changed = new Player();
            ((PacketEvent) e).packet.read(changed);
            this.player.setNickname(changed.getNickname());
        }
    };

    public void enter(final Player player, final Entry[] entries) {
        this.player = player;
        // A null array becomes empty, so find and the listener can loop without null checks.
        this.entries = entries == null ? new Entry[0] : entries;
        Dispatcher.getInstance().addListener((short) 4096, this.pushes);
        Dispatcher.getInstance().addListener((short) 4097, this.pushes);
    }

    public Entry find(final byte id) {
        for (final Entry entry : this.entries) {
            if (entry.getId() == id) {
                return entry;
            }
        }
        return null;
    }
}
