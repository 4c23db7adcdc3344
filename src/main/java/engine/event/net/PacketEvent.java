package engine.event.net;

import engine.net.Packet;

/**
 * The packet event that the dispatcher creates, so both PacketEvent casts hold.
 */
public final class PacketEvent extends engine.dispatch.net.PacketEvent {
    public PacketEvent(final Packet packet) {
        super(packet);
    }
}
