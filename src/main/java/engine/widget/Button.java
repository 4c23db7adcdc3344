/*
 * Stores a table as the button's data, and makes a click report a ViewEvent holding that data and
 * the button's screen bounds.
 */
package engine.widget;

import com.game.dinner.Table;
import engine.callback.Callback;
import engine.widget.base.ViewEvent;

public class Button extends engine.ui.Button {
    public void setOnClick(final Callback cb) {
        this.setClickListener(cb);
    }

    public void setTable(final Table table) {
        this.setData(table);
    }

    @Override
    public Object getClickSource() {
        return new ViewEvent(this.getData(), this.getScreenBounds());
    }
}
