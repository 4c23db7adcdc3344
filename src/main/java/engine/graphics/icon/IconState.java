package engine.graphics.icon;

import app.ui.image.Sprite;
import engine.layout.style.Style;

/**
 * A state that is shown as its sprite's frame.
 */
public final class IconState extends Style {
    private final Sprite sprite;

    public IconState(final Sprite sprite) {
        super(new int[0]);
        this.sprite = sprite;
    }

    @Override
    public void setState(final int state) {
        super.setState(state);
        this.sprite.setFrame(state);
    }
}
