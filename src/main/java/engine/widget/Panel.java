package engine.widget;

import app.ui.widget.base.Component;
import engine.listener.Callback;
import engine.manager.PanelManager;

/**
 * Owns the view that setLayout loads; PanelManager opens that view on the screen stack. onShow,
 * onBack and onUpdate are panel hooks (onUpdate runs when an awaited reply has arrived).
 */
public class Panel {
    private final engine.ui.base.Component view = new engine.ui.base.Component() {
        @Override
        public boolean onBack() {
            return Panel.this.onBack();
        }

        @Override
        public void onClosed() {
            PanelManager.getInstance().closed(Panel.this);
        }
    };
    protected final Callback defaultCloseListener = (source, result) -> {
        this.dismiss();
        result.finish();
    };

    public final engine.ui.base.Component getView() {
        return this.view;
    }

    public final void setLayout(final String name) {
        this.view.load(name);
    }

    public final Component findView(final String name) {
        return this.view.find(name);
    }

    public final void addHandler(final int id, final Callback handler) {
        this.view.listen((short) id, handler);
    }

    public final void moveTo(final int x, final int y) {
        this.view.setPosition(x, y);
    }

    public final void dismiss() {
        PanelManager.getInstance().remove(this);
    }

    public void onShow() {
    }

    public boolean onBack() {
        this.dismiss();
        return true;
    }

    public void onUpdate() {
    }
}
