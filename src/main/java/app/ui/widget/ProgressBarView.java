/*
 * Draws a progress bar from one image: a background sprite set to frame 1 and a second sprite of
 * the same image clipped to the filled share of the width, with the label's progress/max text on
 * top when showText is set. load reads bounds, an optional image id with scale, a style and the
 * text flag; onStart builds the sprites and onStop drops their image.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;

import app.ui.image.Image;
import app.ui.image.Sprite;
import app.ui.style.StyleReader;
import mapp.res.ImageStore;

import java.io.DataInputStream;

public final class ProgressBarView extends Label {
    private Sprite background;
    private long maxValue;
    private long progress;
    private Sprite foreground;
    private float scaleX;
    private float scaleY;
    private int imageResId;
    private boolean showText;

    private ProgressBarView() {
        this.showText = false;
        this.background = null;
        this.foreground = null;
        // The max of 100 also sets the initial text to 0/100.
        this.setMaxValue(100);
    }

    public static final ProgressBarView load(final DataInputStream dataInputStream) throws Exception {
        final ProgressBarView progressBarView = new ProgressBarView();
        progressBarView.setBounds(dataInputStream.readShort(), dataInputStream.readShort(), dataInputStream.readShort(), dataInputStream.readShort());
        if (dataInputStream.readBoolean()) {
            progressBarView.imageResId = dataInputStream.readInt();
            progressBarView.scaleX = dataInputStream.readFloat();
            progressBarView.scaleY = dataInputStream.readFloat();
        }
        progressBarView.setDecoration(StyleReader.read(dataInputStream));
        progressBarView.showText = dataInputStream.readBoolean();
        return progressBarView;
    }

    /**
     * Both setters rebuild the text, so it reads progress/max, e.g. 30/100, whether or not it is
     * shown.
     */
    public final void setMaxValue(final int max) {
        this.maxValue = max;
        this.setText(this.progress + "/" + this.maxValue);
    }

    public final void setProgress(final int value) {
        this.progress = value;
        this.setText(this.progress + "/" + this.maxValue);
    }

    @Override
    protected final void drawContent(final Canvas canvas) {
        if (this.background != null) {
            this.background.draw(canvas, this.width >> 1, this.height >> 1);
        }
        if (this.progress != 0L && this.foreground != null) {
            // The foreground image is clipped to the filled part of the bar
            final int filledWidth = (int)(this.width * this.progress / this.maxValue);
            // filledWidth is width * progress / maxValue in long arithmetic, 60 for a 200-pixel
            // bar at 30 of 100; a result of zero or less draws no foreground.
            if (filledWidth > 0) {
                final Rect rect = new Rect(0, 0, this.width, this.height);
                canvas.save();
                rect.right = filledWidth + rect.left;
                canvas.clipRect(rect, Region.Op.INTERSECT);
                // Both sprites get the same point, half the width and height, so only the clip
                // decides how much foreground shows.
                this.foreground.draw(canvas, this.width >> 1, this.height >> 1);
                canvas.restore();
            }
        }
        // The label text is drawn over the bar only when showText is set.
        if (this.showText) {
            super.drawContent(canvas);
        }
    }

    @Override
    protected final void onStart() {
        // If loading the image fails the trace is printed and the sprites stay as they were, null
        // on a first start, so drawContent skips them.
        try {
            final Image image = ImageStore.get(this.imageResId);
            this.background = new Sprite(image);
            this.background.setScale(this.scaleX, this.scaleY);
            this.background.setFrame(1);
            this.foreground = new Sprite(image);
            this.foreground.setScale(this.scaleX, this.scaleY);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected final void onStop() {
        if (this.background != null) {
            this.background.setImage(null);
        }
        if (this.foreground != null) {
            this.foreground.setImage(null);
        }
    }

    public final long getProgress() {
        return this.progress;
    }
}
