/*
 * Singleton panel for a dinner session: it shows the end and next countdowns, tea and drink seat
 * timers, a guest sub-page chosen by the status type, and two chat tabs. A full status from the
 * manager's handler enters through applyState, seat data through applySeats, and later deltas and
 * chat through the listeners bound in the constructor to one MessageDispatcher. The fields
 * selected, page, list, current and seatInfo are package state that the click and packet handlers
 * read and change. Opening the panel sends a request packet, and closing it also closes the
 * current sub-page.
 */
package app.dinner;

import com.tx.wxii_project.R;

import java.util.ArrayList;

public final class DinnerPage extends engine.ui.Panel
{    
    private static DinnerPage instance;
    /**
     * Created on the first call; the private constructor does all layout loading and widget lookup
     * once.
     */
    public final static DinnerPage getInstance() { if (instance == null) { instance = new DinnerPage(); } return instance; }
    
    private DinnerPage()
    {
        // Every id looked up below must exist in this layout, and each find result is cast
        // directly, so a widget of another type fails at the cast.
        load("104.ud");
        
        center();
        
        ((engine.ui.Button)find("btn_close")).setClickListener(closeListener);
        
        endCountdown = (engine.ui.Countdown)find("cd_end");
        nextCountdown = (engine.ui.Countdown)find("cd_next");
        teaCountdown = (engine.ui.Countdown)find("cd_tea");
        drinkCountdown = (engine.ui.Countdown)find("cd_drink");
        
        personCount = (engine.ui.Label)find("lab_person_count");
        
        leaveButton = (engine.ui.Button)find("btn_leave");
        leaveButton.setClickListener(leaveClick);
        
        teaButton = (engine.ui.Button)find("btn_tea");
        teaButton.setClickListener(teaClick);
        
        drinkButton = (engine.ui.Button)find("btn_drink");
        drinkButton.setClickListener(drinkClick);
        
        itemBack = (engine.ui.Icon)find("item_back");
        
        tabResult = (engine.ui.TabView)find("tab_result");
        // Each tab of the result view holds its own scroll panel under the same id; tab 0 receives
        // every chat line and tab 1 only special ones.
        resultScroll1 = (app.ui.widget.ScrollPanel)tabResult.getTab(0).find("scroll");
        resultScroll2 = (app.ui.widget.ScrollPanel)tabResult.getTab(1).find("scroll");
        
        input = (engine.ui.TextInput)find("ipt");
        
        faceButton = (engine.ui.Button)find("btn_face");
        faceButton.setClickListener(faceClick);
        
        sendButton = (engine.ui.Button)find("btn_send");
        sendButton.setClickListener(sendClick);

        // All four packet ids go to the same MessageDispatcher, which switches on the id.
        listen((short)-17656, messageHandler);
        listen((short)-17657, messageHandler);
        listen((short)-17655, messageHandler);
        listen((short)-17650, messageHandler);
    }

    /**
     * current is the last full status and is patched in place by later delta packets; seatInfo
     * stays null until the first seat packet arrives.
     */
    com.game.proto.DinnerStatus current;
    com.game.proto.SeatInfo seatInfo;
    /**
     * pageType copies the status type and tells PageItemClickHandler which grid sub-page is shown.
     */
    byte pageType;
    /**
     * -1 means no selection; the click handlers store the index of the clicked icon or grid cell
     * here.
     */
    byte selected = -1;
    
    engine.ui.Countdown endCountdown, nextCountdown;
    private engine.ui.Countdown teaCountdown, drinkCountdown;
    private engine.ui.Label personCount;
    private engine.ui.Button leaveButton;
    private engine.ui.Button teaButton;    
    private engine.ui.Button drinkButton;
    
    private engine.ui.Icon itemBack;
    
    private engine.ui.TabView tabResult;
    app.ui.widget.ScrollPanel resultScroll1, resultScroll2;
    
    engine.ui.TextInput input;
    
    private engine.ui.Button faceButton, sendButton;
    
    /**
     * Raw list of Guest objects that the sub-pages bind from and that MessageDispatcher edits in
     * place.
     */
    ArrayList list = new ArrayList();

    /**
     * Wraps the emote index in the inline token form and inserts it into the chat input; for
     * example, index 5 becomes @{$5}.
     */
    public final void insertFace(int index) { StringBuilder builder = new StringBuilder(); builder.append("@{$").append(index).append('}'); input.insert(builder.toString()); }
    
    public final void applySeats(com.game.proto.SeatInfo info)
    {
        seatInfo = info;
        
        // Each timer is shown only for a positive time, and its finish listener hides it again; a
        // zero or negative time hides it at once.
        if (seatInfo.getTeaTime() > 0) {
            teaCountdown.setVisible(true);
            teaCountdown.setTime(seatInfo.getTeaTime());
            teaCountdown.setFinishListener(hideCountdown);
        }
        else {
            teaCountdown.setVisible(false);
        }
        
        if (seatInfo.getDrinkTime() > 0) {
            drinkCountdown.setVisible(true);
            drinkCountdown.setTime(seatInfo.getDrinkTime());
            drinkCountdown.setFinishListener(hideCountdown);
        }
        else {
            drinkCountdown.setVisible(false);
        }
        
        leaveButton.setVisible(info.getLeaveFlag() != 0);
    }
    
    /**
     * The guest sub-page currently open beside this panel; it is set to null by onClose.
     */
    engine.ui.Panel page;    
    
    public final void applyState(com.game.proto.DinnerStatus status)
    {
        // Both chat tabs are emptied on every full status.
        resultScroll1.removeAll();
        resultScroll2.removeAll();
        
        current = status;
        
        int time = status.getEndTime();
        endCountdown.setTime(time);
        endCountdown.setFinishListener(endHandler);
        
        // The next countdown is restarted only while places are free; otherwise it keeps whatever
        // state it already had.
        byte max = status.getCapacity();
        if (status.getCount() < max)
        {
            nextCountdown.setTime(status.getNextTime());        
            nextCountdown.setFinishListener(nextHandler);
        }
        
        byte type = status.getType();
        pageType = type;
        com.game.proto.Guest[] items = status.getGuests();
        // The guest list is rebuilt from the status, which discards any earlier delta edits.
        list.clear();
        for (com.game.proto.Guest guest : items)
        {
            list.add(guest);
        }

        // Types outside 0 to 2 keep the previous sub-page, which must then exist. A new sub-page
        // replaces the previous one, which is closed below.
        engine.ui.Panel previous = page;
        switch (type)
        {
            case 0:
            {
                // Type 0 uses the fixed three-slot layout, which copies guests from list into its
                // icons in refresh; types 1 and 2 hand list itself to a paged grid that draws
                // cells with ItemBinder.
                ItemListPage item = new ItemListPage();
                item.refresh();
                page = item;
                break;
            }
            
            case 1:
            {
                ThirdPage item = new ThirdPage();
                item.grid.setItems(list);
                item.grid.setRenderer(new ItemBinder());
                this.page = item;
                break;
            }
            
            case 2:
            {
                SecondPage item = new SecondPage();
                item.grid.setItems(list);
                item.grid.setRenderer(new ItemBinder());
                this.page = item;
                break;
            }
                    
            default:
                break;
        }
        
        if (previous != page) {
            engine.screen.ScreenManager.getInstance().close(previous);
        }
        // Opening only when the sub-page is not already open avoids opening a kept sub-page a
        // second time.
        if (!page.isOpen()) {
            engine.screen.ScreenManager.getInstance().open(page);
        }        
        
        page.setPosition(24, 90);

        // For example, 2 guests in a status with capacity 4 show the title text followed by 2/4.
        personCount.setText(mapp.access.AppContext.getInstance().getActivity().getResources().getString(R.string.dinner_title_2) + " " + list.size() + "/" + status.getCapacity());
        // The backdrop frame index equals the type, so the sprite needs a frame for every type the
        // server sends.
        itemBack.getSprite().setFrame(type);
    }
    
    @Override
    public final void onClose()
    {
        // The sub-page is closed together with this panel and its reference is dropped, so the
        // next applyState of type 0 to 2 builds a fresh one.
        engine.screen.ScreenManager.getInstance().close(page);
        page = null;
        super.onClose();
    }
    
    @Override
    public final boolean onBack() { engine.screen.ScreenManager.getInstance().close(this); return true; }
    @Override
    public final void onOpen() { super.onOpen(); engine.net.Packet packet = engine.net.Packet.create((short)-17658); mapp.access.AppContext.getInstance().send(packet); }
    
    /**
     * These listeners are declared after the constructor, but Java runs field initializers before
     * the constructor body, so they are already non-null when the constructor wires them. Each one
     * is created once per page and shared by every widget it is attached to.
     */
    private final engine.event.Listener itemClick = new ItemClickHandler(this);
    private final engine.event.Listener rowClick = new PageItemClickHandler(this);
    final engine.event.Listener endHandler = new CountdownEndHandler(this);
    final engine.event.Listener nextHandler = new CountdownNextHandler(this);
    private final engine.event.Listener hideCountdown = new HideCountdownHandler(this);
    private final engine.event.Listener teaClick = new TeaButtonHandler(this);
    private final engine.event.Listener drinkClick = new DrinkButtonHandler(this);    
    private final engine.event.Listener leaveClick = new LeaveButtonHandler(this);
    final engine.event.Listener faceSelect = new TabSelectHandler(this);
    private final engine.event.Listener faceClick = new FaceClickHandler(this);
    private final engine.event.Listener sendClick = new SendMessageHandler(this);
    private final engine.event.Listener messageHandler = new MessageDispatcher(this);

    /**
     * Sub-page for type 0 with exactly three fixed icon slots, item_1 to item_3, and their name
     * labels.
     */
    final class ItemListPage extends engine.ui.Panel
    {
        engine.ui.Icon items[] = new engine.ui.Icon[3];
        engine.ui.Label labels[] = new engine.ui.Label[3];
        
        ItemListPage() {
            super();
            
            load("107.ud");
            
            for (int i = 0; i < 3; ++i)
            {
                items[i] = (engine.ui.Icon)find("item_" + (i + 1));
                labels[i] = (engine.ui.Label)find("lab_name_" + (i + 1));
            }
            
            // Clicks on the sub-page itself go to PlaceholderHandler.
            setClickListener(new PlaceholderHandler(this, DinnerPage.this));
        }
        
        /**
         * Identity search over the three icons; it returns -1 for an icon that is not on this
         * page.
         */
        final int indexOf(engine.ui.Icon item) { int i = 0; for (; i < items.length; ++i) { if (item == items[i]) { return i; } } return -1; }
        /**
         * Layer 7 holds the guest portrait and is cleared first so a reused slot drops the old
         * one. Frame 4 marks an empty slot, which gets no click listener. Guest types 0 and 1 pick
         * frames 0 and 2, and any other type keeps the current frame.
         */
        private void bindItem(int index, com.game.proto.Guest item)
        {
            engine.graphics.sprite.Sprite sprite = items[index].getSprite();
            sprite.clearLayer(7);
            if (item == null) {
                labels[index].setText(mapp.access.AppContext.getInstance().getActivity().getResources().getString(R.string.dinner_title_1));
                sprite.setFrame(4);
                items[index].setClickListener(null);
            }
            else {
                sprite.setLayer(7, app.res.ImageCache.get((byte)4, item.getIcon()));
                labels[index].setText(item.getName());
                switch (item.getType())
                {
                    case 0:
                        sprite.setFrame(0);
                        break;
                    case 1:
                        sprite.setFrame(2);
                        break;
                }
                items[index].setClickListener(itemClick);
            }
            // The icon's data is the bound guest, or null for an empty slot.
            items[index].setData(item);
        }

        final void refresh()
        {
            // For example, with two guests slots 0 and 1 are bound and slot 2 shows the
            // placeholder; guests past the third are not shown.
            for (int i = 0; i < 3; ++i)
            {
                if (i < list.size())
                {
                    bindItem(i, (com.game.proto.Guest)list.get(i));
                }
                else
                {
                    bindItem(i, null);
                }
            }
        }
    }
    
    /**
     * Paged grid sub-page used for status type 1.
     */
    final class ThirdPage extends engine.ui.Panel
    {
        app.ui.widget.PagedGrid grid;
        
        ThirdPage() {
            super();
            
            load("106.ud");
            
            grid = (app.ui.widget.PagedGrid)find("page");
        }
    }

    /**
     * Paged grid sub-page used for status type 2.
     */
    final class SecondPage extends engine.ui.Panel
    {
        app.ui.widget.PagedGrid grid;            
        
        SecondPage() {
            super();
            
            load("105.ud");
            
            grid = (app.ui.widget.PagedGrid)find("page");
        }
    }

    /**
     * Draws one grid cell the same way bindItem draws a slot, but routes clicks to
     * PageItemClickHandler; it returns false for every cell.
     */
    private final class ItemBinder implements engine.widget.CellRenderer
    {
        @Override
        public final boolean render(engine.widget.Cell line, Object data)
        {
            engine.ui.Icon item = (engine.ui.Icon)line.find("item_icon");
            engine.graphics.sprite.Sprite sprite = item.getSprite();
            sprite.clearLayer(7);
            
            engine.ui.Label label = (engine.ui.Label)line.find("lab_name");
            item.setData(data);
            if (data == null) {
                label.setText(mapp.access.AppContext.getInstance().getActivity().getResources().getString(R.string.dinner_title_1));
                sprite.setFrame(4);
                item.setClickListener(null);
            }
            else {
                com.game.proto.Guest guest = (com.game.proto.Guest)data;
                sprite.setLayer(7, app.res.ImageCache.get((byte)4, guest.getIcon()));
                switch (guest.getType())
                {
                    case 0:
                        sprite.setFrame(0);
                        break;
                    case 1:
                        sprite.setFrame(2);
                        break;
                }
                label.setText(guest.getName());
                item.setClickListener(rowClick);
            }
            
            return false;            
        }
        
    }
}
