/*
 * Keeps one shared stack in a list whose last entry is the top, and ties each screen's lifecycle
 * to it. Opening runs setOpen(true), start and onOpen in that order, and closing runs
 * setOpen(false), stop and onClosed. Each frame, update advances the engine registry before the
 * screens, and draw veils the canvas after every screen while the registry waits. Touch state
 * (press point, last point, drag target and dragging flag) is shared across the down, move and up
 * calls, so one gesture's events must arrive in that order.
 */
package engine.screen;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.ui.input.gesture.DragEvent;
import app.ui.input.gesture.TouchEvent;
import app.ui.widget.base.Element;
import engine.core.Engine;
import engine.core.Registry;
import engine.ui.base.Component;

import java.util.ArrayList;

/**
 * The screen stack: opens and closes screens, hands the back key to the top one, draws them bottom
 * to top and delivers touches from the top down. While a reply is awaited, touches are dropped.
 */
public final class ScreenManager {
    /**
     * Fixed logical screen size; Panel.center and Page.setAlign place screens against it.
     */
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;
    private static final ScreenManager instance = new ScreenManager();
    /**
     * Index 0 is the bottom and the end is the top; the contains check in open keeps each screen
     * in it at most once.
     */
    private final ArrayList<Component> screens = new ArrayList<>();
    /**
     * The scrollable widget found at press time; null when the press hit nothing scrollable, and
     * after every release.
     */
    private app.ui.widget.base.Component dragTarget;
    private boolean dragging;
    /**
     * The press point, which the 8 px slop is measured from.
     */
    private int downX;
    private int downY;
    /**
     * The previous pointer point; every drag event carries the delta from it, e.g. moving x from
     * 100 to 112 sends +12.
     */
    private int lastX;
    private int lastY;

    public static ScreenManager getInstance() {
        return instance;
    }

    /**
     * The engine's registry; its waiting state gates both the dimming in draw and all touch
     * handling.
     */
    public Registry getLoading() {
        return Engine.getInstance().getRegistry();
    }

    public void open(final Component screen) {
        // A null or already stacked screen is ignored, so opening a screen twice does not run its
        // hooks twice.
        if (screen != null && !this.screens.contains(screen)) {
            this.screens.add(screen);
            // setOpen(true) registers the screen's packet listeners before start and onOpen run.
            screen.setOpen(true);
            screen.start();
            screen.onOpen();
        }
    }

    public void close(final Component screen) {
        // remove returns false for a screen not on the stack, so a second close runs no hooks.
        if (screen != null && this.screens.remove(screen)) {
            screen.setOpen(false);
            screen.stop();
            screen.onClosed();
        }
    }

    public void clear() {
        // Closes from the top down; each close shrinks the list, so the loop ends once the list is
        // empty.
        while (!this.screens.isEmpty()) {
            this.close(this.screens.get(this.screens.size() - 1));
        }
    }

    public Component top() {
        return this.screens.isEmpty() ? null : this.screens.get(this.screens.size() - 1);
    }

    /**
     * The top screen gets the back key; one that does not consume it (false) hands it down.
     */
    public void back() {
        // The loop body is empty because the condition itself calls onBack, walking down until a
        // screen returns true; an empty stack does nothing.
        for (int i = this.screens.size() - 1; i >= 0 && !this.screens.get(i).onBack(); --i) {
        }
    }

    public void update() {
        this.getLoading().update();
        // Iterates over a copy so that a screen opening or closing screens during its update does
        // not cause a ConcurrentModificationException.
        for (final Component screen : new ArrayList<>(this.screens)) {
            screen.update();
        }
    }

    public void draw(final Canvas canvas) {
        for (final Component screen : new ArrayList<>(this.screens)) {
            screen.draw(canvas);
        }
        // Drawn after all screens so that the translucent black (alpha 0x60) covers every one of
        // them while the registry waits.
        if (this.getLoading().isWaiting()) {
            canvas.drawARGB(0x60, 0, 0, 0);
        }
    }

    /**
     * A press that moves more than 8 px drags the scrollable component under it; otherwise its
     * release is a tap.
     */
    public void touch(final int action, final int x, final int y) {
        // Every touch is ignored while the registry waits, and the drag target chosen at press
        // time is dropped.
        if (this.getLoading().isWaiting()) {
            this.dragTarget = null;
            return;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = x;
            this.downY = y;
            this.lastX = x;
            this.lastY = y;
            this.dragging = false;
            this.dragTarget = null;
            // Walks screens from the top and stops at the first scrollable hit. It also stops at
            // the first screen whose hitTest finds anything at the point, so lower screens are
            // never searched past it.
            for (int i = this.screens.size() - 1; i >= 0 && this.dragTarget == null; --i) {
                final Element target = this.screens.get(i).hitTestReverse(x, y);
                if (target instanceof app.ui.widget.base.Component && ((app.ui.widget.base.Component) target).isScrollable()) {
                    this.dragTarget = (app.ui.widget.base.Component) target;
                } else if (this.screens.get(i).hitTest(x, y) != null) {
                    break;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A drag starts only once the pointer moves more than 8 px from the press on either
            // axis. E.g. a press at (100,100) then a move to (105,109) starts one (9 > 8), but a
            // move to (108,108) does not.
            if (!this.dragging && this.dragTarget != null && (Math.abs(x - this.downX) > 8 || Math.abs(y - this.downY) > 8)) {
                this.dragging = true;
                // The start of the drag is reported to the target as a touch-down with zero delta.
                this.dragTarget.onTouchDown(new DragEvent(0, 0));
            }
            if (this.dragging) {
                // The first drag step carries only the movement since the previous move event, not
                // the slop distance already travelled.
                this.dragTarget.onDrag(new DragEvent(x - this.lastX, y - this.lastY));
            }
            // Updated on every move, whether dragging or not, so every delta is relative to the
            // last event.
            this.lastX = x;
            this.lastY = y;
        } else if (action == MotionEvent.ACTION_UP) {
            if (this.dragging) {
                this.dragTarget.onTouchUp(new DragEvent(x - this.lastX, y - this.lastY));
            } else {
                // No drag began, so the release counts as a tap at the release point, even when a
                // scrollable target was found.
                this.tap(x, y);
            }
            this.dragging = false;
            this.dragTarget = null;
        }
    }

    /**
     * The topmost screen with something under the point takes the tap.
     */
    public void tap(final int x, final int y) {
        // If no screen has anything under the point, the tap is dropped.
        for (int i = this.screens.size() - 1; i >= 0; --i) {
            final Component screen = this.screens.get(i);
            if (screen.hitTest(x, y) != null) {
                screen.dispatchTouch(x, y, new TouchEvent(x, y));
                return;
            }
        }
    }
}
