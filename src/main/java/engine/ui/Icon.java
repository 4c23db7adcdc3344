/*
 * Wraps one sprite, created without an image, which setImage fills and drawContent paints at the
 * container's centre.
 */
package engine.ui;

import android.graphics.Canvas;

import app.ui.image.Image;
import app.ui.widget.base.Container;
import engine.graphics.sprite.Sprite;

/**
 * A sprite drawn centred, under its children.
 */
public class Icon extends Container {
    private final Sprite sprite = new Sprite(null);

    public Sprite getSprite() {
        return this.sprite;
    }

    public void setImage(final Image image) {
        this.sprite.setImage(image);
    }

    @Override
    protected void drawContent(final Canvas c) {
        // Shifting right by one halves each size; e.g. a 64 x 40 icon draws the sprite at (32,
        // 20).
        this.sprite.draw(c, this.width >> 1, this.height >> 1);
    }
}
