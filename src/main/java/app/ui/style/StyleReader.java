package app.ui.style;

import engine.layout.style.Style;

import java.io.DataInputStream;
import java.io.IOException;

public final class StyleReader {
    private StyleReader() {
    }

    /**
     * A count byte, then that many ARGB ints, one per state.
     */
    public static Style read(final DataInputStream in) throws IOException {
        final int[] colors = new int[in.readUnsignedByte()];
        for (int i = 0; i < colors.length; ++i) {
            colors[i] = in.readInt();
        }
        return new Style(colors);
    }
}
