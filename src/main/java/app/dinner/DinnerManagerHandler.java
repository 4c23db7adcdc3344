/*
 * Routes the three packet ids that DinnerManager registers. A full info packet replaces the stored
 * info and swaps one icon-bar entry for the dinner icon. A status packet stores the status,
 * removes that icon and shows the dinner page with the status. An update packet merges only the
 * fields it carries into the stored info and refreshes the dinner icon.
 */
package app.dinner;

final class DinnerManagerHandler implements engine.event.Listener
{
    final DinnerManager manager;
    
    DinnerManagerHandler(DinnerManager manager)
    {
        this.manager = manager;
    }
    
    /**
     * Every event is cast to a packet event, so only packet listeners may use this handler. Every
     * id, including unknown ones, finishes the event after the switch.
     */
    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        engine.net.Packet packet = ((engine.dispatch.net.PacketEvent)event).packet;
        switch (packet.getId())
        {
            case -17663:
            {
                com.game.proto.DinnerInfo info = new com.game.proto.DinnerInfo();
                packet.read(info);
                manager.info = info;
                
                // Slot 6 is removed and slot 14 is added; slot 14 is later looked up and cast to
                // DinnerIcon.
                app.hud.IconBar.remove((byte)6);
                app.hud.IconBar.add((byte)14, true);
                break;
            }
                    
            case -17661:
            {
                com.game.proto.DinnerStatus status = new com.game.proto.DinnerStatus();
                packet.read(status);
                manager.status = status;
                app.hud.IconBar.remove((byte)14);
                
                DinnerPage page = DinnerPage.getInstance();
                // getInstance builds the page on first use, loading its layout and wiring its
                // widgets, so applyState can rely on them.
                page.show();
                page.applyState(status);
                break;
            }
                    
            case -17649:
            {
                com.game.proto.DinnerInfo info = new com.game.proto.DinnerInfo();
                packet.read(info);
                // An update that arrives before any full info is read and then dropped; otherwise
                // only the fields present in the packet overwrite the stored ones.
                if (manager.info != null)
                {
                    if (info.hasTime()) {
                        manager.info.setTime(info.getTime());
                    }
                    
                    if (info.hasState()) {
                        manager.info.setState(info.getState());
                    }
                    
                    // The icon can be absent, for example after a status packet removed slot 14,
                    // and the refresh is then skipped.
                    DinnerIcon icon = (DinnerIcon)app.hud.IconBar.get((byte)14);
                    if (icon != null) {
                        icon.refresh();
                    }
                }
                break;
            }
        }
        
        event.finish();
    }    
}
