/*
 * Send click wraps the chat input text in a ChatMessage, sends it with a fixed id and then empties
 * the input; a null or empty input sends nothing.
 */
package app.dinner;

final class SendMessageHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    SendMessageHandler(DinnerPage page)
    {
        this.page = page;
    }
    
    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        String message = page.input.getValue();
        if ((message != null) && (message.length() > 0))
        {
            engine.net.Packet packet = engine.net.Packet.create((short)-17651);
            com.game.proto.ChatMessage msg = new com.game.proto.ChatMessage();
            msg.setContent(message);
            msg.build();
            
            packet.write(msg);
            mapp.access.AppContext.getInstance().send(packet);
            
            page.input.setValue("");
        }
        
        event.finish();
    }
    
}
