/*
 * Sprite that, after its own drawing, draws up to eight extra images into the frame's target
 * rectangle in index order, so higher layers cover lower ones.
 */
package engine.graphics.sprite;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.ui.image.Image;

/**
 * A sprite with extra images (layers 0 to 7) drawn over its frame at the frame's size.
 */
public final class Sprite extends app.ui.image.Sprite {
    /**
     * Indexes outside 0 to 7 make setLayer and clearLayer throw ArrayIndexOutOfBoundsException.
     */
    private final Image[] layers = new Image[8];

    public Sprite(final Image image) {
        super(image);
    }

    public void setLayer(final int layer, final Image image) {
        this.layers[layer] = image;
    }

    public void clearLayer(final int layer) {
        this.layers[layer] = null;
    }

    @Override
    public void draw(final Canvas c, final int cx, final int cy) {
        super.draw(c, cx, cy);
        // Layers are skipped when there is no canvas or no base image.
        if (c != null && this.image != null) {
            final RectF dst = this.target(cx, cy);
            for (final Image layer : this.layers) {
                if (layer != null) {
                    blit(c, layer, 0, dst);
                }
            }
        }
    }
}
