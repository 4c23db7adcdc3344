/*
 * Base activity whose onCreate records itself as the static current activity, installs one
 * GameView, calls the subclass's initGame and starts a main-looper tick. Each tick updates
 * ScreenManager, invalidates the view and reposts itself 33 ms later, until onDestroy removes it.
 * The view scales the canvas from the fixed ScreenManager.WIDTH×HEIGHT up to its own size when
 * drawing, and scales touch coordinates back by the inverse ratio.
 */
package mapp.access;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import engine.core.Engine;
import engine.screen.ScreenManager;

/**
 * The running activity: one game view that draws the screen stack at the fixed logical size and
 * hands touches to it, and a main-looper tick of about 30 frames a second.
 */
public abstract class CustomActivity extends Activity {
    /**
     * Static so that helpers without a reference can reach the activity; it is set in onCreate
     * before initGame runs.
     */
    private static CustomActivity current;
    private final Handler tick = new Handler(Looper.getMainLooper());
    private GameView view;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            ScreenManager.getInstance().update();
            CustomActivity.this.view.invalidate();
            CustomActivity.this.tick.postDelayed(this, 33);
        }
    };

    public static CustomActivity current() {
        return current;
    }

    public abstract void initGame();

    public final View getGameView() {
        return this.view;
    }

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        current = this;
        this.view = new GameView(this);
        this.setContentView(this.view);
        // initGame runs after the view exists and before the first tick is posted, so the first
        // update sees its setup.
        this.initGame();
        this.tick.postDelayed(this.frame, 33);
    }

    @Override
    protected void onDestroy() {
        this.tick.removeCallbacks(this.frame);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the screen stack rather than finishing the activity.
        ScreenManager.getInstance().back();
    }

    private static final class GameView extends View {
        private final PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

        GameView(final Context context) {
            super(context);
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            // A nonzero draw mode turns on bitmap filtering, and zero clears any filter left from
            // before.
            canvas.setDrawFilter(Engine.getInstance().getDrawMode() != 0 ? this.filter : null);
            canvas.save();
            // For example, a view twice the logical size on both axes scales by 2, so logical
            // drawing fills the view.
            canvas.scale(this.getWidth() / (float) ScreenManager.WIDTH, this.getHeight() / (float) ScreenManager.HEIGHT);
            ScreenManager.getInstance().draw(canvas);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(final MotionEvent event) {
            // Touches are skipped before layout, when dividing by a zero size would give no usable
            // coordinate.
            if (this.getWidth() > 0 && this.getHeight() > 0) {
                ScreenManager.getInstance().touch(event.getActionMasked(), (int) (event.getX() * ScreenManager.WIDTH / this.getWidth()), (int) (event.getY() * ScreenManager.HEIGHT / this.getHeight()));
            }
            // Returning true keeps the view receiving the rest of each gesture.
            return true;
        }
    }
}
