/*
 * Stores up to 32 typed slot values with an int bitmask of which are present. pack encodes the
 * mask, then each present slot in index order as a one-byte tag and its value, nested messages and
 * arrays recursively, and snapshots values and mask for reset. decode clears everything and reads
 * the same layout back, asking the subclass through newElement which message type a nested slot
 * holds.
 */
package engine.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Base of every protocol message: values in slots 0..31 and a presence mask. pack(), build() and
 * commit() encode the values at that moment; a Packet takes those bytes.
 * Encoding: int mask, then per present slot a type tag and the value.
 */
public abstract class Message {
    /**
     * Slot index equals the mask bit, so valid indexes are 0 to 31; larger ones throw
     * ArrayIndexOutOfBoundsException.
     */
    private final Object[] values = new Object[32];
    private int mask;
    /**
     * Empty until the first pack, so a message never packed yields zero bytes.
     */
    private byte[] encoded = new byte[0];
    /**
     * Shallow snapshot for reset: nested messages and arrays are shared, not copied.
     */
    private Object[] committed = new Object[32];
    private int committedMask;

    protected Object get(final int i) {
        return this.values[i];
    }

    /** Stores a value; null makes the slot absent. */
    protected void set(final int i, final Object v) {
        this.values[i] = v;
        // Example: set(3, x) on mask 0b0001 gives 0b1001; set(3, null) then clears bit 3 again.
        this.mask = v == null ? this.mask & ~(1 << i) : this.mask | 1 << i;
    }

    protected boolean has(final int i) {
        return (this.mask & 1 << i) != 0;
    }

    protected byte getByte(final int i) {
        // Absent slots read as 0; a present value of another boxed type throws ClassCastException.
        return has(i) ? (Byte) this.values[i] : 0;
    }

    protected short getShort(final int i) {
        return has(i) ? (Short) this.values[i] : 0;
    }

    protected int getInt(final int i) {
        return has(i) ? (Integer) this.values[i] : 0;
    }

    protected long getLong(final int i) {
        return has(i) ? (Long) this.values[i] : 0L;
    }

    protected boolean getBool(final int i) {
        return has(i) && (Boolean) this.values[i];
    }

    protected String getString(final int i) {
        // String and array getters return the stored value directly, so an absent slot gives null.
        return (String) this.values[i];
    }

    protected Message[] getArray(final int i) {
        return (Message[]) this.values[i];
    }

    /** A fresh message for a nested (or array element) slot; messages with nested slots override it. */
    protected Message newElement(final int slot) {
        // Reached only when decoding finds tag 7 or 8 in a subclass that does not override this.
        throw new IllegalStateException("no nested message in slot " + slot);
    }

    public void pack() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Bytes and snapshot are taken together, so reset returns to the top-level values that
        // were encoded.
        this.encoded = bytes.toByteArray();
        this.committed = this.values.clone();
        this.committedMask = this.mask;
    }

    public void build() {
        pack();
    }

    public void commit() {
        pack();
    }

    public byte[] encoded() {
        return this.encoded;
    }

    /** Replaces the values with those in the bytes; an empty body leaves every slot absent. */
    public void decode(final byte[] bytes) {
        // Clears first, so slots missing from the new bytes do not keep old values; the snapshot
        // and encoded bytes are left alone.
        Arrays.fill(this.values, null);
        this.mask = 0;
        // An empty array skips reading entirely; any non-empty body must start with the 4-byte
        // mask.
        if (bytes.length > 0) {
            try {
                read(new DataInputStream(new ByteArrayInputStream(bytes)));
            } catch (IOException e) {
                // Truncated or malformed bodies, such as an early EOF or an unknown tag, surface
                // as IllegalArgumentException; slots read before the failure stay set.
                throw new IllegalArgumentException("bad message body", e);
            }
        }
    }

    /** Returns the values to what they were at the last pack(), build() or commit(); what was encoded stays. */
    public void reset() {
        // Copies into the existing array instead of sharing the snapshot, so later set calls
        // cannot alter it.
        System.arraycopy(this.committed, 0, this.values, 0, this.values.length);
        this.mask = this.committedMask;
    }

    private void write(final DataOutputStream out) throws IOException {
        // Example: a message with only the byte 5 in slot 1 encodes as mask 00 00 00 02, tag 01,
        // value 05, six bytes in all.
        out.writeInt(this.mask);
        for (int i = 0; i < 32; i++) {
            if (has(i)) {
                writeValue(out, this.values[i]);
            }
        }
    }

    /**
     * Tags: 1 byte, 2 short, 3 int, 4 long, 5 boolean, 6 string, 7 nested message, 8 message
     * array.
     */
    private static void writeValue(final DataOutputStream out, final Object v) throws IOException {
        if (v instanceof Byte b) {
            out.writeByte(1);
            out.writeByte(b);
        } else if (v instanceof Short s) {
            out.writeByte(2);
            out.writeShort(s);
        } else if (v instanceof Integer n) {
            out.writeByte(3);
            out.writeInt(n);
        } else if (v instanceof Long l) {
            out.writeByte(4);
            out.writeLong(l);
        } else if (v instanceof Boolean b) {
            out.writeByte(5);
            out.writeBoolean(b);
        } else if (v instanceof String s) {
            out.writeByte(6);
            // writeUTF uses modified UTF-8 with a 2-byte length, so a string over 65535 encoded
            // bytes throws UTFDataFormatException.
            out.writeUTF(s);
        } else if (v instanceof Message m) {
            out.writeByte(7);
            // Nested messages write their current values and their own mask, not their own encoded
            // bytes.
            m.write(out);
        } else {
            // Any other value is taken as a Message array; another type throws ClassCastException.
            final Message[] a = (Message[]) v;
            out.writeByte(8);
            // Array layout: tag 8, a 4-byte count, then each element's mask and slots; an empty
            // array is just the tag and count.
            out.writeInt(a.length);
            for (final Message m : a) {
                m.write(out);
            }
        }
    }

    private void read(final DataInputStream in) throws IOException {
        final int m = in.readInt();
        for (int i = 0; i < 32; i++) {
            // Reads slots in the same ascending order write used; a set bit with no data behind it
            // leads to EOFException.
            if ((m & 1 << i) != 0) {
                set(i, readValue(in, i));
            }
        }
    }

    private Object readValue(final DataInputStream in, final int slot) throws IOException {
        switch (in.readByte()) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readBoolean();
            case 6: return in.readUTF();
            case 7: {
                // The subclass chooses the nested type by slot, since the stream carries no type
                // name.
                final Message m = newElement(slot);
                m.read(in);
                return m;
            }
            case 8: {
                final int n = in.readInt();
                // Creates an extra element only to learn its runtime class, so the array has the
                // subclass element type and getter casts such as (Guest[]) succeed.
                final Message[] a = (Message[]) Array.newInstance(newElement(slot).getClass(), n);
                for (int j = 0; j < n; j++) {
                    a[j] = newElement(slot);
                    a[j].read(in);
                }
                return a;
            }
            // Unknown tags stop decoding; decode turns this into IllegalArgumentException.
            default: throw new IOException("bad type tag in slot " + slot);
        }
    }
}
