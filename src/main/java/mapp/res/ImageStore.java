/*
 * Loads each image from the assets on first request, decoded in the format Bitmaps currently
 * gives, and caches it by id until clear.
 */
package mapp.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ui.image.Image;
import mapp.access.CustomActivity;
import mapp.bitmap.Bitmaps;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Images by id from the assets as img/ID.png, loaded once; a missing one is null.
 */
public final class ImageStore {
    private static final HashMap<Integer, Image> CACHE = new HashMap<>();

    private ImageStore() {
    }

    public static Image get(final int id) {
        // containsKey is checked rather than a null get, so a failed load stays cached as null and
        // is not retried until clear.
        if (!CACHE.containsKey(id)) {
            Image image = null;
            try (InputStream in = CustomActivity.current().getAssets().open("img/" + id + ".png")) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The format is read at load time, so images already cached keep the format they
                // were decoded in.
                options.inPreferredConfig = Bitmaps.config();
                final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                image = bitmap == null ? null : new Image(bitmap);
            } catch (final IOException e) {
                // missing asset: cached as null
            }
            CACHE.put(id, image);
        }
        return CACHE.get(id);
    }

    /**
     * Empties the cache, so later gets decode from the assets again in the current format.
     */
    public static void clear() {
        CACHE.clear();
    }
}
