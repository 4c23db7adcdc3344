package app.dinner;

final class ItemClickHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    ItemClickHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event request)
    {
        engine.ui.Icon item = (engine.ui.Icon)obj;
        DinnerPage.ItemListPage list = (DinnerPage.ItemListPage)page.page;
        byte selectedIndex = (byte)list.indexOf(item);
        
        if (page.selected >= 0)
        {
            engine.ui.Icon last = list.items[page.selected];
            engine.graphics.sprite.Sprite lastBind = (engine.graphics.sprite.Sprite)last.getSprite();
            if (page.selected == 0) {
                lastBind.setFrame(0);
            }
            else if (lastBind.getFrame() < 4) {
                lastBind.setFrame(2);
            }
        }
        
        engine.graphics.sprite.Sprite currentBind = (engine.graphics.sprite.Sprite)item.getSprite();
        if (selectedIndex == 0) {
            currentBind.setFrame(1);
        }
        else if (currentBind.getFrame() < 4) {
            currentBind.setFrame(3);
        }
        page.selected = selectedIndex;
        
        request.finish();
    }
}
