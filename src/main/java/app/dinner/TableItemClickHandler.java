/*
 * Click callback for a table icon in TableListPanel. It reads the clicked table and its on-screen
 * bounds from the event. For a table with a group it also takes the remaining time from the
 * matching list countdown, then opens SeatPanel for that table.
 */
package app.dinner;

import android.graphics.Rect;

import com.game.dinner.Table;

import engine.event.Result;
import engine.listener.Callback;
import engine.widget.CountDown;
import engine.widget.base.ViewEvent;

final class TableItemClickHandler implements Callback
{
    final TableListPanel panel;

    TableItemClickHandler( TableListPanel panel )
    {
        this.panel  = panel;
    }

    @Override
    public final void handle( Object obj, Result result )
    {
        ViewEvent event = (ViewEvent)obj;

        Table table = (Table)event.getData();
        // This stays 0 for a table without a group, and SeatPanel ignores it in that case.
        long remaining = 0;

        Rect bounds = event.getBounds();

        if ( table.getGroup() != null )
        {
            // find the slot of the clicked table to read its running countdown
            int ordinal = -1;
            CountDown[] itemCountDowns = panel.itemCountDowns;
            // Slot i of the list shows tables[i], as set in TableListPanel.onUpdate, so the
            // table's index here is also its countdown's index. The match uses ==, so it has to be
            // the same object.
            Table[] tables = DinnerManager.getInstance().getInfo().getTables();
            for ( int i = 0; i < tables.length; i++ )
            {
                if ( tables[i] == table )
                {
                    ordinal = i;
                    break;
                }
            }
            remaining = itemCountDowns[ordinal].getRemaining();
        }

        SeatPanel.getInstance().showTable( bounds, table, remaining );

        result.finish();
    }
}
