/*
 * Handles the four packet ids the dinner page listens to: a full seat packet, a partial seat
 * update, a status delta and a chat line. Seat packets go through applySeats. The status delta
 * edits the shared guest list and the current status in place, then refreshes the sub-page that
 * matches current's type. Chat lines are formatted as rich text and appended to the result tabs,
 * and the event is finished after the switch for every id.
 */
package app.dinner;

import java.util.Iterator;

final class MessageDispatcher implements engine.event.Listener
{
    final DinnerPage page;
    
    MessageDispatcher(DinnerPage page)
    {
        this.page = page;
    }

    @Override
    public final void onEvent(Object obj, engine.dispatch.Event event)
    {
        engine.net.Packet packet = ((engine.dispatch.net.PacketEvent)event).packet;
        
        switch (packet.getId())
        {
            case -17657:
            {
                com.game.proto.SeatInfo info = new com.game.proto.SeatInfo();
                packet.read(info);
                
                page.applySeats(info);
                break;
            }
            
            case -17656:
            {
                // Only the timers present in the update overwrite the stored seat info, which a
                // full seat packet must already have set; applySeats then restarts both timers
                // from the merged values.
                com.game.proto.SeatInfo info = new com.game.proto.SeatInfo();
                packet.read(info);
                if (info.hasTeaTime())
                {
                    page.seatInfo.setTeaTime(info.getTeaTime());
                }
                if (info.hasDrinkTime())
                {
                    page.seatInfo.setDrinkTime(info.getDrinkTime());
                }
                
                page.applySeats(page.seatInfo);
                break;
            }
                    
            case -17655:
            {
                com.game.proto.DinnerStatus info = new com.game.proto.DinnerStatus();
                packet.read(info);
                
                // Guest type 0 appends the guest to the end of the list, type 1 removes one guest
                // by seat, and any other type is ignored.
                if (info.hasGuests())
                {
                    com.game.proto.Guest[] items = info.getGuests();
                    for (com.game.proto.Guest item : items)
                    {
                        switch (item.getType())
                        {
                            case 0:
                                page.list.add(item);
                                break;
                                
                            case 1:
                            {
                                // Remove the first guest on the same seat
                                byte seat = item.getSeat();
                                // Only the first match is removed; for example, seat 2 applied to
                                // a list with seats 1, 2, 2 leaves seats 1 and 2.
                                Object toRemove = null;
                                Iterator i = page.list.iterator();
                                while (i.hasNext())
                                {
                                    Object guest = i.next();
                                    if (((com.game.proto.Guest)guest).getSeat() == seat)
                                    {
                                        toRemove = guest;
                                        break;
                                    }
                                }
                                
                                if (toRemove != null) {
                                    page.list.remove(toRemove);
                                }
                                break;
                            }
                        }
                    }
                    
                    // The sub-page cast is chosen from current's type, so it must match the page
                    // applyState built. Type 0 rebinds its three slots from the shared list, and
                    // types 1 and 2 call the grid's own refresh.
                    switch (page.current.getType())
                    {
                        case 0:
                            ((DinnerPage.ItemListPage)page.page).refresh();
                            break;
                            
                        case 1:
                            ((DinnerPage.ThirdPage)page.page).grid.refresh();
                            break;
                            
                        case 2:
                            ((DinnerPage.SecondPage)page.page).grid.refresh();
                            break;
                    }
                }
                
                if (info.hasCount())
                {
                    // The count is stored before the next-time check below, which compares it with
                    // capacity.
                    page.current.setCount(info.getCount());
                }
                
                if (info.hasEndTime())
                {
                    int seconds = info.getEndTime();
                    // A positive end time restarts the end countdown; zero or less closes the
                    // whole page.
                    if (seconds > 0)
                    {
                        page.current.setEndTime(info.getEndTime());                        
                        page.endCountdown.setTime(page.current.getEndTime());        
                        page.endCountdown.setFinishListener(page.endHandler);
                    }
                    else
                    {
                        engine.screen.ScreenManager.getInstance().close(page);
                    }
                }
                
                if (info.hasNextTime())
                {
                    page.current.setNextTime(info.getNextTime());
                    
                    byte max = page.current.getCapacity();
                    // For example, a count of 4 at capacity 4 stops the next countdown with time 0
                    // and no finish listener, so nothing is sent when it ends; a count of 3
                    // restarts it.
                    if (page.current.getCount() < max)
                    {
                        page.nextCountdown.setTime(page.current.getNextTime());
                        page.nextCountdown.setFinishListener(page.nextHandler);
                    }
                    else
                    {
                        page.nextCountdown.setTime(0L);
                        page.nextCountdown.setFinishListener(null);
                    }
                }
                break;
            }
                    
            case -17650:
            {
                com.game.proto.ChatMessage msg = new com.game.proto.ChatMessage();
                packet.read(msg);

                StringBuilder builder = new StringBuilder();
                // A message without a sender gets no prefix; with a sender, a VIP level above zero
                // adds a colored V tag before the colored sender name.
                if (msg.getSender() != null)
                {
                    if (msg.getVip() > 0)
                    {
                        byte vip = msg.getVip();
                        
                        // Levels 1 to 3, 4 to 6 and 7 and up each get their own color markup; for
                        // example, level 5 gives V5. in the middle color.
                        if (vip <= 3)
                        {
                            builder.append("@{#FF09f513|V").append(vip).append(".}");
                        }
                        else if (vip <= 6)
                        {
                            builder.append("@{#FF1493ff|V").append(vip).append(".}");
                        }
                        else
                        {
                            builder.append("@{#FFf01f3d|V").append(vip).append(".}");
                        }
                    }
                    builder.append("@{#fffff600|").append(msg.getSender()).append(":}");
                }
                builder.append(msg.getContent());

                app.ui.text.RichText doc = new app.ui.text.RichText(builder.toString(), 0xFFFFFFFF, 16);

                // Drop the oldest line once 20 are shown
                if (page.resultScroll1.getCount() == 20) {
                    page.resultScroll1.removeAt(0);
                }
                
                app.ui.widget.RichTextView line = new app.ui.widget.RichTextView(doc);
                
                // Line height is measured by wrapping the text at the first tab's inner width, and
                // that width is reused for the second tab.
                int w = page.resultScroll1.getInnerWidth();
                line.setMargin(5, 2);
                line.setSize(w, doc.getHeight(w));
                page.resultScroll1.add(line);
                page.resultScroll1.snapToEnd();
                
                // Special messages also go to the second tab, which has its own 20-line cap. A
                // separate RichTextView wraps the same RichText.
                if (msg.isSpecial())
                {
                    if (page.resultScroll2.getCount() == 20) {
                    page.resultScroll2.removeAt(0);
                    }

                    line = new app.ui.widget.RichTextView(doc);

                    line.setMargin(5, 2);
                    line.setSize(w, doc.getHeight(w));
                    page.resultScroll2.add(line);
                    page.resultScroll2.snapToEnd();
                }
                break;
            }        
        }
        
        event.finish();        
    }
    
}
