/*
 * Shows one shared, lazily created overlay that wraps the dialog window layout, sets its text and
 * resets a 60-update countdown on each call to show. Each update counts down, and at zero the
 * overlay closes itself and runs the callback stored by the latest show. Drawing fades with the
 * countdown, and hitTest returning null lets touches pass through.
 */
package game.ui.notice;

import android.graphics.Canvas;

import app.ui.widget.TextDisplay;
import app.ui.widget.base.Component;
import app.ui.widget.base.Element;
import engine.callback.Callback;
import engine.screen.ScreenManager;
import engine.widget.dialog.Dialogs;

/**
 * A transient line in the window layout that fades out after about two seconds without taking
 * touches; the callback, if any, runs when it is gone.
 */
public final class Notice extends engine.ui.base.Component {
    /**
     * At the activity's 33 ms tick, 60 updates come to about 1980 ms.
     */
    private static final int FRAMES = 60;
    private static Notice instance;
    private Callback onHidden;
    private int frames;

    public static void show(final String text, final Callback onHidden) {
        if (instance == null) {
            instance = new Notice();
        }
        final Component window = Dialogs.getWindowLayout();
        // The overlay re-parents the window layout only when it is not already inside it, so
        // repeated shows reuse the existing tree.
        if (window.getParent() != instance) {
            instance.removeAll();
            instance.add(window);
            instance.setSize(ScreenManager.WIDTH, ScreenManager.HEIGHT);
        }
        ((TextDisplay) window.find("lab_text")).setText(text);
        instance.onHidden = onHidden;
        instance.frames = FRAMES;
        // The overlay is closed before it is shown, so a call while it is already visible starts
        // it over with the new text and callback.
        ScreenManager.getInstance().close(instance);
        instance.show();
    }

    @Override
    public Element hitTest(final int x, final int y) {
        return null;
    }

    @Override
    protected void onUpdate() {
        if (--this.frames <= 0) {
            ScreenManager.getInstance().close(this);
            if (this.onHidden != null) {
                this.onHidden.call(this, null);
            }
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        // Alpha is frames*17, capped at 255. It stays fully opaque down to 15 frames left (15*17 =
        // 255), then 14 gives 238 and 1 gives 17.
        canvas.saveLayerAlpha(null, Math.min(255, this.frames * 17));
        super.draw(canvas);
        canvas.restore();
    }
}
