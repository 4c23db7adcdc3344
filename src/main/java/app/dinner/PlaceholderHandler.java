/*
 * Click listener for the three-slot sub-page itself; whenever it fires, it shows an alert with a
 * fixed literal text and leaves the event unfinished.
 */
package app.dinner;

final class PlaceholderHandler implements engine.event.Listener
{
    
    final DinnerPage.ItemListPage list;
    final DinnerPage page;
    
    PlaceholderHandler(DinnerPage.ItemListPage list, DinnerPage page)
    {
        this.list = list;
        this.page = page;
    }    
    
    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        app.ui.dialog.MessageBox.alert("sdfsdfsdfsdf", null);
    }
    
}
