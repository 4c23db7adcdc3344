/*
 * Click callback for the seat panel's table button. It hides that panel and sends a pair of short
 * codes through the PanelManager sender. It then builds an Order for the table carried in the
 * click event's data and sends it through GameContext before finishing the result.
 */
package app.dinner;

import com.game.dinner.Table;

import engine.event.Result;
import engine.listener.Callback;
import engine.manager.PanelManager;
import engine.net.Order;
import engine.widget.base.ViewEvent;
import mapp.access.GameContext;

final class OrderClickHandler implements Callback
{
    final SeatPanel panel;

    OrderClickHandler( SeatPanel panel )
    {
        this.panel  = panel;
    }

    @Override
    public final void handle( Object obj, Result result )
    {
        panel.dismiss();
        PanelManager.getInstance().getSender().send( (short)-17662, (short)-17661 );

        Order order = Order.create( (short)-17662 );
        ViewEvent event = (ViewEvent)obj;
        Table table = (Table)event.getData();
        // Both commit and reset run before setTable, so the order is given the table only after
        // these two calls.
        table.commit();
        table.reset();
        order.setTable( table );

        GameContext.getInstance().send( order );

        result.finish();
    }
}
