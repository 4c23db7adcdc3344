/*
 * Four public, mutable edge offsets, all set together by the constructor.
 */
package app.ui.widget.base;

public final class Insets {
    public int left, top, right, bottom;

    public Insets(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
