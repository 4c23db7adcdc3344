package engine.widget;

import app.ui.widget.base.Component;
import engine.callback.Callback;

/**
 * A grid cell as callers see it; app.ui.widget.Cell implements it.
 */
public interface Cell {
    Component find(String name);

    boolean isSelected();

    void setCallback(Callback cb);

    Object getData();

    Object getTag();

    Object getSprite();
}
