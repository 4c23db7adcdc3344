/*
 * Parses the markup into runs: plain text in the default colour, coloured text, or a single face.
 * layout is the one pass that both measures and draws. It walks the runs character by character
 * with a pen x and a line counter. getHeight calls it with a null canvas to count lines, and draw
 * calls it with a real canvas. Faces are looked up in Faces.gifs only when drawn.
 */
package app.ui.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import engine.face.Faces;
import engine.face.Gif;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text with markup: @{#AARRGGBB|text} is a coloured run and @{$N} is face N, drawn size × size.
 * It wraps at a width, in lines of size + 4 px; a line limit of 0 shows every line.
 */
public final class RichText {
    /**
     * Group 1 is the face number, one to six digits; groups 2 and 3 are the colour hex and the run
     * text, which cannot contain a closing brace.
     */
    private static final Pattern MARKUP = Pattern.compile("@\\{(?:\\$(\\d{1,6})|#([0-9a-fA-F]{8})\\|([^}]*))\\}");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Run> runs = new ArrayList<>();
    private final int color;
    private int size;
    private int lineLimit;

    public RichText(final String text, final int color, final int size) {
        this.color = color;
        this.size = size;
        this.setText(text);
    }

    public void setText(final String text) {
        this.runs.clear();
        if (text != null) {
            final Matcher m = MARKUP.matcher(text);
            int last = 0;
            while (m.find()) {
                // Text before each match becomes a plain run, possibly empty; an empty run adds
                // nothing in layout.
                this.runs.add(new Run(text.substring(last, m.start()), this.color, -1));
                if (m.group(1) != null) {
                    // A face run has null text and counts as one character of width size.
                    this.runs.add(new Run(null, 0, Integer.parseInt(m.group(1))));
                } else {
                    // Parsing as long lets colours with the top bit set, such as FFFF0000, parse;
                    // the int cast keeps the 32-bit ARGB value.
                    this.runs.add(new Run(m.group(3), (int) Long.parseLong(m.group(2), 16), -1));
                }
                last = m.end();
            }
            // The tail after the last match, or the whole text when nothing matched.
            this.runs.add(new Run(text.substring(last), this.color, -1));
        }
    }

    public void setLineLimit(final int limit) {
        this.lineLimit = limit;
    }

    public void setTextSize(final int size) {
        this.size = size;
    }

    public int getHeight(final int width) {
        // Counts lines without drawing, then caps them at the limit; at size 16, three lines give
        // 60 px.
        int lines = this.layout(null, width);
        if (this.lineLimit > 0 && lines > this.lineLimit) {
            lines = this.lineLimit;
        }
        return lines * (this.size + 4);
    }

    /**
     * Draws from (0, 0), the top left of the view.
     */
    public void draw(final Canvas c, final int width) {
        if (c != null) {
            this.layout(c, width);
        }
    }

    /**
     * Places each character (or face) and draws it when c is not null; returns the line count.
     */
    private int layout(final Canvas c, final int width) {
        this.paint.setTextSize(this.size);
        final int lineHeight = this.size + 4;
        int line = 0;
        float x = 0;
        for (final Run run : this.runs) {
            final int count = run.text == null ? 1 : run.text.length();
            for (int i = 0; i < count; ++i) {
                // A newline starts a new line and takes no width.
                if (run.text != null && run.text.charAt(i) == '\n') {
                    ++line;
                    x = 0;
                    continue;
                }
                final float w = run.text == null ? this.size : this.paint.measureText(run.text, i, i + 1);
                // Wraps only when something is already on the line, so a glyph wider than width
                // still goes on an empty line.
                if (x > 0 && x + w > width) {
                    ++line;
                    x = 0;
                }
                // Lines past the limit are still laid out, which keeps the count right, but are
                // not drawn.
                if (c != null && (this.lineLimit == 0 || line < this.lineLimit)) {
                    final int top = line * lineHeight;
                    if (run.text != null) {
                        this.paint.setColor(run.color);
                        c.drawText(run.text, i, i + 1, x, top + this.size, this.paint);
                    } else {
                        final Bitmap face = face(run.face);
                        if (face != null) {
                            c.drawBitmap(face, null, new RectF(x, top, x + this.size, top + this.size), null);
                        }
                    }
                }
                x += w;
            }
        }
        // A partly filled last line counts, but text ending in a newline adds no empty line; empty
        // text gives 0.
        return x > 0 ? line + 1 : line;
    }

    private static Bitmap face(final int index) {
        final Gif[] gifs = Faces.gifs;
        // An index beyond the loaded faces, or no faces table, draws nothing but the face still
        // takes its width.
        final Gif gif = gifs != null && index < gifs.length ? gifs[index] : null;
        return gif == null ? null : gif.getBitmap();
    }

    /**
     * Text runs carry face -1 and their colour; face runs have null text and use face.
     */
    private static final class Run {
        final String text;
        final int color;
        final int face;

        Run(final String text, final int color, final int face) {
            this.text = text;
            this.color = color;
            this.face = face;
        }
    }
}
