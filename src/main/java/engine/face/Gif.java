package engine.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A face picture (its first frame).
 */
public final class Gif {
    private final Bitmap bitmap;

    private Gif(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static Gif read(final DataInputStream in) throws IOException {
        final byte[] bytes;
        try (in) {
            bytes = in.readAllBytes();
        }
        return new Gif(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
