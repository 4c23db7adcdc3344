/*
 * Builds layout byte streams by hand, loads PagedGrid, ScrollPanel, ProgressBarView and
 * RichTextView from them, and checks paging, drag thresholds, scroll physics, clipping and drawing
 * on real bitmaps under native graphics. Each node is written as a kind byte, a UTF name and short
 * bounds, followed by kind-specific fields. w and n append to one shared buffer that take hands
 * over and resets.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.ui.input.gesture.DragEvent;
import app.ui.text.RichText;
import app.ui.widget.base.Component;
import com.game.uc.MainActivity;
import engine.face.Faces;
import engine.face.Gif;
import engine.widget.Layouts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/**
 * The four first-commit widgets, each loaded from layout bytes written here in the format that
 * engine.widget.Layouts reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * Bytes accumulate until take empties the buffer, so a nested layout such as a grid's cell
     * must be taken before its outer node is written.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(this.bytes);

    /** Byte, Short, Integer, Float, Boolean, String (UTF), byte[] (int length, then the bytes). */
    private WidgetsTest w(final Object... values) throws IOException {
        for (final Object v : values) {
            if (v instanceof Byte b) {
                this.out.writeByte(b);
            } else if (v instanceof Short s) {
                this.out.writeShort(s);
            } else if (v instanceof Integer i) {
                this.out.writeInt(i);
            } else if (v instanceof Float f) {
                this.out.writeFloat(f);
            } else if (v instanceof Boolean z) {
                this.out.writeBoolean(z);
            } else if (v instanceof String s) {
                this.out.writeUTF(s);
            } else {
                // Any other value is cast to byte[], so an unlisted type throws
                // ClassCastException.
                this.out.writeInt(((byte[]) v).length);
                this.out.write((byte[]) v);
            }
        }
        return this;
    }

    /** A node's kind, name and bounds. */
    private WidgetsTest n(final int kind, final String name, final int x, final int y, final int w, final int h) throws IOException {
        // The kind byte and name come first, then x, y, width and height as shorts.
        return this.w((byte) kind, name, (short) x, (short) y, (short) w, (short) h);
    }

    private byte[] take() {
        final byte[] b = this.bytes.toByteArray();
        // Resetting the buffer makes the next node start a new stream.
        this.bytes.reset();
        return b;
    }

    private Component read() throws Exception {
        return Layouts.read(new DataInputStream(new ByteArrayInputStream(this.take())));
    }

    private byte[] cell() throws IOException {
        // The trailing short is the child count, 0 here; the clipping test writes 1 followed by
        // one child.
        this.n(9, "cell", 0, 0, 0, 0).w(-1, (byte) 0, (short) 0);
        return this.take();
    }

    /** 2 rows × 3 columns of 100×50 cells. */
    private PagedGrid grid(final boolean wrap, final int items) throws Exception {
        final byte[] cell = this.cell();
        // Kind 10 grid: no fill, 2 rows and 3 columns, the wrap flag, a byte 0, and the cell
        // layout as length-prefixed bytes. A true first flag is followed by a fill colour, as in
        // the first test.
        this.n(10, "grid", 0, 0, 300, 100).w(false, (byte) 2, (byte) 3, wrap, (byte) 0, cell);
        final PagedGrid grid = (PagedGrid) this.read();
        // The items are placeholders, and refresh builds one cell per item.
        grid.setItems(new ArrayList<>(Collections.nCopies(items, "item")));
        grid.refresh();
        return grid;
    }

    /** 100×200, children "0".."4", each 100 high: content ends at 500. */
    private ScrollPanel panel() throws Exception {
        // A kind 11 panel with no fill and 5 children. Every child declares y 0, yet offset
        // assumes child i starts at content y 100·i.
        this.n(11, "panel", 0, 0, 100, 200).w(false, (short) 5);
        for (int i = 0; i < 5; ++i) {
            this.n(0, "" + i, 0, 0, 100, 100).w(false, (short) 0);
        }
        return (ScrollPanel) this.read();
    }

    /** The scroll offset as touches see it: where hitTest changes from one child to the next. */
    private static int offset(final ScrollPanel p) {
        // Scans down from y 1 for the first point whose hit child differs from the one a pixel
        // above, and subtracts that child's content start. After scrolling up 30, child 1 begins
        // at y 70, giving 70 - 100 = -30.
        for (int y = 1;; ++y) {
            final Component c = (Component) p.hitTest(50, y);
            if (c != p.hitTest(50, y - 1)) {
                return y - 100 * Integer.parseInt(c.getName());
            }
        }
    }

    private static void drag(final Component c, final int dx, final int dy, final boolean release) {
        // Touches down at 0,0 and makes one drag of dx,dy. Release is optional, so callers can add
        // their own final drag first.
        c.onTouchDown(new DragEvent(0, 0));
        c.onDrag(new DragEvent(dx, dy));
        if (release) {
            c.onTouchUp(new DragEvent(0, 0));
        }
    }

    private static Bitmap draw(final Component c, final int w, final int h) {
        // A new bitmap is transparent, so pixels nothing drew over read 0.
        final Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        c.draw(new Canvas(b));
        return b;
    }

    private static boolean has(final Bitmap b, final int color) {
        final int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Matches exact ARGB values, so anti-aliased edge pixels do not count.
        return IntStream.of(px).anyMatch(p -> p == color);
    }

    @Test
    public void layoutWithAllFourWidgetsLoadsAndDraws() throws Exception {
        final byte[] cell = this.cell();
        // Blue root, 400×300, with 4 children: a green grid, a scroll panel, a yellow bar and a
        // rich text.
        this.n(0, "root", 0, 0, 400, 300).w(true, 0xFF0000FF, (short) 4);
        this.n(10, "grid", 0, 0, 300, 100).w(true, 0xFF00FF00, (byte) 2, (byte) 3, false, (byte) 0, cell);
        this.n(11, "scroll", 0, 100, 100, 200).w(false, (short) 1).n(0, "row", 0, 0, 100, 50).w(false, (short) 0);
        this.n(12, "bar", 100, 100, 100, 32).w(false, (byte) 1, 0xFFFFFF00, true);
        this.n(13, "text", 200, 150, 200, 100).w(true, 0xFF000000, "@{#FFFF0000|WWWW}");
        final Component root = this.read();
        ((RichTextView) root.find("text")).setTextSize(40);
        final Bitmap b = draw(root, 400, 300);
        // 390,290 lies outside every child, so it shows the root's blue; 150,50 is inside the grid
        // and 105,105 inside the bar.
        assertEquals(0xFF0000FF, b.getPixel(390, 290));
        assertEquals(0xFF00FF00, b.getPixel(150, 50));
        assertEquals(0xFFFFFF00, b.getPixel(105, 105));
        assertTrue(has(b, 0xFFFF0000));
        assertNotNull(root.find("row"));
    }

    @Test
    public void gridCountsWholePagesAndPadsWithWrapAround() throws Exception {
        // 13 items in 6-cell pages give 3 pages. Without wrap only 13 cells exist, and with wrap
        // the last page is padded to 18.
        final PagedGrid plain = this.grid(false, 13);
        assertEquals(3, plain.getPageCount());
        assertEquals(13, plain.getChildren().length);
        assertEquals(18, this.grid(true, 13).getChildren().length);
        // Replacing the items with 5 after moving to page 2 returns the grid to page 0.
        plain.setPage(2);
        plain.setItems(new ArrayList<>(Collections.nCopies(5, "item")));
        plain.refresh();
        assertEquals(0, plain.getCurrentPage());
        // With no items there are 0 pages without wrap, but wrap keeps one page of 6 empty cells.
        assertEquals(0, this.grid(false, 0).getPageCount());
        final PagedGrid empty = this.grid(true, 0);
        assertEquals(1, empty.getPageCount());
        assertEquals(6, empty.getChildren().length);
    }

    @Test
    public void gridDragSettlesOnPageByThresholds() throws Exception {
        // From page 1, a 65 px drag right returns to page 0 but 64 stays. From page 0, 106 px left
        // advances but 105 stays.
        assertEquals(0, this.settle(1, 65));
        assertEquals(1, this.settle(1, 64));
        assertEquals(1, this.settle(0, -106));
        assertEquals(0, this.settle(0, -105));
    }

    /** Drags the 300-wide grid by dx on the page and returns the page it settles on. */
    private int settle(final int page, final int dx) throws Exception {
        final PagedGrid grid = this.grid(false, 13);
        grid.setPage(page);
        drag(grid, dx, 0, true);
        // While settling, the grid takes no touches, so hitTest is null.
        assertNull(grid.hitTest(10, 10));
        // 40 updates are enough for these drags to finish settling.
        for (int i = 0; i < 40; ++i) {
            grid.update();
        }
        // Touchable again: no settle running and the offset is back to 0.
        assertNotNull(grid.hitTest(10, 10));
        return grid.getCurrentPage();
    }

    @Test
    public void scrollDragMovesContent() throws Exception {
        final ScrollPanel p = this.panel();
        assertSame(p.find("0"), p.hitTest(50, 90));
        drag(p, 0, -30, false);
        // The zero drag before release leaves no velocity, so the content stays at -30 with child
        // 1 under y 90.
        p.onDrag(new DragEvent(0, 0));
        p.onTouchUp(new DragEvent(0, 0));
        assertSame(p.find("1"), p.hitTest(50, 90));
        assertEquals(-30, offset(p));
    }

    @Test
    public void scrollFlingLosesOnePixelPerUpdate() throws Exception {
        final ScrollPanel p = this.panel();
        // Released straight after a 5 px drag, so the fling starts at 5.
        drag(p, 0, -5, true);
        // While the fling runs, hitTest returns the panel itself rather than a child.
        assertSame(p, p.hitTest(50, 50));
        for (int i = 0; i < 10; ++i) {
            p.update();
        }
        // Ten updates move it 5, 4, 3, 2 and 1 px, 15 in all, from -5 to -20.
        assertEquals(-5 - 15, offset(p));
    }

    @Test
    public void scrollOvershootEasesBackToTop() throws Exception {
        final ScrollPanel p = this.panel();
        // Dragging down 10 pulls past the top. The zero drag leaves no fling, so after release
        // each update halves the overshoot: 10, 5, 2, 1, 0.
        drag(p, 0, 10, false);
        p.onDrag(new DragEvent(0, 0));
        p.update();
        assertEquals(10, offset(p));
        p.onTouchUp(new DragEvent(0, 0));
        for (final int expected : new int[] {5, 2, 1, 0}) {
            p.update();
            assertEquals(expected, offset(p));
        }
    }

    @Test
    public void scrollSnapToEndMeetsBottom() throws Exception {
        final ScrollPanel p = this.panel();
        p.onTouchDown(new DragEvent(0, 0));
        // snapToEnd refuses and returns false while a touch is down.
        assertFalse(p.snapToEnd());
        p.onTouchUp(new DragEvent(0, 0));
        // It jumps so that the content end at 500 meets the view bottom at 200, an offset of -300
        // that an update does not move.
        assertTrue(p.snapToEnd());
        assertEquals(200 - 500, offset(p));
        p.update();
        assertEquals(-300, offset(p));
    }

    @Test
    public void scrolledAndDraggedChildrenStayInsideTheirView() throws Exception {
        // Each cell now holds a red 100×50 child, so drawn cells show red over the blue root.
        this.n(9, "cell", 0, 0, 0, 0).w(-1, (byte) 0, (short) 1).n(0, "fill", 0, 0, 100, 50).w(true, 0xFFFF0000, (short) 0);
        final byte[] cell = this.take();
        this.n(0, "root", 0, 0, 600, 400).w(true, 0xFF0000FF, (short) 2);
        this.n(10, "grid", 150, 50, 300, 100).w(false, (byte) 2, (byte) 3, false, (byte) 0, cell);
        this.n(11, "scroll", 250, 200, 100, 100).w(false, (short) 5);
        for (int i = 0; i < 5; ++i) {
            this.n(0, "" + i, 0, 0, 100, 100).w(true, 0xFFFF0000, (short) 0);
        }
        final Component root = this.read();
        final PagedGrid grid = (PagedGrid) root.find("grid");
        grid.setItems(new ArrayList<>(Collections.nCopies(13, "item")));
        grid.refresh();
        grid.setPage(1);
        // The previous page comes in from x -180, the current one goes out past x 300.
        drag(grid, 120, 0, false);
        assertTrue(((ScrollPanel) root.find("scroll")).snapToEnd());
        final Bitmap b = draw(root, 600, 400);
        // The grid spans x 150 to 450. Red at 160 is a cell, while 140 and 460 just outside stay
        // blue, so cells dragged out of the grid are clipped.
        assertEquals(0xFFFF0000, b.getPixel(160, 75));
        assertEquals(0xFF0000FF, b.getPixel(140, 75));
        assertEquals(0xFF0000FF, b.getPixel(460, 75));
        // The scroll panel spans 250 to 350 by 200 to 300. Snapped to its end it shows red at
        // 300,250 and leaves 300,190 above it blue.
        assertEquals(0xFFFF0000, b.getPixel(300, 250));
        assertEquals(0xFF0000FF, b.getPixel(300, 190));
    }

    @Test
    public void progressShowsTextAndClipsForegroundToShare() throws Exception {
        // Sets up MainActivity so that CustomActivity.current() exists when the bar loads its
        // image from the assets.
        Robolectric.buildActivity(MainActivity.class).setup();
        // img/5.png: two 32 px frames, fill #FF40C040 then base #FF404040; scaled to the bar's width.
        this.n(12, "bar", 0, 0, 100, 32).w(true, 5, 100 / 32f, 1f, (byte) 0, false);
        final ProgressBarView bar = (ProgressBarView) this.read();
        bar.setMaxValue(200);
        bar.setProgress(50);
        // The text reads progress/max.
        assertEquals("50/200", bar.getText());
        bar.setMaxValue(100);
        bar.setProgress(30);
        bar.start();
        // At 30/100 the fill covers the left 30 of the bar's 100 px, so x 15 shows the fill colour
        // and x 70 the base.
        final Bitmap b = draw(bar, 100, 32);
        assertEquals(0xFF40C040, b.getPixel(15, 16));
        assertEquals(0xFF404040, b.getPixel(70, 16));
    }

    @Test
    public void richTextColourRunDrawsItsColour() {
        final Bitmap b = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        // The plain WW draws in the default green, and the colour run draws in red.
        new RichText("WW@{#FFFF0000|WW}", 0xFF00FF00, 40).draw(new Canvas(b), 300);
        assertTrue(has(b, 0xFFFF0000));
        assertTrue(has(b, 0xFF00FF00));
    }

    @Test
    public void richTextFaceDrawsFaceBitmapAtTextSize() throws Exception {
        final Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFF0000FF);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Faces.gifs is static, so it is saved here and restored in finally for later tests.
        final Gif[] saved = Faces.gifs;
        // Slot 1 holds a face decoded from an 8×8 blue PNG, and slot 0 stays null.
        Faces.gifs = new Gif[] {null, Gif.read(new DataInputStream(new ByteArrayInputStream(png.toByteArray())))};
        try {
            final Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            new RichText("@{$1}", -1, 20).draw(new Canvas(b), 40);
            // At text size 20 the face covers 20×20 pixels: 1,1 and 19,19 are blue, and x 21 stays
            // transparent.
            assertEquals(0xFF0000FF, b.getPixel(1, 1));
            assertEquals(0xFF0000FF, b.getPixel(19, 19));
            assertEquals(0, b.getPixel(21, 10));
        } finally {
            Faces.gifs = saved;
        }
    }

    @Test
    public void richTextHeightGrowsWhenNarrowerUpToLineLimit() {
        final RichText t = new RichText("abcdefghij abcdefghij", -1, 16);
        // One line at size 16 is 20 high. At width 50 the text wraps to 3 or more lines, and a
        // limit of 2 caps the height at 40.
        assertEquals(20, t.getHeight(1000));
        assertTrue(t.getHeight(50) >= 60);
        t.setLineLimit(2);
        assertEquals(40, t.getHeight(50));
    }
}
