/*
 * Stacks visible children top to bottom and scrolls them vertically by offsetY. layoutChildren
 * sets each child's position from margins and alignment; drawChildren translates the canvas by
 * offsetY, and hit tests subtract it so they match the moved children. A drag adds its dy to
 * offsetY and keeps it as flingSpeed; after release onUpdate eases back when past either end or
 * continues the fling, slowing by one pixel per update. resetOffset and snapToEnd change the
 * offset only when the panel is neither pressed nor flinging.
 */
package app.ui.widget;

import android.graphics.Canvas;

import app.ui.input.gesture.DragEvent;
import app.ui.input.gesture.TouchEvent;
import app.ui.style.background.Background;
import app.ui.style.background.BackgroundReader;
import app.ui.widget.base.Component;
import app.ui.widget.base.Container;
import app.ui.widget.base.DragHandler;
import app.ui.widget.base.Element;
import app.ui.widget.base.Insets;

import java.io.DataInputStream;

public final class ScrollPanel extends Container implements DragHandler {
    private Background decorator;
    /**
     * Last drag step in pixels; onUpdate keeps moving by it after release and decays it by 1 per
     * update.
     */
    private int flingSpeed;
    private boolean focusable;
    private boolean pressed;
    /**
     * Vertical scroll shift added to every child: 0 at the top, negative when scrolled down,
     * positive when pulled past the top.
     */
    private int offsetY;

    private ScrollPanel() {
        this.decorator = null;
        this.pressed = false;
        this.focusable = true;
        this.flingSpeed = 0;
        this.setFocusable(true);
    }

    public static final ScrollPanel load(final DataInputStream dataInputStream) throws Exception {
        final short x = dataInputStream.readShort();
        final short y = dataInputStream.readShort();
        final short width = dataInputStream.readShort();
        final short height = dataInputStream.readShort();
        final Background decorator = dataInputStream.readBoolean() ? BackgroundReader.read(dataInputStream) : null;
        final ScrollPanel scrollPanel = new ScrollPanel();
        if (scrollPanel.decorator != null) {
            scrollPanel.decorator.release();
        }
        scrollPanel.decorator = decorator;
        scrollPanel.setBounds(x, y, width, height);
        return scrollPanel;
    }

    @Override
    public final void dispatchTouch(final int x, final int y, final TouchEvent event) {
    }

    @Override
    public final Element hitTest(final int x, final int y) {
        final int left = this.left;
        final int top = this.top;
        Element target;
        if (!this.getBounds().contains(x - left, y - top)) {
            target = null;
        } else if (this.flingSpeed != 0) {
            // A moving panel takes the touch itself
            target = this;
        } else {
            int index = this.children.length;
            while (--index >= 0) {
                // Children are tried last to first, so the one drawn on top wins, with y shifted
                // back by offsetY into content space.
                final Element hit = this.children[index].hitTest(x - left, y - top - this.offsetY);
                if (hit != null) {
                    return hit;
                }
            }
            if (!this.isVisible() || !this.isTouchable()) {
                target = null;
            } else {
                target = this;
            }
        }
        return (target);
    }

    @Override
    public final Element hitTestReverse(final int x, final int y) {
        final int left = this.left;
        final int top = this.top;
        Element target;
        if (!this.getBounds().contains(x - left, y - top)) {
            target = null;
        } else if (this.flingSpeed != 0) {
            target = this;
        } else {
            int index = this.children.length;
            while (--index >= 0) {
                final Element hit = this.children[index].hitTestReverse(x - left, y - top - this.offsetY);
                if (hit != null) {
                    return hit;
                }
            }
            // Besides the checks in hitTest, the panel returns itself only when focusable is set.
            if (this.focusable) {
                target = this;
            } else {
                target = null;
            }
        }
        return target;
    }

    @Override
    public final boolean isScrollable() {
        return this.focusable;
    }

    @Override
    public final void onDrag(DragEvent dragEvent) {
        // Each drag step scrolls by dy and is kept as the fling speed, so release carries on at
        // the last step's speed.
        this.offsetY += dragEvent.dy;
        this.flingSpeed = dragEvent.dy;
        dragEvent.consume();
    }

    @Override
    public final void onTouchDown(final DragEvent event) {
        // While pressed, onUpdate neither eases back nor flings.
        this.pressed = true;
        event.consume();
    }

    @Override
    public final void onTouchUp(final DragEvent event) {
        this.pressed = false;
        event.consume();
    }

    public final void resetOffset() {
        boolean busy;
        if (!this.pressed && this.flingSpeed == 0) {
            busy = false;
        } else {
            busy = true;
        }
        if (!busy) {
            this.offsetY = 0;
        }
    }

    public final boolean snapToEnd() {
        boolean snapped = false;
        final boolean busy;

        if (!this.pressed && this.flingSpeed == 0) {
            busy = false;
        } else {
            busy = true;
        }
        if (!busy) {
            final Component last = this.getLastChild();
            if (last != null) {
                final int top = last.getTop();
                final int bottom = top + last.getHeight();
                int contentBottom;
                if (bottom < this.height) {
                    contentBottom = this.height;
                } else {
                    contentBottom = bottom;
                }
                // Aligns the last child's bottom with the panel's bottom: height 400 and a child
                // ending at 1000 give -600, and content shorter than the panel gives 0.
                this.offsetY = this.height - contentBottom;
            }
            // Returns true whenever not busy, even with no children and the offset unchanged.
            snapped = true;
        }
        return snapped;
    }

    @Override
    public final void drawChildren(final Canvas canvas) {
        if (this.children.length > 0) {
            if (canvas != null) {
                canvas.save();
                canvas.translate(0.0f, this.offsetY);
                for (int length = this.children.length, i = 0; i < length; ++i) {
                    final Component child = this.children[i];
                    if (child.isVisible()) {
                        child.draw(canvas);
                    }
                }
                canvas.restore();
            } else {
                // Without a canvas the children are drawn without the scroll shift.
                for (int length = this.children.length, j = 0; j < length; ++j) {
                    final Component child = this.children[j];
                    if (child.isVisible()) {
                        child.draw(canvas);
                    }
                }
            }
        }
    }

    @Override
    protected final void drawContent(final Canvas canvas) {
        if (this.decorator != null) {
            this.decorator.draw(canvas, this);
        }
    }

    @Override
    public final void layoutChildren() {
        int offset = 0;
        int x = 0;
        for (final Component child : this.children) {
            if (child.isVisible()) {
                final Insets margins = child.getMargins();
                // A width of -1 stretches the child across the panel minus its side margins.
                if (child.getWidth() == -1) {
                    child.setWidth(this.getWidth() - margins.left - margins.right);
                }
                // Children with no height keep their old position and the stack offset does not
                // advance for them.
                if (child.getHeight() <= 0) {
                    continue;
                }
                // An alignment other than these three keeps the x of the previous child, or 0.
                switch (child.getAlignment()) {
                    case Center: {
                        // Centering ignores margins: (panel width - child width) / 2.
                        x = this.getWidth() - child.getWidth() >> 1;
                        break;
                    }
                    case Left: {
                        x = margins.left;
                        break;
                    }
                    case Right: {
                        x = this.getWidth() - margins.right - child.getWidth();
                        break;
                    }
                }
                final int childTop = offset + margins.top;
                child.setPosition(x, childTop);
                // Stacking example: top margin 4, bottom 6 and height 50 put the first child at 4
                // and the next offset at 60, so a second such child starts at 64.
                offset = childTop + child.getHeight() + margins.bottom;
            }
        }
    }

    @Override
    protected final void onStart() {
        if (this.decorator != null) {
            this.decorator.prepare();
        }
    }

    @Override
    protected final void onStop() {
        if (this.decorator != null) {
            this.decorator.release();
        }
    }

    // Eases back when scrolled past either end, otherwise keeps a fling going while it slows down.
    @Override
    protected final void onUpdate() {
        if (!this.pressed) {
            // Pulled past the top, the offset shrinks by half rounded up, e.g. 10, 5, 2, 1, 0, and
            // any fling stops.
            if (this.offsetY > 0) {
                this.offsetY -= this.offsetY + 1 >> 1;
                this.flingSpeed = 0;
            } else {
                final Component last = this.getLastChild();
                if (last == null) {
                    // With no children the offset jumps straight to 0.
                    this.offsetY = 0;
                } else {
                    final int top = last.getTop();
                    final int bottom = top + last.getHeight();
                    int contentBottom;
                    if (bottom < this.height) {
                        contentBottom = this.height;
                    } else {
                        contentBottom = bottom;
                    }
                    // A negative overscroll means scrolled past the bottom; (overscroll - 1) >> 1
                    // moves back by half, rounded away from zero, so -610 with a -600 limit goes
                    // -604, -601, -600.
                    final int overscroll = contentBottom + this.offsetY - this.height;
                    if (overscroll < 0) {
                        this.offsetY -= overscroll - 1 >> 1;
                        this.flingSpeed = 0;
                    } else if (this.flingSpeed != 0) {
                        // A fling of 5 moves 5, 4, 3, 2 and 1 pixels, 15 in all, then stops.
                        this.offsetY += this.flingSpeed;
                        if (this.flingSpeed > 0) {
                            --this.flingSpeed;
                        } else {
                            ++this.flingSpeed;
                        }
                    }
                }
            }
        }
    }
}
