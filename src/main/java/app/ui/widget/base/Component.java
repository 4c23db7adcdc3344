/*
 * Base view with a position in its parent, a size, a name and visibility, plus empty hooks for
 * subclasses. draw moves the canvas into local coordinates, clips when scrollable, then runs
 * drawContent and drawChildren. start, stop and update forward to the onStart, onStop and onUpdate
 * hooks. Hit testing and touch dispatch take points in the parent's coordinates and subtract left
 * and top before testing the local bounds.
 */
package app.ui.widget.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.ui.input.gesture.DragEvent;
import app.ui.input.gesture.TouchEvent;
import engine.event.Listener;
import engine.layout.HAlign;

/**
 * The base of every view. Bounds are local (0, 0, width, height); left and top place it in its
 * parent, and a parent hands its children points as x - left, y - top.
 */
public class Component implements Node, Element, LayoutItem {
    protected int left, top, width, height;
    protected Container parent;
    protected Listener touchListener;
    private String name;
    private boolean visible = true;
    /**
     * touchable is fixed at true, so in hitTest only visibility can exclude a view.
     */
    private final boolean touchable = true;
    private boolean focusable;
    private final Insets margins = new Insets(0, 0, 0, 0);
    /**
     * Always Left; nothing here sets it.
     */
    private final HAlign alignment = HAlign.Left;
    private Object data;

    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * This component if its name matches; a Container also searches its subtree.
     */
    public Component find(final String name) {
        // A null name never matches, not even a view with no name.
        return name != null && name.equals(this.name) ? this : null;
    }

    public void setBounds(final int x, final int y, final int w, final int h) {
        this.setPosition(x, y);
        this.setSize(w, h);
    }

    public void setPosition(final int x, final int y) {
        this.left = x;
        this.top = y;
    }

    public void setSize(final int w, final int h) {
        this.width = w;
        this.height = h;
    }

    public void setWidth(final int w) {
        this.width = w;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getLeft() {
        return this.left;
    }

    public int getTop() {
        return this.top;
    }

    /**
     * Local bounds always start at 0, 0; getScreenBounds gives the on-screen rectangle.
     */
    public Rect getBounds() {
        return new Rect(0, 0, this.width, this.height);
    }

    public Rect getScreenBounds() {
        int x = this.left;
        int y = this.top;
        // Adds each ancestor's offset: a view at (5, 5) in a container at (100, 20) under a root
        // at (0, 40) gets screen left 105 and top 65.
        for (Container p = this.parent; p != null; p = p.parent) {
            x += p.left;
            y += p.top;
        }
        return new Rect(x, y, x + this.width, y + this.height);
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public boolean isTouchable() {
        return this.touchable;
    }

    public void setFocusable(final boolean focusable) {
        this.focusable = focusable;
    }

    public Insets getMargins() {
        return this.margins;
    }

    public void setMargin(final int h, final int v) {
        // Sets the same margin on both sides of each axis.
        this.margins.left = this.margins.right = h;
        this.margins.top = this.margins.bottom = v;
    }

    public HAlign getAlignment() {
        return this.alignment;
    }

    public void setData(final Object data) {
        this.data = data;
    }

    public Object getData() {
        return this.data;
    }

    public Container getParent() {
        return this.parent;
    }

    @Override
    public Node[] getChildren() {
        return null;
    }

    public boolean isScrollable() {
        return false;
    }

    public void onTouchDown(final DragEvent e) {
    }

    public void onDrag(final DragEvent e) {
    }

    public void onTouchUp(final DragEvent e) {
    }

    /**
     * A null canvas runs the content and children hooks without drawing.
     */
    public void draw(final Canvas c) {
        if (this.visible) {
            if (c != null) {
                // save and restore bracket the translate and clip, so siblings drawn next are not
                // shifted.
                c.save();
                c.translate(this.left, this.top);
                if (this.isScrollable()) {
                    // Only scrollable views clip, so content that scrolls past their bounds is
                    // hidden.
                    c.clipRect(0, 0, this.width, this.height);
                }
            }
            // Content is drawn first, so children appear on top of it.
            this.drawContent(c);
            this.drawChildren(c);
            if (c != null) {
                c.restore();
            }
        }
    }

    protected void drawContent(final Canvas c) {
    }

    public void drawChildren(final Canvas c) {
    }

    public void layoutChildren() {
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onUpdate() {
    }

    /**
     * The per-frame tick.
     */
    public void update() {
        this.onUpdate();
    }

    /**
     * Called when the screen holding this view opens.
     */
    public void start() {
        this.onStart();
    }

    /**
     * Called when the screen holding this view closes.
     */
    public void stop() {
        this.onStop();
    }

    public void requestLayout() {
        // Lays out its own children first, then tells a parent that observes layout so it can
        // re-place this view.
        this.layoutChildren();
        if (this.parent instanceof LayoutObserver) {
            ((LayoutObserver) this.parent).relayoutChild(this);
        }
    }

    /**
     * x and y are in the parent's coordinates.
     */
    public Element hitTest(final int x, final int y) {
        // Subtracting left and top gives local coordinates: a view at left 10 with width 50 is hit
        // for x 10 to 59.
        return this.visible && this.touchable && this.getBounds().contains(x - this.left, y - this.top) ? this : null;
    }

    public Element hitTestReverse(final int x, final int y) {
        // Unlike hitTest it ignores visibility and touchability, and matches only scrollable
        // views.
        return this.getBounds().contains(x - this.left, y - this.top) && this.isScrollable() ? this : null;
    }

    public void dispatchTouch(final int x, final int y, final TouchEvent e) {
        // Runs the listener only when nothing has consumed the tap yet; this method never marks it
        // consumed.
        if (this.visible && this.getBounds().contains(x - this.left, y - this.top) && this.touchListener != null && !e.isConsumed()) {
            this.touchListener.onTouch(this, e);
        }
    }

    public void setClickListener(final Listener l) {
        this.touchListener = l;
    }

    /**
     * What a click listener gets as its source.
     */
    public Object getClickSource() {
        return this;
    }
}
