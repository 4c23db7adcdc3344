/*
 * Opens a named asset for buffered reading of big-endian primitives, returning null on an
 * IOException; the caller closes the returned stream.
 */
package mapp.tools;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import mapp.access.CustomActivity;

public final class Assets {
    private Assets() {
    }

    /**
     * Null when the asset is missing.
     */
    public static DataInputStream openStream(final String name) {
        try {
            return new DataInputStream(new BufferedInputStream(CustomActivity.current().getAssets().open(name)));
        } catch (IOException e) {
            return null;
        }
    }
}
