/*
 * Each child is a tab container. layoutChildren shows the child at current and hides the rest, and
 * a tap in the header changes current and then relayouts. Header cells split the width evenly and
 * are drawn as numbered rectangles.
 */
package engine.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.ui.input.gesture.TouchEvent;
import app.ui.widget.base.Container;

/**
 * Tabs (containers) of which only the current one is shown; a tap in the 24 px header strip picks
 * a tab by x.
 */
public class TabView extends Container {
    private static final int HEADER = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the shown tab; it starts at 0 and only header taps change it.
     */
    private int current;

    public Container getTab(final int index) {
        // Assumes every child is a Container.
        return (Container) this.children[index];
    }

    @Override
    public void layoutChildren() {
        for (int i = 0; i < this.children.length; ++i) {
            this.children[i].setVisible(i == this.current);
        }
    }

    @Override
    public void dispatchTouch(final int x, final int y, final TouchEvent e) {
        // Converts the touch point to coordinates relative to this view's left and top.
        final int tx = x - this.left;
        final int ty = y - this.top;
        if (this.isVisible() && this.children.length > 0 && this.getBounds().contains(tx, ty) && ty < HEADER) {
            // Integer division maps x to a tab: with 3 tabs across 300 px, tx 150 gives 150 * 3 /
            // 300 = 1, the second tab.
            this.current = tx * this.children.length / this.width;
            this.layoutChildren();
            // Consumed so the header tap does not reach the tab contents.
            e.consume();
        } else {
            super.dispatchTouch(x, y, e);
        }
    }

    @Override
    protected void drawContent(final Canvas c) {
        final int n = this.children.length;
        for (int i = 0; c != null && i < n; ++i) {
            this.paint.setColor(i == this.current ? 0xFF806040 : 0xFF403020);
            // Cell edges use the same i * width / n split as the touch test, so drawn cells line
            // up with tapped ones.
            c.drawRect(i * this.width / n, 0, (i + 1) * this.width / n - 1, HEADER, this.paint);
            this.paint.setColor(0xFFFFFFFF);
            this.paint.setTextSize(16);
            this.paint.setTextAlign(Paint.Align.CENTER);
            // Tabs are labelled from 1, centred in each cell, with the baseline 6 px above the
            // header's bottom.
            c.drawText(String.valueOf(i + 1), (i + 0.5f) * this.width / n, HEADER - 6, this.paint);
        }
    }
}
