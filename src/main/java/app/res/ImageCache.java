package app.res;

import app.ui.image.Image;
import mapp.res.ImageStore;

import java.util.HashMap;

/**
 * Images by kind and number (kind 4: portraits), through ImageStore: image id kind * 1000 + number.
 */
public final class ImageCache {
    private static final HashMap<Integer, Image> images = new HashMap<>();

    private ImageCache() {
    }

    public static Image get(final byte kind, final int number) {
        final int id = kind * 1000 + number;
        Image image = images.get(id);
        if (image == null) {
            image = ImageStore.get(id);
            images.put(id, image);
        }
        return image;
    }

    public static void clear() {
        images.clear();
    }
}
