package app.dinner;

/**
 * The banquet's icon on the icon bar. A tap asks for the room info (-17664), awaits it (-17663) and
 * shows the table list, which fills itself when the reply arrives.
 */
public final class DinnerIcon extends engine.ui.Icon
{
    private final engine.event.Listener openList = (source, e) -> {
        engine.screen.ScreenManager.getInstance().getLoading().waitFor((short)-17664, (short)-17663);
        mapp.access.AppContext.getInstance().send(engine.net.Packet.create((short)-17664));
        engine.manager.PanelManager.getInstance().show(new TableListPanel());
        e.finish();
    };

    public DinnerIcon()
    {
        setClickListener(openList);
    }

    /**
     * Shows the banquet state as the icon's frame.
     */
    public final void refresh()
    {
        com.game.proto.DinnerInfo info = DinnerManager.getInstance().getInfo();
        if (info != null) {
            getSprite().setFrame(info.getState());
        }
    }
}
