/*
 * List panel with six dinner table slots plus the player's name, VIP level, money text and the
 * room's open and join counts. onUpdate rebuilds each slot from DinnerManager's room state. A
 * table with a group shows the first member's line, a countdown and the member count, and an empty
 * table shows its type with title_1 in angle brackets. Clicking a slot's table icon goes to
 * TableItemClickHandler, which opens SeatPanel, while two registered event codes redraw the money
 * text through RefreshHandler.
 */
package app.dinner;

import com.game.dinner.GroupInfo;
import com.game.dinner.RoomState;
import com.game.dinner.Table;
import com.tx.wxii_project.R;

import app.core.Session;
import app.core.Strings;
import engine.graphics.icon.IconState;
import engine.listener.Callback;
import engine.manager.PanelManager;
import engine.widget.Button;
import engine.widget.CountDown;
import engine.widget.ItemView;
import engine.widget.Panel;
import app.ui.widget.RichTextView;
import engine.widget.TextLabel;
import mapp.access.GameContext;

public final class TableListPanel extends Panel
{
    /**
     * A single listener is shared by every slot's table icon; the clicked table comes from the
     * event data, not from the listener.
     */
    private final Callback  itemClickListener = new TableItemClickHandler( this );
    private final Callback  refreshListener   = new RefreshHandler( this );

    private ItemView[]  itemIcons     = new ItemView[6];
    private TextLabel[] itemLabels     = new TextLabel[6];
    /**
     * Package-private so TableItemClickHandler can read a slot's remaining time; index i matches
     * tables[i] from onUpdate.
     */
    CountDown[] itemCountDowns = new CountDown[6];
    private TextLabel[] itemCountLabels  = new TextLabel[6];
    private ItemView[] itemTableIcons   = new ItemView[6];
    private TextLabel nameLabel;
    /**
     * Package-private so RefreshHandler can rewrite it.
     */
    RichTextView moneyText;
    private TextLabel vipLabel;
    private TextLabel openCountLabel;
    private TextLabel joinCountLabel;

    public TableListPanel()
    {
        this.setLayout( "109.ud" );

        // View ids are numbered 1 to 6 while array slots run 0 to 5, so slot i uses the ids ending
        // in i + 1.
        for ( int i = 0; i < 6; i++ )
        {
            itemIcons[i]     = (ItemView)this.findView( "item_" + ( i + 1 ) );
            itemLabels[i]     = (TextLabel) this.findView("lab_" + ( i + 1 ) );
            itemCountDowns[i] = (CountDown) this.findView( "cd_" + ( i + 1 ) );
            itemCountLabels[i]  = (TextLabel) this.findView("lab_p_" + ( i + 1 ) );
            itemTableIcons[i] = (ItemView)this.findView( "item_table_" + ( i + 1 ) );
            // Slots start with no running countdown and no count text until onUpdate fills them.
            itemCountDowns[i].setActive( false );
            itemCountLabels[i].setText( null );
        }

        Button closeButton = (Button)this.findView( "btn_close" );
        // defaultCloseListener is not declared in this class; it comes from Panel.
        closeButton.setClickListener( defaultCloseListener );

        nameLabel    = (TextLabel)this.findView( "lab_name" );

        vipLabel     = (TextLabel) this.findView("lab_vip" );
        openCountLabel = (TextLabel) this.findView("lab_open_count" );
        joinCountLabel = (TextLabel) this.findView("lab_join_count" );

        moneyText       = (RichTextView) this.findView("rt_money" );

        // Both event codes go to the same RefreshHandler, which redraws only the money text.
        this.addHandler( 4096, refreshListener );
        this.addHandler( 4097, refreshListener );
    }

    @Override
    public final void onShow()
    {
        super.onShow();

        // super.onShow runs first, and then the DinnerManager state is cleared every time the
        // panel is shown.
        DinnerManager.getInstance().clear();
    }

    @Override
    public final boolean onBack()
    {
        // Back removes this panel from PanelManager instead of calling close, and returns true.
        PanelManager.getInstance().remove( this );
        return true;
    }

    @Override
    public final void onUpdate()
    {
        super.onUpdate();

        RoomState room   = DinnerManager.getInstance().getInfo();
        Table[]   tables = room.getTables();

        IconState state;
        GroupInfo group;
        StringBuilder buffer = new StringBuilder();

        // The loop runs over tables.length while indexing the six-slot arrays, so slot i always
        // describes tables[i].
        for ( int i = 0; i < tables.length; i++ )
        {
            state = itemIcons[i].getState();
            // State 3 is the default for every slot. An occupied table of type 0, 1 or 2 then
            // overrides it with 2, 1 or 0, so an empty table keeps 3.
            state.setState( 3 );

            itemTableIcons[i].setTable( tables[i] );
            // Each update sets the icon's table and the shared item listener again.
            itemTableIcons[i].setClickListener( itemClickListener );

            if ( tables[i].getGroup() != null )
            {
                group = tables[i].getGroup();

                // The builder is reused across slots, so it is emptied before each occupied
                // table's line.
                buffer.setLength( 0 );
                buffer.append( group.getMembers()[0].getName() ).append(GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_10));

                switch( tables[i].getType() )
                {
                    case 0:
                        state.setState( 2 );

                        buffer.append( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_9 ) );
                        break;

                    case 1:
                        state.setState( 1 );
                        buffer.append(GameContext.getInstance().getContext().getResources().getString(R.string.dinner_title_8 ) );
                        break;

                    case 2:
                        state.setState( 0 );
                        buffer.append(GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_7) );
                        break;
                }

                itemLabels[i].setText( buffer.toString() );
                itemCountDowns[i].setActive( true );
                // The countdown restarts from the group's remaining time on every update.
                itemCountDowns[i].setDuration( group.getRemaining() );
                // Example: 2 members with a maximum of 4 give title_2 followed by ":2/4".
                itemCountLabels[i].setText( GameContext.getInstance().getContext().getResources().getString(R.string.dinner_title_2) + ":" + group.getMembers().length + "/" + group.getMaxCount() );
            }
            else
            {
                itemCountDowns[i].setActive( false );
                // An empty slot gets a stopped zero countdown and no count text, so nothing from
                // an earlier group remains.
                itemCountDowns[i].setDuration( 0 );
                itemCountLabels[i].setText( null );

                switch( tables[i].getType() )
                {
                    case 0:
                        // An empty slot reads the type title followed by title_1 in angle
                        // brackets, for example title_9<title_1> for type 0.
                        itemLabels[i].setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_9) + "<" + GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_1) + ">" );
                        break;
                    case 1:
                        itemLabels[i].setText(GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_8 )  + "<" + GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_1 ) + ">" );
                        break;

                    case 2:
                        itemLabels[i].setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_7 ) + "<" + GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_1 ) + ">" );
                        break;
                }
            }
        }

        nameLabel.setText( Session.instance.player.getName() );

        vipLabel.setText("VIP" + Session.instance.player.getVipLevel() );
        // This builds the same money text as RefreshHandler, so both paths put identical content
        // in the label.
        String title = Strings.clip(Session.instance.find( (byte)1 ).getTitle(), 15);
        String name  = Strings.clip( Session.instance.player.getNickname(), 0 );

        moneyText.setText(title + name );

        // These two counters are built the same way as in refreshStats.
        openCountLabel.setText(GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_16 ) + " " + room.getOpenCount() );
        joinCountLabel.setText(GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_17 ) + " " + room.getJoinCount() );
    }

    /**
     * Redraws just the open and join counts from the current room state and leaves the slots
     * untouched.
     */
    public final void refreshStats()
    {
        RoomState room = DinnerManager.getInstance().getInfo();

        openCountLabel.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_16) + " " + room.getOpenCount() );
        joinCountLabel.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_17) + " " + room.getJoinCount() );
    }
}
