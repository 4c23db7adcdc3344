/*
 * Keeps the panels it showed in show order and opens or closes their views on ScreenManager.
 * remove only closes the view; a panel leaves the list only through closed, and updatePanels calls
 * onUpdate on each panel still listed.
 */
package engine.manager;

import engine.core.Engine;
import engine.core.Registry;
import engine.screen.ScreenManager;
import engine.widget.Panel;

import java.util.ArrayList;

/**
 * Shows engine.widget panels on the screen stack and tells them when an awaited reply arrived.
 */
public final class PanelManager {
    private static final PanelManager instance = new PanelManager();
    private final ArrayList<Panel> shown = new ArrayList<>();

    public static PanelManager getInstance() {
        return instance;
    }

    public void show(final Panel panel) {
        // A panel already listed is not opened or shown again.
        if (!this.shown.contains(panel)) {
            this.shown.add(panel);
            ScreenManager.getInstance().open(panel.getView());
            panel.onShow();
        }
    }

    /**
     * Closes the panel shown last.
     */
    public void close() {
        // The list is not changed here; the panel stays last until closed(panel) removes it.
        if (!this.shown.isEmpty()) {
            this.remove(this.shown.get(this.shown.size() - 1));
        }
    }

    public void remove(final Panel panel) {
        ScreenManager.getInstance().close(panel.getView());
    }

    public void closed(final Panel panel) {
        this.shown.remove(panel);
    }

    public Registry getSender() {
        return Engine.getInstance().getRegistry();
    }

    public void updatePanels() {
        // Iterates a copy, so panels may show or close panels from onUpdate.
        for (final Panel panel : new ArrayList<>(this.shown)) {
            panel.onUpdate();
        }
    }
}
