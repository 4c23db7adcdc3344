package app.ui.image;

import android.graphics.Bitmap;

/**
 * A strip of square frames side by side: each frame is as wide as the bitmap is high.
 */
public final class Image {
    private final Bitmap bitmap;

    public Image(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
