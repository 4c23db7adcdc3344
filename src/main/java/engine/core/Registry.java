package engine.core;

import android.os.SystemClock;

import engine.manager.PanelManager;
import engine.texture.RenderParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pairs requests with their replies. While a reply is awaited (at most 10 s) the loading overlay
 * blocks touches; when it has been dispatched, the shown panels are updated.
 */
public final class Registry {
    private static final long TIMEOUT = 10000L;
    private final HashMap<Short, Short> bindings = new HashMap<>();
    private final HashMap<Short, Short> once = new HashMap<>();
    private final ArrayList<RenderParams> renderParams = new ArrayList<>();
    private boolean waiting;
    private short awaited;
    private long deadline;

    /** A lasting pairing: every send of req awaits resp. */
    public void bindResponse(final short req, final short resp) {
        this.bindings.put(req, resp);
    }

    /** A pairing for the next send of req only. */
    public void waitFor(final short req, final short resp) {
        this.once.put(req, resp);
    }

    public void send(final short req, final short resp) {
        waitFor(req, resp);
    }

    public void sent(final short id) {
        Short resp = this.once.remove(id);
        if (resp == null) {
            resp = this.bindings.get(id);
        }
        if (resp != null) {
            this.awaited = resp;
            this.waiting = true;
            this.deadline = SystemClock.uptimeMillis() + TIMEOUT;
        }
    }

    public void received(final short id) {
        if (this.waiting && id == this.awaited) {
            this.waiting = false;
            PanelManager.getInstance().updatePanels();
        }
    }

    public boolean isWaiting() {
        return this.waiting;
    }

    /** Gives up waiting once the deadline has passed. */
    public void update() {
        if (this.waiting && SystemClock.uptimeMillis() > this.deadline) {
            this.waiting = false;
        }
    }

    public void addRenderParams(final RenderParams p) {
        this.renderParams.add(p);
    }
}
