/*
 * A screen that places itself on the fixed 800 x 480 area by alignment and closes itself through
 * its close callback.
 */
package engine.widget;

import engine.callback.Callback;
import engine.layout.HAlign;
import engine.layout.VAlign;
import engine.screen.ScreenManager;

public class Page extends engine.ui.base.Component {
    protected final Callback closeCallback = (source, e) -> {
        // The event is marked done only when onClose reports that the page closed; an override
        // that returns false leaves it unmarked.
        if (this.onClose()) {
            e.done();
        }
    };

    public final void setAlign(final HAlign h, final VAlign v) {
        // Anything other than Left or Center aligns right; e.g. a 200 px wide page centred gets x
        // = (800 - 200) / 2 = 300.
        final int x = h == HAlign.Left ? 0 : h == HAlign.Center ? (ScreenManager.WIDTH - this.width) / 2 : ScreenManager.WIDTH - this.width;
        // The same rule holds vertically: anything other than Top or Center aligns to the bottom.
        final int y = v == VAlign.Top ? 0 : v == VAlign.Center ? (ScreenManager.HEIGHT - this.height) / 2 : ScreenManager.HEIGHT - this.height;
        this.setPosition(x, y);
    }

    public final void hide() {
        ScreenManager.getInstance().close(this);
    }

    /**
     * Answers the close button; true when the page closed.
     */
    public boolean onClose() {
        this.hide();
        return true;
    }
}
