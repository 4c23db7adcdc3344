/*
 * A single shared popup, created lazily, that describes one dinner table. showTable fills its
 * labels in one of two modes: a table without a group shows its summary, while a table with a
 * group shows the first member's name, a running countdown and the member count. The popup then
 * moves to the center of the clicked bounds, pulled back from the right and bottom edges, and
 * shows itself through PanelManager. In both modes the table button is routed to
 * OrderClickHandler.
 */
package app.dinner;

import android.graphics.Rect;

import com.game.dinner.GroupInfo;
import com.game.dinner.Table;
import com.game.dinner.TableSummary;
import com.tx.wxii_project.R;

import engine.listener.Callback;
import engine.manager.PanelManager;
import engine.widget.Button;
import engine.widget.CountDown;
import engine.widget.ItemView;
import engine.widget.Panel;
import app.ui.widget.RichTextView;
import engine.widget.TextLabel;
import mapp.access.GameContext;

public final class SeatPanel extends Panel
{
    /**
     * PanelManager.show receives this field rather than this. Since the constructor is private and
     * getInstance is the only creator, both refer to the same object.
     */
    private static SeatPanel instance;

    /**
     * Field initializers run before the constructor body, so both callbacks exist when the
     * constructor and showTable register them. Each callback keeps a reference to this panel.
     */
    private final Callback closeListener  = new CloseClickHandler( this );
    private final Callback orderListener  = new OrderClickHandler( this );

    private ItemView   itemIcon;
    private TextLabel  typeLabel;
    private TextLabel  timeLabel;
    private CountDown  endCountDown;
    private TextLabel  countLabel;
    private RichTextView  descText;
    private RichTextView  openText;
    private Button     tableButton;
    private Button     closeButton;

    /**
     * Creates the panel on the first call and returns that same object on every later call.
     */
    public static final SeatPanel getInstance()
    {
        if ( instance == null ) instance = new SeatPanel();
        return instance;
    }

    private SeatPanel()
    {
        // The layout has to be loaded before any findView call, because every lookup below reads
        // its view from it.
        this.setLayout( "110.ud" );
        typeLabel   = (TextLabel)this.findView( "lab_type" );
        timeLabel   = (TextLabel) this.findView("lab_time" );
        countLabel  = (TextLabel) this.findView("lab_p_count" );
        endCountDown = (CountDown) this.findView( "cd_end" );
        // The countdown starts inactive; showTable turns it on only for a table that has a group.
        endCountDown.setActive( false );
        descText    = (RichTextView) this.findView( "rt_desc" );
        openText    = (RichTextView) this.findView( "rt_open" );

        closeButton = (Button)this.findView( "btn_close" );
        closeButton.setClickListener( closeListener );
        // No listener is attached to the table button here; showTable attaches orderListener on
        // each call.
        tableButton = (Button)this.findView( "btn_table" );

        itemIcon    = (ItemView)this.findView( "item_icon" );
    }

    /**
     * remaining is read only when the table has a group, and then it becomes the countdown
     * duration. bounds gives the point the panel moves to.
     */
    public final void showTable( Rect bounds, Table table, long remaining )
    {
        tableButton.setTable( table );

        GroupInfo info = table.getGroup();

        if ( info == null )
        {
            endCountDown.setActive( false );
            // Types 0, 1 and 2 map to title strings 9, 8 and 7. Any other type leaves typeLabel
            // with its earlier text.
            switch( table.getType() )
            {
                case 0:
                    typeLabel.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_9 ) );
                    break;

                case 1:
                    typeLabel.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_8 ) );
                    break;

                case 2:
                    typeLabel.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_7 ) );
                    break;
            }
            // Without a group, the time, description, opening and capacity text all come from the
            // table summary.
            TableSummary summary = table.getSummary();

            timeLabel.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_11 ) + "  " + summary.getTime() );
            descText.setText( summary.getDescription() );
            openText.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_18 ) + summary.getOpenText() );
            countLabel.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_15 ) + "  " + summary.getCapacity()  );
            tableButton.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_14 ) );
            tableButton.setClickListener( orderListener );
        }
        else
        {
            StringBuilder buffer = new StringBuilder();

            // With a group, the label reads the first member's name, then title_10, then the type
            // string. For a type 1 table that is name + title_10 + title_8.
            buffer.append( info.getMembers()[0].getName() ).append( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_10 ) );

            switch( table.getType() )
            {
                case 0:
                    buffer.append( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_9 ) );
                    break;
                case 1:
                     buffer.append( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_8 ) );
                    break;
                case 2:
                    buffer.append( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_7 ) );
                    break;
            }

            typeLabel.setText( buffer.toString() );
            timeLabel.setText(GameContext.getInstance().getContext().getResources().getString(R.string.dinner_title_12 ) );

            // The countdown starts from the remaining time the caller passes in.
            // TableItemClickHandler reads that value from the list slot's countdown, so this one
            // continues from where that slot stands.
            endCountDown.setActive( true );
            endCountDown.setDuration( remaining );
            // The open text and description are cleared so that text from an earlier empty table
            // does not stay visible.
            openText.setText( null );
            descText.setText( null );
            // The count shows members over the maximum: 3 members with a maximum of 5 give "  3/5"
            // after the title.
            countLabel.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_15 ) + "  " + info.getMembers().length + "/" + info.getMaxCount()  );
            tableButton.setText( GameContext.getInstance().getContext().getResources().getString( R.string.dinner_title_13 ) );
            // Both branches attach the same orderListener; only the button text differs, with
            // title_14 for a table without a group and title_13 for a grouped one.
            tableButton.setClickListener( orderListener );
        }

        // The panel is placed at the center of the clicked bounds and is pulled back only past the
        // right or bottom edge.
        int x = bounds.centerX();
        int y = bounds.centerY();

        // keep the panel on screen, 15 px away from the right and bottom edges
        if ( x + 503 > GameContext.getInstance().getScreenWidth() )
        {
            // Example: a screen width of 1280 and a center x of 900 give 900 + 503 = 1403 > 1280,
            // so x becomes 1280 - 15 - 503 = 762.
            x = GameContext.getInstance().getScreenWidth() - 15 - 503;
        }

        if ( y + 251 > GameContext.getInstance().getScreenHeight() )
        {
            y = GameContext.getInstance().getScreenHeight() - 15 - 251;
        }

        this.moveTo( x, y );

        PanelManager.getInstance().show( instance );
    }

    @Override
    public final boolean onBack()
    {
        // Back closes through PanelManager.close, as the close button does, and returns true.
        PanelManager.getInstance().close();
        return true;
    }
}
