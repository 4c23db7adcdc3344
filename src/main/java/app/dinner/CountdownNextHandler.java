/*
 * Listener set as the finish action of the page's next countdown, which runs only while the guest
 * count is below capacity; on finish it sends a bare packet with a fixed id.
 */
package app.dinner;

final class CountdownNextHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    CountdownNextHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        engine.net.Packet packet = engine.net.Packet.create((short)-17652);
        mapp.access.AppContext.getInstance().send(packet);            
    }
    
}
