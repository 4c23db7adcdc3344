/*
 * Selection on the paged-grid sub-pages: it finds the clicked cell's index in the grid that
 * matches pageType, resets the previously selected cell to its normal frame, highlights the
 * clicked cell and stores the index in the page.
 */
package app.dinner;

final class PageItemClickHandler implements engine.event.Listener
{
    final DinnerPage page;
    
    PageItemClickHandler(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        engine.widget.Cell item = (engine.widget.Cell)obj;
        
        app.ui.widget.PagedGrid grid = null;
        int selectedIndex = -1;
        
        // Any pageType other than 1 or 2 leaves the index at -1, so the click only finishes the
        // event.
        switch (this.page.pageType)
        {
            case 1:
                grid = ((DinnerPage.ThirdPage)this.page.page).grid;                
                selectedIndex = grid.indexOf(item);
                break;
                
            case 2:
                grid = ((DinnerPage.SecondPage)this.page.page).grid;                
                selectedIndex = grid.indexOf(item);
                break;
        }
        
        if (selectedIndex >= 0)
        {
            if (this.page.selected >= 0)
            {
                // The previous selection is looked up by index in the current grid; grid is
                // non-null here because a match was found.
                engine.widget.Cell last = grid.getRow(this.page.selected);
                engine.graphics.sprite.Sprite lastSprite = (engine.graphics.sprite.Sprite)last.getSprite();
                if (this.page.selected == 0) {
                    lastSprite.setFrame(0);
                }
                else if (lastSprite.getFrame() < 4) {
                    lastSprite.setFrame(2);
                }
            }

            engine.graphics.sprite.Sprite currentSprite = (engine.graphics.sprite.Sprite)item.getSprite();
            // Same frame rule as the three-slot page: index 0 uses frames 0 and 1, the others 2
            // and 3, and frames from 4 up are left unchanged.
            if (selectedIndex == 0) {
                currentSprite.setFrame(1);
            }
            else if (currentSprite.getFrame() < 4) {
                currentSprite.setFrame(3);
            }
            this.page.selected = (byte)selectedIndex;        
        }
        
        event.finish();
    }    
}
