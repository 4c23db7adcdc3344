package engine.widget;

/**
 * Binds an item (null for an empty slot) to a freshly built cell.
 */
public interface CellRenderer {
    boolean render(Cell item, Object data);
}
