/*
 * Callback that TableListPanel registers for two event codes. On each one it rebuilds the money
 * text from the session's entry 1 title and the player's nickname, the same way onUpdate does.
 */
package app.dinner;

import app.core.Session;
import app.core.Strings;
import engine.event.Result;
import engine.listener.Callback;

final class RefreshHandler implements Callback
{
    final TableListPanel panel;

    RefreshHandler( TableListPanel panel )
    {
        this.panel  = panel;
    }

    @Override
    public final void handle( Object obj, Result result )
    {
        String title = Strings.clip( Session.instance.find( (byte)1 ).getTitle(), 15 );
        String name = Strings.clip( Session.instance.player.getNickname(), 0 );

        panel.moneyText.setText( title + name );
    }
}
