/*
 * Emote select listener: the selected cell's tag holds the emote index as an Integer, which
 * insertFace turns into a token in the chat input.
 */
package app.dinner;

final class TabSelectHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    TabSelectHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        engine.widget.Cell item = (engine.widget.Cell)obj;
        int face = ((Integer)item.getTag()).intValue();
        
        page.insertFace(face);
    }
}
