package app.dinner;

final class PageItemClickHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    PageItemClickHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event request)
    {
        engine.widget.Cell item = (engine.widget.Cell)obj;
        
        app.ui.widget.PagedGrid page = null;
        int selectedIndex = -1;
        
        switch (this.page.pageType)
        {
            case 1:
                page = ((DinnerPage.ThirdPage)this.page.page).page;                
                selectedIndex = page.indexOf(item);
                break;
                
            case 2:
                page = ((DinnerPage.SecondPage)this.page.page).page;                
                selectedIndex = page.indexOf(item);
                break;
        }
        
        if (selectedIndex >= 0)
        {
            if (this.page.selected >= 0)
            {
                // The previous selection is looked up as a row index in the current list.
                engine.widget.Cell last = page.getRow(this.page.selected);
                engine.graphics.sprite.Sprite lastBind = (engine.graphics.sprite.Sprite)last.getSprite();
                if (this.page.selected == 0) {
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
            this.page.selected = (byte)selectedIndex;        
        }
        
        request.finish();
    }    
}
