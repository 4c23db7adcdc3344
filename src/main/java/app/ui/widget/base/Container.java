/*
 * Keeps children in an array that add, removeAt and removeAll replace rather than change in place,
 * and each replacement requests a layout. Drawing, start, stop and update go first to last.
 * hitTest, hitTestReverse and dispatchTouch go from the last child back, so the child drawn on top
 * wins. find checks this container, then each child's subtree in order, depth first.
 */
package app.ui.widget.base;

import android.graphics.Canvas;

import app.ui.input.gesture.TouchEvent;

import java.util.Arrays;

/**
 * A component with children, drawn in order and hit last to first.
 */
public class Container extends Component {
    protected Component[] children = new Component[0];

    public void add(final Component child) {
        final Component[] next = Arrays.copyOf(this.children, this.children.length + 1);
        next[this.children.length] = child;
        // Setting parent lets the child's getScreenBounds and requestLayout reach this container.
        child.parent = this;
        this.setChildren(next);
    }

    public void removeAll() {
        this.setChildren(new Component[0]);
    }

    public void removeAt(final int index) {
        // index must be 0 to count - 1; with 4 children and index 1, elements 0, 2 and 3 go into a
        // 3-slot array.
        final Component[] next = new Component[this.children.length - 1];
        System.arraycopy(this.children, 0, next, 0, index);
        System.arraycopy(this.children, index + 1, next, index, next.length - index);
        this.setChildren(next);
    }

    private void setChildren(final Component[] children) {
        this.children = children;
        // Any change to the children lays out this container and notifies its observing parent.
        this.requestLayout();
    }

    public int getCount() {
        return this.children.length;
    }

    public Component getLastChild() {
        return this.children.length == 0 ? null : this.children[this.children.length - 1];
    }

    public int getInnerWidth() {
        return this.width;
    }

    @Override
    public Node[] getChildren() {
        return this.children;
    }

    @Override
    public Component find(final String name) {
        Component found = super.find(name);
        // Stops at the first match, so an earlier sibling's subtree wins over a later one.
        for (int i = 0; found == null && i < this.children.length; ++i) {
            found = this.children[i].find(name);
        }
        return found;
    }

    @Override
    public Element hitTest(final int x, final int y) {
        // A point outside this container rules out all its children, even parts drawn beyond its
        // bounds.
        if (!this.isVisible() || !this.getBounds().contains(x - this.left, y - this.top)) {
            return null;
        }
        for (int i = this.children.length; --i >= 0;) {
            // Children get the point in this container's local coordinates.
            final Element hit = this.children[i].hitTest(x - this.left, y - this.top);
            if (hit != null) {
                return hit;
            }
        }
        // When no child is hit, the container itself may be.
        return super.hitTest(x, y);
    }

    @Override
    public Element hitTestReverse(final int x, final int y) {
        if (!this.isVisible() || !this.getBounds().contains(x - this.left, y - this.top)) {
            return null;
        }
        for (int i = this.children.length; --i >= 0;) {
            final Element hit = this.children[i].hitTestReverse(x - this.left, y - this.top);
            if (hit != null) {
                return hit;
            }
        }
        // With no scrollable descendant under the point, the container answers only if it is
        // scrollable itself.
        return this.isScrollable() ? this : null;
    }

    /**
     * The topmost visible child under the point gets the tap first; then, if it is not consumed,
     * this container's own click listener.
     */
    @Override
    public void dispatchTouch(final int x, final int y, final TouchEvent e) {
        final int cx = x - this.left;
        final int cy = y - this.top;
        if (this.isVisible() && this.getBounds().contains(cx, cy)) {
            for (int i = this.children.length; --i >= 0;) {
                final Component child = this.children[i];
                // Only the topmost child holding the point gets the tap, even if it does not
                // consume it; children below it are skipped.
                if (child.isVisible() && child.getBounds().contains(cx - child.left, cy - child.top)) {
                    child.dispatchTouch(cx, cy, e);
                    break;
                }
            }
            if (!e.isConsumed() && this.touchListener != null) {
                this.touchListener.onTouch(this, e);
            }
        }
    }

    @Override
    public void drawChildren(final Canvas c) {
        for (final Component child : this.children) {
            // Component.draw checks visibility too; this check only saves the call.
            if (child.isVisible()) {
                child.draw(c);
            }
        }
    }

    @Override
    public void update() {
        // The container's own hook runs before its children's, here and in start and stop.
        super.update();
        for (final Component child : this.children) {
            child.update();
        }
    }

    @Override
    public void start() {
        super.start();
        for (final Component child : this.children) {
            child.start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        for (final Component child : this.children) {
            child.stop();
        }
    }
}
