/*
 * Finish listener for the tea and drink countdowns; the source object is the countdown that
 * finished, and it is hidden.
 */
package app.dinner;

final class HideCountdownHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    HideCountdownHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        engine.ui.Countdown countdown = (engine.ui.Countdown)obj;
        countdown.setVisible(false);
    }
    
}
