package engine.widget;

import android.graphics.Canvas;

import app.ui.widget.base.Component;
import engine.layout.style.Style;

/**
 * A box drawn in its style's state (0 off, 1 on).
 */
public class ChoiceBox extends Component {
    Style style;

    public Style getStyle() {
        return this.style;
    }

    @Override
    protected void drawContent(final Canvas c) {
        this.style.draw(c, this.width, this.height);
    }
}
