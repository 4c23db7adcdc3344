/*
 * Holds the bitmap format used when decoding images. It is ARGB_8888 until useArgb4444 switches it
 * for the rest of the run. getConfig pairs an id with whichever format is current.
 */
package mapp.bitmap;

import android.graphics.Bitmap;

import engine.texture.TextureConfig;

public final class Bitmaps {
    private static Bitmap.Config config = Bitmap.Config.ARGB_8888;

    private Bitmaps() {
    }

    public static TextureConfig getConfig(final int id) {
        return new TextureConfig(id, config);
    }

    /**
     * Images decoded from now on use the smaller format.
     */
    public static void useArgb4444() {
        config = Bitmap.Config.ARGB_4444;
    }

    public static Bitmap.Config config() {
        return config;
    }
}
