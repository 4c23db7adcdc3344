package app.dinner;

final class FaceClickHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    FaceClickHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        // A picked emote goes to faceSelect, which inserts its token into the chat input.
        app.ui.emote.EmotePanel.getInstance().setSelectListener(page.faceSelect);
        app.ui.emote.EmotePanel.getInstance().show();
        
        event.finish();
    }
}
