package app.ui.widget;

import engine.widget.Layouts;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The bytes of one layout node (a cell), from which a fresh Cell is built per item.
 */
public final class ItemTemplate {
    private final byte[] node;

    private ItemTemplate(final byte[] node) {
        this.node = node;
    }

    /**
     * An int length, then that many bytes.
     */
    public static ItemTemplate load(final DataInputStream in) throws IOException {
        final byte[] node = new byte[in.readInt()];
        in.readFully(node);
        return new ItemTemplate(node);
    }

    public Cell create() {
        try {
            return (Cell) Layouts.read(new DataInputStream(new ByteArrayInputStream(this.node)));
        } catch (final Exception e) {
            throw new IllegalStateException("bad cell template", e);
        }
    }
}
