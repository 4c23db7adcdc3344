/*
 * Leave click sends a bare packet with a fixed id and dismisses the dinner page at once, without
 * waiting for a reply.
 */
package app.dinner;

final class LeaveButtonHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    LeaveButtonHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        engine.net.Packet packet = engine.net.Packet.create((short)-17654);
        mapp.access.AppContext.getInstance().send(packet);
        page.dismiss();
        
        event.finish();
    }
    
}
