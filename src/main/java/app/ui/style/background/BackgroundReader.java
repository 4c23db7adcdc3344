/*
 * Reads a solid background whose colour is one big-endian int from the stream.
 */
package app.ui.style.background;

import java.io.DataInputStream;
import java.io.IOException;

public final class BackgroundReader {
    private BackgroundReader() {
    }

    public static Background read(final DataInputStream in) throws IOException {
        return new Background(in.readInt());
    }
}
