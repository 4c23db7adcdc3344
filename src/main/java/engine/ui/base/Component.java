package engine.ui.base;

import app.ui.widget.base.Container;
import engine.dispatch.Dispatcher;
import engine.event.Listener;
import engine.screen.ScreenManager;
import engine.widget.Layouts;

import java.util.ArrayList;

/**
 * A screen on the stack: a container loaded from a layout, whose packet listeners are registered
 * while it is open.
 */
public class Component extends Container {
    private final ArrayList<Short> ids = new ArrayList<>();
    private final ArrayList<Listener> listeners = new ArrayList<>();
    private boolean open;

    public final boolean isOpen() {
        return this.open;
    }

    public final void setOpen(final boolean open) {
        this.open = open;
        for (int i = 0; i < this.ids.size(); ++i) {
            if (open) {
                Dispatcher.getInstance().addListener(this.ids.get(i), this.listeners.get(i));
            } else {
                Dispatcher.getInstance().removeListener(this.ids.get(i), this.listeners.get(i));
            }
        }
    }

    public final void listen(final short id, final Listener listener) {
        this.ids.add(id);
        this.listeners.add(listener);
        if (this.open) {
            Dispatcher.getInstance().addListener(id, listener);
        }
    }

    /**
     * Adds the layout's root view; the screen takes the root's extent.
     */
    public final void load(final String name) {
        final app.ui.widget.base.Component view = Layouts.load(name);
        this.add(view);
        this.setSize(view.getLeft() + view.getWidth(), view.getTop() + view.getHeight());
    }

    public void show() {
        ScreenManager.getInstance().open(this);
    }

    public void onOpen() {
    }

    /**
     * Runs after the screen was taken off the stack.
     */
    public void onClosed() {
    }

    public boolean onBack() {
        ScreenManager.getInstance().close(this);
        return true;
    }
}
