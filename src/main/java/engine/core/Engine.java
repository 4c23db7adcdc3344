/*
 * Process-wide singleton holding the request/reply Registry and a draw-mode int, and forwarding
 * page closing, page clearing and image cache clearing to ScreenManager, ImageCache and
 * ImageStore.
 */
package engine.core;

import app.res.ImageCache;
import engine.screen.ScreenManager;
import engine.ui.base.Component;
import mapp.res.ImageStore;

public final class Engine {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final Engine instance = new Engine();
    private final Registry registry = new Registry();
    private int drawMode;

    public static Engine getInstance() {
        return instance;
    }

    public void setDrawMode(final int drawMode) {
        this.drawMode = drawMode;
    }

    public int getDrawMode() {
        return this.drawMode;
    }

    public Registry getRegistry() {
        return this.registry;
    }

    public void closePage(final Component page) {
        ScreenManager.getInstance().close(page);
    }

    public void clearPages() {
        ScreenManager.getInstance().clear();
    }

    public void clearCache() {
        ImageCache.clear();
        ImageStore.clear();
    }
}
