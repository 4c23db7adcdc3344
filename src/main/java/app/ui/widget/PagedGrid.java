/*
 * Shows adapter items in a rows-by-columns grid, one page at a time, and switches pages by
 * horizontal drag. Each cell is placed by its index within a page, so every page reuses the same
 * slots, and touch, hit testing and drawing add currentPage times cellsPerPage to reach the cells
 * of the shown page. Drag callbacks add up dragOffset, onTouchUp chooses targetPage, and onUpdate
 * animates each frame until it commits the move through setPage, which notifies the page
 * listeners. While targetPage is set or dragOffset is nonzero, no touch or hit test reaches a
 * cell. pageCount comes from measureContent.
 */
package app.ui.widget;

import android.graphics.Canvas;

import app.ui.event.ChangeListener;
import app.ui.input.gesture.DragEvent;
import app.ui.input.gesture.TouchEvent;
import app.ui.style.background.Background;
import app.ui.style.background.BackgroundReader;
import app.ui.widget.base.Element;
import app.ui.widget.base.Insets;
import app.ui.widget.base.LayoutItem;
import app.ui.widget.base.LayoutObserver;

import java.io.DataInputStream;

public final class PagedGrid extends AdapterView implements LayoutObserver {
    private int cellHeight;
    private int cellWidth;
    private byte columns;
    private int currentPage;
    /**
     * Horizontal pixel shift of the shown page: positive after a rightward drag, which brings the
     * previous page in from the left, negative after a leftward one, and zero at rest.
     */
    private int dragOffset;
    private byte rows;
    private boolean wrapAround;
    private int pageCount;
    private int cellsPerPage;
    private ChangeListener pageListener;
    private TextDisplay pageIndexListener;
    /**
     * -1 means no settle animation; any other value is the page onUpdate is sliding toward, chosen
     * by onTouchUp.
     */
    private int targetPage;

    /**
     * cellsPerPage is rows times columns, e.g. 2 rows by 3 columns gives 6; layoutChildren later
     * divides the grid's width and height by columns and rows.
     */
    private PagedGrid(final byte rows, final byte columns, final boolean wrapAround, final ItemTemplate layout) {
        this.wrapAround = false;
        this.cellsPerPage = 2;
        this.targetPage = -1;
        this.pageListener = null;
        this.pageIndexListener = null;
        this.rows = rows;
        this.columns = columns;
        this.cellsPerPage = this.rows * columns;
        this.wrapAround = wrapAround;
        this.layout = layout;
        this.setFocusable(true);
    }

    private void layoutCell(final int index) {
        final Cell cell = this.cells[index];
        final Insets margins = cell.getMargins();
        // The index modulo cellsPerPage puts every page's cells in the same slots: with 3 columns,
        // 6 per page and 100 by 50 cells, index 8 is slot 2, so column 2, row 0, at x 200 plus the
        // left margin and y 0 plus the top margin.
        cell.setPosition(index % this.cellsPerPage % this.columns * this.cellWidth + margins.left, index % this.cellsPerPage / this.columns * this.cellHeight + margins.top);
        // The size takes off only the right and bottom margins; the left and top margins shift the
        // position instead.
        cell.setSize(this.cellWidth - margins.right, this.cellHeight - margins.bottom);
    }

    @Override
    public final void dispatchTouch(final int x, final int y, final TouchEvent event) {
        final int left = this.left;
        final int top = this.top;
        boolean animating;
        // A pending target page or any drag offset counts as animating, and then the touch is
        // dropped entirely, so cells are only touched while their page is at rest.
        if (this.targetPage == -1 && this.dragOffset == 0) {
            animating = false;
        } else {
            animating = true;
        }
        if (!animating && this.getBounds().contains(x - left, y - top)) {
            // Maps the point to a cell of the shown page: on page 1 with 6 per page, 3 columns and
            // 100 by 50 cells, a point at 150, 60 inside the grid is column 1, row 1, so index 6 +
            // 1 + 3 = 10.
            final int index = this.currentPage * this.cellsPerPage + (x - left) / this.cellWidth + (y - top) / this.cellHeight * this.columns;
            // A slot on a partly filled last page has no cell; the touch then goes straight to the
            // grid's own listener.
            if (index < this.cells.length) {
                this.cells[index].dispatchTouch(x - left, y - top, event);
                if (event.isConsumed()) {
                    return;
                }
            }
            // Reached when the cell left the event unconsumed or the slot was empty.
            if (this.touchListener != null) {
                this.touchListener.onTouch(this, event);
            }
        }
    }

    @Override
    public final Element hitTest(final int x, final int y) {
        final int left = this.left;
        final int top = this.top;
        Element target;
        // Same gating and index mapping as dispatchTouch: while the grid is moving nothing is hit,
        // and on an empty slot or a cell that reports no hit the grid itself is returned if
        // visible and touchable.
        if (this.targetPage != -1 || this.dragOffset != 0) {
            target = null;
        } else if (this.getBounds().contains(x - left, y - top)) {
            final int index = this.currentPage * this.cellsPerPage + (x - left) / this.cellWidth + (y - top) / this.cellHeight * this.columns;
            if (index < this.cells.length) {
                final Element hit = this.cells[index].hitTest(x - left, y - top);
                if (hit != null) {
                    return hit;
                }
            }
            if (!this.isVisible() || !this.isTouchable()) {
                target = null;
            } else {
                target = this;
            }
        } else {
            target = null;
        }
        return (target);
    }

    @Override
    public final Element hitTestReverse(final int x, final int y) {
        final int left = this.left;
        final int top = this.top;
        Element target;
        if (this.targetPage != -1 || this.dragOffset != 0) {
            target = null;
        } else {
            target = null;
            if (this.getBounds().contains(x - left, y - top)) {
                final int index = this.currentPage * this.cellsPerPage + (x - left) / this.cellWidth + (y - top) / this.cellHeight * this.columns;
                if (index < this.cells.length) {
                    final Element hit = this.cells[index].hitTestReverse(x - left, y - top);
                    if (hit != null) {
                        return hit;
                    }
                }
                // Unlike hitTest, the grid itself is returned only when it has more than one page,
                // the same test isScrollable uses.
                target = (this.pageCount > 1) ? this : null;
            }
        }
        return target;
    }

    @Override
    public final boolean isScrollable() {
        return this.pageCount > 1;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final byte getColumns() {
        return this.columns;
    }

    public final byte getRows() {
        return this.rows;
    }

    /**
     * The page is not clamped here; listeners fire only when the page really changes, and the
     * index text is 1-based, so page 0 of 3 reads 1/3.
     */
    public final void setPage(final int currentPage) {
        if (this.currentPage != currentPage) {
            this.currentPage = currentPage;
            if (this.pageListener != null) {
                this.pageListener.onChange(this, null);
            }
            if (this.pageIndexListener != null) {
                this.pageIndexListener.setText(this.currentPage + 1 + "/" + this.pageCount);
            }
        }
    }

    public final void setPageIndexListener(final TextDisplay pageIndexListener) {
        this.pageIndexListener = pageIndexListener;
        if (this.pageIndexListener != null) {
            this.pageIndexListener.setText(this.currentPage + 1 + "/" + this.pageCount);
        }
    }

    public final void setPageListener(final ChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public final void relayoutChild(final LayoutItem item) {
        // The cell is located by its index in cells and laid out again in its slot with the
        // current cell size.
        this.layoutCell(this.indexOf((Cell) item));
    }

    // While dragging, the current page and the neighbour coming into view are drawn side by side.
    @Override
    public final void drawChildren(final Canvas canvas) {
        // With a null canvas the drag path is never taken, so the cells of the shown page are
        // drawn untranslated.
        final boolean dragging = this.dragOffset != 0 && canvas != null;
        final int perPage = this.rows * this.columns;
        if (dragging) {
            if (this.dragOffset > 0) {
                if (this.currentPage > 0) {
                    canvas.save();
                    // The previous page is shifted left by width minus dragOffset, so its right
                    // edge sits at dragOffset: width 300 and offset 120 shift it by -180.
                    canvas.translate(this.dragOffset - this.width, 0.0f);
                    final int pageStart = (this.currentPage - 1) * perPage;
                    // Columns still fully off-screen are skipped: (300 - 120) / 100 = 1, so only
                    // columns 1 and 2 are drawn, the first starting at -80.
                    int firstColumn = (this.width - this.dragOffset) / this.cellWidth;
                    if (firstColumn < 0) {
                        firstColumn = 0;
                    }
                    // Cells are visited column by column; break only ends the rows of one column,
                    // so later columns of a partly filled page are still tried.
                    for (int column = firstColumn; column < this.columns; ++column) {
                        for (int row = 0; row < this.rows; ++row) {
                            final int index = this.columns * row + pageStart + column;
                            if (index >= this.cells.length) {
                                break;
                            }
                            this.cells[index].draw(canvas);
                        }
                    }
                    canvas.restore();
                }
                if (this.currentPage < this.pageCount) {
                    canvas.save();
                    canvas.translate(this.dragOffset, 0.0f);
                    final int pageStart = this.currentPage * perPage;
                    // The shown page slides right by dragOffset and loses columns pushed past the
                    // right edge: with offset 120 and 100-pixel cells, 3 - 1 = 2 columns are
                    // drawn.
                    int columnCount = this.columns - this.dragOffset / this.cellWidth;
                    if (columnCount < 0) {
                        columnCount = 0;
                    }
                    for (int column = 0; column < columnCount; ++column) {
                        for (int row = 0; row < this.rows; ++row) {
                            final int index = this.columns * row + pageStart + column;
                            if (index >= this.cells.length) {
                                break;
                            }
                            this.cells[index].draw(canvas);
                        }
                    }
                    canvas.restore();
                }
            } else {
                if (this.currentPage < this.pageCount) {
                    canvas.save();
                    canvas.translate(this.dragOffset, 0.0f);
                    final int pageStart = this.currentPage * perPage;
                    // Dragged left, the shown page moves by the negative offset and its leading
                    // columns leave view: offset -120 gives first column 120 / 100 = 1.
                    int firstColumn = -this.dragOffset / this.cellWidth;
                    if (firstColumn < 0) {
                        firstColumn = 0;
                    }
                    for (int column = firstColumn; column < this.columns; ++column) {
                        for (int row = 0; row < this.rows; ++row) {
                            final int index = this.columns * row + pageStart + column;
                            if (index >= this.cells.length) {
                                break;
                            }
                            this.cells[index].draw(canvas);
                        }
                    }
                    canvas.restore();
                }
                if (this.currentPage + 1 < this.pageCount) {
                    canvas.save();
                    // The next page enters from the right at width plus dragOffset, 180 for width
                    // 300 and offset -120, so 3 - 180 / 100 = 2 of its columns are drawn.
                    canvas.translate(this.dragOffset + this.width, 0.0f);
                    final int pageStart = (this.currentPage + 1) * perPage;
                    int columnCount = this.columns - (this.width + this.dragOffset) / this.cellWidth;
                    if (columnCount < 0) {
                        columnCount = 0;
                    }
                    for (int column = 0; column < columnCount; ++column) {
                        for (int row = 0; row < this.rows; ++row) {
                            final int index = this.columns * row + pageStart + column;
                            if (index >= this.cells.length) {
                                break;
                            }
                            this.cells[index].draw(canvas);
                        }
                    }
                    canvas.restore();
                }
            }
        } else {
            // At rest only the shown page is drawn, row by row; here break ends one row when the
            // cells run out.
            final int pageStart = this.currentPage * perPage;
            for (int row = 0; row < this.rows; ++row) {
                for (int column = 0; column < this.columns; ++column) {
                    final int index = this.columns * row + pageStart + column;
                    if (index >= this.cells.length) {
                        break;
                    }
                    this.cells[index].draw(canvas);
                }
            }
        }
    }

    @Override
    public final void onTouchDown(final DragEvent event) {
        // A touch-down's dx is added to dragOffset the same way as a drag step.
        this.dragOffset += event.dx;
        event.consume();
    }

    @Override
    public final void onDrag(final DragEvent event) {
        this.dragOffset += event.dx;
        event.consume();
    }

    // Picks the page to settle on from how far the grid was dragged.
    @Override
    public final void onTouchUp(final DragEvent event) {
        // Dragging right more than 64 pixels goes back a page, while going forward needs a
        // leftward drag beyond 35% of the width, 105 pixels for a 300-pixel grid; the first and
        // last pages cannot be left in those directions.
        if (this.dragOffset > 64 && this.currentPage > 0) {
            this.targetPage = this.currentPage - 1;
        } else if (this.dragOffset < -(this.width * 0.35) && this.currentPage < this.pageCount - 1) {
            this.targetPage = this.currentPage + 1;
        } else {
            // Staying put still sets targetPage, so onUpdate eases dragOffset back to zero and
            // touches stay blocked until it does.
            this.targetPage = this.currentPage;
        }
        event.consume();
    }

    @Override
    public final void layoutChildren() {
        // Integer division leaves any remainder of width or height unused, e.g. 320 over 3 columns
        // gives 106-pixel cells.
        this.cellWidth = this.width / this.columns;
        this.cellHeight = this.height / this.rows;
        for (int i = 0; i < this.cells.length; ++i) {
            this.layoutCell(i);
        }
    }

    @Override
    protected final int measureContent() {
        int size;
        if (this.items == null) {
            size = 0;
        } else {
            size = this.items.size();
        }
        // Ceiling division: 13 items at 6 per page give (13 + 5) / 6 = 3 pages, and no items give
        // 0.
        this.pageCount = (size + this.cellsPerPage - 1) / this.cellsPerPage;
        // With wrapAround an empty grid still reports one page.
        if (this.pageCount == 0 && this.wrapAround) {
            this.pageCount = 1;
        }
        // When items shrink, the page moves back to the last page.
        if (this.pageCount > 0 && this.currentPage >= this.pageCount) {
            this.setPage(this.pageCount - 1);
        }
        // The index text is refreshed on every measure since pageCount may change without setPage
        // firing.
        if (this.pageIndexListener != null) {
            this.pageIndexListener.setText(this.currentPage + 1 + "/" + this.pageCount);
        }
        int count;
        // With wrapAround the count is padded to whole pages, 3 times 6 = 18 for 13 items;
        // otherwise it is the item count.
        if (this.wrapAround) {
            count = this.pageCount * this.cellsPerPage;
        } else {
            count = size;
        }
        return count;
    }

    // Slides toward the target page, moving half the remaining distance per step (at most 32).
    @Override
    protected final void onUpdate() {
        int step = 32;
        boolean snapping = true;
        if (this.targetPage == -1) {
            snapping = false;
        }
        if (snapping) {
            if (this.currentPage == this.targetPage) {
                // Settling on the same page: the offset loses half of itself each update, e.g.
                // 100, 50, 25, 13, 7, 4, 2, 1, then it and targetPage are reset.
                this.dragOffset -= this.dragOffset >> 1;
                if (Math.abs(this.dragOffset) <= 1) {
                    this.targetPage = -1;
                    this.dragOffset = 0;
                }
            } else if (this.currentPage > this.targetPage) {
                // Shift binds looser than minus, so this is (width - dragOffset) / 2: width 300 at
                // offset 120 leaves 90, above 32, so the step stays 32; with 60 pixels left the
                // step is 30.
                final int half = this.width - this.dragOffset >> 1;
                if (half <= 32) {
                    if (half == 0) {
                        step = 1;
                    } else {
                        step = half;
                    }
                }
                this.dragOffset = step + this.dragOffset;
                // Once the old page has slid fully off, the page changes and the offset returns to
                // zero, so the new page is drawn at rest exactly where it was showing.
                if (this.dragOffset >= this.width) {
                    this.setPage(this.targetPage);
                    this.targetPage = -1;
                    this.dragOffset = 0;
                }
            } else {
                // Mirror case for the next page: dragOffset falls toward -width, with half of
                // (width + dragOffset) as the step near the end and at least 1.
                final int half = this.width + this.dragOffset >> 1;
                if (half <= 32) {
                    if (half == 0) {
                        step = 1;
                    } else {
                        step = half;
                    }
                }
                this.dragOffset -= step;
                if (this.dragOffset <= -this.width) {
                    this.setPage(this.targetPage);
                    this.targetPage = -1;
                    this.dragOffset = 0;
                }
            }
        }
    }

    @Override
    protected final void onStart() {
        // prepare here and release in onStop bracket the time the grid is started.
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

    /**
     * Reads, in order: x, y, width and height as shorts, a flag and optional background, rows and
     * columns as bytes, the wrapAround flag, a scroll mode index and the item template.
     */
    public static PagedGrid load(DataInputStream stream) throws Exception {
        short x = stream.readShort();
        short y = stream.readShort();
        short width = stream.readShort();
        short height = stream.readShort();
        Background decorator = null;
        if(stream.readBoolean()) {
            decorator = BackgroundReader.read(stream);
        }

        byte rows = stream.readByte();
        byte columns = stream.readByte();
        boolean wrapAround = stream.readBoolean();
        // The byte is an ordinal of ScrollMode; one outside its range throws
        // ArrayIndexOutOfBoundsException.
        AdapterView.ScrollMode scrollMode = AdapterView.ScrollMode.values()[stream.readByte()];
        ItemTemplate layout = ItemTemplate.load(stream);
        PagedGrid grid = new PagedGrid(rows, columns, wrapAround, layout);
        grid.setBounds(x, y, width, height);
        grid.requestLayout();
        grid.decorator = decorator;
        grid.setScrollMode(scrollMode);
        return grid;
    }
}
