/*
 * Selection on the three-slot sub-page: the previously selected icon goes back to its normal
 * frame, the clicked icon moves to its highlighted frame, and the index is stored in the page.
 */
package app.dinner;

final class ItemClickHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    ItemClickHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        engine.ui.Icon item = (engine.ui.Icon)obj;
        // Attached only by the type 0 sub-page, so page.page is an ItemListPage here.
        DinnerPage.ItemListPage list = (DinnerPage.ItemListPage)page.page;
        byte selectedIndex = (byte)list.indexOf(item);
        
        if (page.selected >= 0)
        {
            engine.ui.Icon last = list.items[page.selected];
            engine.graphics.sprite.Sprite lastSprite = last.getSprite();
            // Slot 0 uses frames 0 and 1, and the other slots use 2 and 3; a slot at frame 4 or
            // above, such as the empty placeholder, is left unchanged.
            if (page.selected == 0) {
                lastSprite.setFrame(0);
            }
            else if (lastSprite.getFrame() < 4) {
                lastSprite.setFrame(2);
            }
        }
        
        engine.graphics.sprite.Sprite currentSprite = item.getSprite();
        if (selectedIndex == 0) {
            currentSprite.setFrame(1);
        }
        else if (currentSprite.getFrame() < 4) {
            currentSprite.setFrame(3);
        }
        page.selected = selectedIndex;
        
        event.finish();
    }
}
