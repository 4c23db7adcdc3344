/*
 * Draws its optional decoration across the full bounds, then the text centred both ways in its own
 * size and colour. Every setting is read only at draw time, so changes show on the next draw.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.ui.widget.base.Component;
import engine.layout.style.Style;

/**
 * One line of text centred over an optional decoration.
 */
public class Label extends Component implements TextDisplay {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    /**
     * Defaults are 16 px text in opaque white.
     */
    private int textSize = 16;
    private int color = 0xFFFFFFFF;
    private Style decoration;

    @Override
    public void setText(final String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setTextSize(final int textSize) {
        this.textSize = textSize;
    }

    public void setColor(final int color) {
        this.color = color;
    }

    public void setDecoration(final Style decoration) {
        this.decoration = decoration;
    }

    @Override
    protected void drawContent(final Canvas c) {
        if (this.decoration != null) {
            this.decoration.draw(c, this.width, this.height);
        }
        if (c != null && this.text != null) {
            this.paint.setTextSize(this.textSize);
            this.paint.setColor(this.color);
            this.paint.setTextAlign(Paint.Align.CENTER);
            // The baseline is (height - ascent - descent) / 2 with ascent negative; height 40,
            // ascent -15 and descent 4 give 25.5, centring the glyph box.
            c.drawText(this.text, this.width / 2f, (this.height - this.paint.ascent() - this.paint.descent()) / 2, this.paint);
        }
    }
}
