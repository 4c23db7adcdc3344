/*
 * Holds a colour table indexed by the state; setState only stores the index, and draw fills a w by
 * h rectangle from the origin.
 */
package engine.layout.style;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One fill colour per state; draws the current state's colour, or nothing without one.
 */
public class Style {
    private static final Paint PAINT = new Paint();
    private final int[] colors;
    private int state;

    public Style(final int[] colors) {
        this.colors = colors;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public void draw(final Canvas c, final int w, final int h) {
        // A state outside the table, for example 3 with three colours, draws nothing rather than
        // throwing.
        if (c != null && this.state >= 0 && this.state < this.colors.length) {
            PAINT.setColor(this.colors[this.state]);
            c.drawRect(0, 0, w, h, PAINT);
        }
    }
}
