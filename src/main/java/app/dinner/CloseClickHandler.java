/*
 * Click callback that asks the shared PanelManager to close, then calls finish on the result to
 * end handling of the event.
 */
package app.dinner;

import engine.event.Result;
import engine.listener.Callback;
import engine.manager.PanelManager;

final class CloseClickHandler implements Callback
{
    final SeatPanel panel;

    CloseClickHandler( SeatPanel panel )
    {
        this.panel  = panel;
    }

    @Override
    public final void handle( Object obj, Result result )
    {
        PanelManager.getInstance().close();
        result.finish();
    }
}
