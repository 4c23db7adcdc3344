package app.ui.style.background;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.ui.widget.base.Component;

/**
 * A solid colour behind a component. It holds no resources, so prepare and release do nothing.
 */
public class Background {
    private static final Paint PAINT = new Paint();
    private final int color;

    public Background(final int color) {
        this.color = color;
    }

    public void prepare() {
    }

    public void release() {
    }

    public void draw(final Canvas c, final Component owner) {
        if (c != null) {
            PAINT.setColor(this.color);
            c.drawRect(0, 0, owner.getWidth(), owner.getHeight(), PAINT);
        }
    }
}
