/*
 * An icon whose sprite frame is driven by an IconState, and whose clicks report a ViewEvent with
 * its table data and screen bounds.
 */
package engine.widget;

import com.game.dinner.Table;
import engine.graphics.icon.IconState;
import engine.ui.Icon;
import engine.widget.base.ViewEvent;

public class ItemView extends Icon {
    /**
     * Built from this icon's own sprite while the fields are initialised.
     */
    private final IconState state = new IconState(this.getSprite());

    /**
     * A state shown as the sprite's frame.
     */
    public IconState getState() {
        return this.state;
    }

    public void setTable(final Table table) {
        this.setData(table);
    }

    @Override
    public Object getClickSource() {
        return new ViewEvent(this.getData(), this.getScreenBounds());
    }
}
