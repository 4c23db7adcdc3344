/*
 * A dispatch Event that carries the received packet in a public final field.
 */
package engine.dispatch.net;

import engine.dispatch.Event;
import engine.net.Packet;

public class PacketEvent extends Event {
    public final Packet packet;

    public PacketEvent(final Packet packet) {
        this.packet = packet;
    }
}
