/*
 * Maps packet ids to ordered listener lists. dispatch wraps the packet in one PacketEvent, hands
 * it to each listener in registration order until one finishes it, then tells the Registry the id
 * arrived, whether or not any listener was registered.
 */
package engine.dispatch;

import engine.core.Engine;
import engine.event.Listener;
import engine.net.Packet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's one packet dispatcher: listeners of an id run in order until one finishes the event.
 */
public final class Dispatcher {
    private static final Dispatcher instance = new Dispatcher();
    private final HashMap<Short, ArrayList<Listener>> listeners = new HashMap<>();

    public static Dispatcher getInstance() {
        return instance;
    }

    public void addListener(final short id, final Listener listener) {
        final ArrayList<Listener> list = this.listeners.computeIfAbsent(id, k -> new ArrayList<>());
        // A listener is registered once per id; adding it again does nothing.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(final short id, final Listener listener) {
        final ArrayList<Listener> list = this.listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void dispatch(final Packet packet) {
        final ArrayList<Listener> list = this.listeners.get(packet.getId());
        if (list != null) {
            final engine.event.net.PacketEvent event = new engine.event.net.PacketEvent(packet);
            // Iterates over a copy, so listeners may add or remove listeners for this id while it
            // runs.
            for (final Listener listener : new ArrayList<>(list)) {
                listener.onEvent(null, event);
                if (event.isFinished()) {
                    break;
                }
            }
        }
        // Runs after the listeners, so panels updated by the Registry see the state the listeners
        // left.
        Engine.getInstance().getRegistry().received(packet.getId());
    }
}
