package app.ui.widget;

import engine.callback.Callback;
import engine.ui.Icon;

/**
 * One cell of an AdapterView, built from its ItemTemplate.
 */
public class Cell extends Icon implements engine.widget.Cell {
    AdapterView owner;
    private Object tag;
    private Callback callback;

    @Override
    public boolean isSelected() {
        return this.owner != null && this.owner.getSelected() == this;
    }

    /**
     * A tap toggles this cell's selection in its owner, then calls cb with this cell and
     * finishes the event.
     */
    @Override
    public void setCallback(final Callback cb) {
        this.callback = cb;
        this.setClickListener((source, e) -> {
            if (this.owner != null) {
                this.owner.select(this);
            }
            this.fire(e);
            e.finish();
        });
    }

    void fire(final engine.event.Event e) {
        if (this.callback != null) {
            this.callback.call(this, e);
        }
    }

    @Override
    public Object getTag() {
        return this.tag;
    }

    public void setTag(final Object tag) {
        this.tag = tag;
    }
}
