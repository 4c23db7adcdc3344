/*
 * Lazily created singleton that holds the latest dinner info and status from the server. register
 * must be called with a dispatcher before packets arrive, because the shared handler is what fills
 * both fields.
 */
package app.dinner;

public final class DinnerManager
{
    private final engine.event.Listener handler = new DinnerManagerHandler(this);

    private static DinnerManager instance;
    public final static DinnerManager getInstance() { if (instance == null) { instance = new DinnerManager(); } return instance; }
    public final void register(engine.dispatch.Dispatcher dispatcher)
    {
        dispatcher.addListener((short)-17663, handler);
        dispatcher.addListener((short)-17661, handler);
        dispatcher.addListener((short)-17649, handler);
    }

    com.game.proto.DinnerInfo info;
    com.game.proto.DinnerStatus status;

    public final void clear()
    {
        // Only the info is reset, so getInfo returns null until the next full info packet.
        info = null;
    }

    public final com.game.proto.DinnerInfo getInfo() { return info; }
}
