/*
 * Adds an active switch to the countdown; setDuration restarts it with a new time.
 */
package engine.widget;

import engine.ui.Countdown;

public class CountDown extends Countdown {
    private boolean active = true;

    /**
     * An inactive countdown is hidden and does not tick.
     */
    public void setActive(final boolean active) {
        this.active = active;
        this.setVisible(active);
    }

    public void setDuration(final long seconds) {
        this.setTime(seconds);
    }

    @Override
    protected void onUpdate() {
        // While inactive the deadline still runs out, so after reactivation the shown time jumps,
        // and the listener fires on the next update if the time has passed.
        if (this.active) {
            super.onUpdate();
        }
    }
}
