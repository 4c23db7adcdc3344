package engine.net;

/**
 * One frame: an id and the encoded body of a message.
 */
public class Packet {
    private final short id;
    private byte[] body;

    public Packet(final short id, final byte[] body) {
        this.id = id;
        this.body = body;
    }

    public static Packet create(final short id) {
        return new Packet(id, new byte[0]);
    }

    public short getId() {
        return this.id;
    }

    public byte[] getBody() {
        return this.body;
    }

    /** Takes what the message encoded at its last pack()/build()/commit(). */
    public void setBody(final Message m) {
        this.body = m.encoded();
    }

    public void write(final Message m) {
        setBody(m);
    }

    public void read(final Message m) {
        m.decode(this.body);
    }

    public void readBody(final Message m) {
        read(m);
    }
}
