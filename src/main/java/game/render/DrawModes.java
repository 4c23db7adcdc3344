/*
 * Names draw mode 1, under which bitmaps are drawn with filtering.
 */
package game.render;

public final class DrawModes {
    /**
     * Bitmaps drawn filtered.
     */
    public static final int standard = 1;

    private DrawModes() {
    }
}
