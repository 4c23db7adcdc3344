/*
 * Drink button click. With no selection, or with the seat stored in seatInfo selected, it shows an
 * alert from a string resource. Otherwise it sends the selected seat in a Guest message under a
 * fixed id and shows the loading screen.
 */
package app.dinner;

import com.tx.wxii_project.R;

final class DrinkButtonHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    DrinkButtonHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        if (page.selected == -1)
        {
            app.ui.dialog.MessageBox.alert(mapp.access.AppContext.getInstance().getActivity().getResources().getString(R.string.dinner_title_4), null);
        }
        else
        {
            // Compares the selected index with seatInfo's seat, so a seat packet must have set
            // seatInfo before this point.
            if (page.selected == page.seatInfo.getSeat())
            {
                app.ui.dialog.MessageBox.alert(mapp.access.AppContext.getInstance().getActivity().getResources().getString(R.string.dinner_title_6), null);
            }
            else
            {
                // The loading wait is set before the send and is keyed on the request id and on
                // the seat update id that MessageDispatcher handles.
                engine.screen.ScreenManager.getInstance().getLoading().waitFor((short)-17659, (short)-17656);
                engine.net.Packet packet = engine.net.Packet.create((short)-17659);
                com.game.proto.Guest guest = new com.game.proto.Guest();
                guest.setSeat(page.selected);
                guest.build();
                packet.write(guest);
                mapp.access.AppContext.getInstance().send(packet);
            }
        }
        
        event.finish();
    }
    
}
