/*
 * A tree node that exposes its direct children as an array.
 */
package app.ui.widget.base;

public interface Node {
    Node[] getChildren();
}
