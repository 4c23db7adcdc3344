/*
 * Draws an optional background and then a RichText laid out to the view's width; it has no child
 * nodes. load fills an existing view from a stream: bounds, a flagged background and a UTF string
 * that replaces the text, while the setters pass line limit, text and size straight to the
 * RichText.
 */
package app.ui.widget;

import android.graphics.Canvas;

import app.ui.style.background.Background;
import app.ui.style.background.BackgroundReader;
import app.ui.text.RichText;
import app.ui.widget.base.Component;
import app.ui.widget.base.Node;

import java.io.DataInputStream;
import java.io.IOException;

public final class RichTextView extends Component {
    private Background decoration;
    private RichText text;

    public RichTextView() {
        this("RichText");
    }

    private RichTextView(final String s) {
        this(new RichText(s, -1, 16));
    }

    public RichTextView(final RichText text) {
        this.text = null;
        this.decoration = null;
        this.text = text;
    }

    public final Background getDecoration() {
        return this.decoration;
    }

    @Override
    public final Node[] getChildren() {
        return null;
    }

    public final void load(final DataInputStream dataInputStream) throws IOException {
        this.setBounds(dataInputStream.readShort(), dataInputStream.readShort(), dataInputStream.readShort(), dataInputStream.readShort());
        if (dataInputStream.readBoolean()) {
            this.decoration = BackgroundReader.read(dataInputStream);
        }
        this.text.setText(dataInputStream.readUTF());
    }

    public final void setDecoration(final Background decoration) {
        // The old background is released before being replaced; the new one is prepared only when
        // onStart runs.
        if (this.decoration != null) {
            this.decoration.release();
        }
        this.decoration = decoration;
    }

    public final void setLineLimit(final int limit) {
        this.text.setLineLimit(limit);
    }

    public final void setText(final String s) {
        this.text.setText(s);
    }

    public final void setTextSize(final int size) {
        this.text.setTextSize(size);
    }

    @Override
    protected final void drawContent(final Canvas canvas) {
        if (this.decoration != null) {
            this.decoration.draw(canvas, this);
        }
        // Text is drawn after the background so it stays on top, with the view width as its layout
        // width.
        this.text.draw(canvas, this.width);
    }

    @Override
    protected final void onStart() {
        if (this.decoration != null) {
            this.decoration.prepare();
        }
    }

    @Override
    protected final void onStop() {
        if (this.decoration != null) {
            this.decoration.release();
        }
    }
}
