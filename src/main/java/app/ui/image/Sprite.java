/*
 * Draws one square frame of an image strip, scaled about a centre point. draw gets the destination
 * rectangle from target, which sizes it from the bitmap height times the scales. blit then cuts
 * the chosen frame out of the strip. Subclasses can reuse target and blit with other images or
 * frames.
 */
package app.ui.image;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One frame of an Image, scaled and drawn centred on a point.
 */
public class Sprite {
    protected Image image;
    protected int frame;
    private float scaleX = 1;
    private float scaleY = 1;

    public Sprite(final Image image) {
        this.image = image;
    }

    public void setImage(final Image image) {
        this.image = image;
    }

    public void setFrame(final int frame) {
        this.frame = frame;
    }

    public int getFrame() {
        return this.frame;
    }

    public void setScale(final float scaleX, final float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void draw(final Canvas c, final int cx, final int cy) {
        if (c != null && this.image != null) {
            blit(c, this.image, this.frame, this.target(cx, cy));
        }
    }

    /**
     * Where the current frame goes when centred on (cx, cy).
     */
    protected final RectF target(final int cx, final int cy) {
        // The frame side equals the bitmap height, since each frame of the strip is square.
        final int size = this.image.getBitmap().getHeight();
        // w and h are half-extents: a 40 px frame at scale 1.5 gives 30, so the rectangle spans cx
        // - 30 to cx + 30.
        final float w = size * this.scaleX / 2;
        final float h = size * this.scaleY / 2;
        return new RectF(cx - w, cy - h, cx + w, cy + h);
    }

    protected static void blit(final Canvas c, final Image image, final int frame, final RectF dst) {
        final int size = image.getBitmap().getHeight();
        // Frame n starts at x n * size; frame 2 of a 32 px strip is the source span 64 to 96.
        c.drawBitmap(image.getBitmap(), new Rect(frame * size, 0, frame * size + size, size), dst, null);
    }
}
