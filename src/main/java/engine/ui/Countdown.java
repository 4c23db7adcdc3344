/*
 * Keeps an absolute deadline on the uptime clock, so the shown time depends on when it is read,
 * not on how often updates run.
 */
package engine.ui;

import android.os.SystemClock;

import engine.event.Listener;

/**
 * Counts seconds down to 0 and shows them as mm:ss; at 0 it calls its finish listener once, with
 * itself as the source.
 */
public class Countdown extends Label {
    private long end;
    /**
     * Starts true, so a countdown that was never given a time never fires its listener.
     */
    private boolean finished = true;
    private Listener finishListener;

    public void setTime(final long seconds) {
        // uptimeMillis does not advance during deep sleep, so time asleep is not counted down.
        this.end = SystemClock.uptimeMillis() + seconds * 1000;
        this.finished = false;
        this.show();
    }

    public long getRemaining() {
        // Rounds up to whole seconds and clamps at 0: 1500 ms left gives 2 and 1 ms gives 1, while
        // a passed deadline gives 0.
        return Math.max(0, (this.end - SystemClock.uptimeMillis() + 999) / 1000);
    }

    public void setFinishListener(final Listener listener) {
        this.finishListener = listener;
    }

    private long show() {
        final long left = this.getRemaining();
        this.setText(String.format("%02d:%02d", left / 60, left % 60));
        return left;
    }

    @Override
    protected void onUpdate() {
        // Refreshes the text on each tick until 0 is shown, then latches finished so the listener
        // runs once per setTime.
        if (!this.finished && this.show() == 0) {
            this.finished = true;
            if (this.finishListener != null) {
                this.finishListener.onEvent(this, new engine.dispatch.Event());
            }
        }
    }
}
