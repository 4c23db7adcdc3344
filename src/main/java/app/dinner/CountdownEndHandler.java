/*
 * Listener set as the finish action of the dinner page's end countdown; when it fires, it sends a
 * bare packet with a fixed id through the shared app context.
 */
package app.dinner;

final class CountdownEndHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    CountdownEndHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        engine.net.Packet packet = engine.net.Packet.create((short)-17653);
        mapp.access.AppContext.getInstance().send(packet);            
    }
    
}
