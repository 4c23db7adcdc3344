package engine.ui;

import engine.event.Listener;
import engine.screen.ScreenManager;

public class Panel extends engine.ui.base.Component {
    protected final Listener closeListener = (source, e) -> {
        this.dismiss();
        e.finish();
    };

    public final void center() {
        this.setPosition((ScreenManager.WIDTH - this.width) / 2, (ScreenManager.HEIGHT - this.height) / 2);
    }

    public final void dismiss() {
        ScreenManager.getInstance().close(this);
    }

    /**
     * Not consumed: a hosted sub-page hands the back key to its host below.
     */
    @Override
    public boolean onBack() {
        return false;
    }

    /**
     * Runs after the panel was closed.
     */
    public void onClose() {
    }

    @Override
    public final void onClosed() {
        this.onClose();
    }
}
