package app.ui.widget;

import android.graphics.Canvas;

import app.ui.style.background.Background;
import app.ui.widget.base.Component;
import app.ui.widget.base.Node;
import engine.widget.CellRenderer;

import java.util.ArrayList;

/**
 * Shows items as cells built from a template and bound by a renderer; at most one cell is
 * selected.
 */
public abstract class AdapterView extends Component {
    public enum ScrollMode {
        Horizontal, Vertical
    }

    protected ItemTemplate layout;
    protected Cell[] cells = new Cell[0];
    protected ArrayList items;
    protected Background decorator;
    private CellRenderer renderer;
    private Cell selected;
    private ScrollMode scrollMode = ScrollMode.Horizontal;

    public void setItems(final ArrayList items) {
        this.items = items;
    }

    public void setRenderer(final CellRenderer renderer) {
        this.renderer = renderer;
        this.refresh();
    }

    /**
     * Builds measureContent() fresh cells, each holding and rendered with its item (null past the
     * end of the items). The selection is cleared.
     */
    public void refresh() {
        final Cell[] made = new Cell[this.measureContent()];
        for (int i = 0; i < made.length; ++i) {
            final Object item = this.items != null && i < this.items.size() ? this.items.get(i) : null;
            final Cell cell = this.layout.create();
            cell.owner = this;
            cell.setData(item);
            if (this.renderer != null) {
                this.renderer.render(cell, item);
            }
            made[i] = cell;
        }
        this.cells = made;
        this.selected = null;
        this.layoutChildren();
    }

    public Cell getSelected() {
        return this.selected;
    }

    /**
     * Deselects; the cell that was selected gets its callback again, so its state can follow.
     */
    public void clearSelection() {
        final Cell previous = this.selected;
        this.selected = null;
        if (previous != null) {
            previous.fire(new engine.dispatch.Event());
        }
    }

    /**
     * Toggles the cell; selecting another deselects the previous one and fires its callback.
     */
    public void select(final Cell cell) {
        if (this.selected == cell) {
            this.selected = null;
        } else {
            this.clearSelection();
            this.selected = cell;
        }
    }

    public Cell getRow(final int index) {
        return this.cells[index];
    }

    public int indexOf(final engine.widget.Cell cell) {
        for (int i = 0; i < this.cells.length; ++i) {
            if (this.cells[i] == cell) {
                return i;
            }
        }
        return -1;
    }

    public void setScrollMode(final ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    @Override
    public Node[] getChildren() {
        return this.cells;
    }

    @Override
    protected void drawContent(final Canvas c) {
        if (this.decorator != null) {
            this.decorator.draw(c, this);
        }
    }

    protected abstract int measureContent();
}
