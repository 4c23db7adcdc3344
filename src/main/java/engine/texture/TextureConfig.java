/*
 * Immutable pairing of an integer id with the Android bitmap pixel format it uses.
 */
package engine.texture;

import android.graphics.Bitmap;

public final class TextureConfig {
    public final int id;
    public final Bitmap.Config config;

    public TextureConfig(final int id, final Bitmap.Config config) {
        this.id = id;
        this.config = config;
    }
}
