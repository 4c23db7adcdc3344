package game.app;

/**
 * The game in progress: the player and the zone from the login reply.
 */
public final class Game {
    public static final Game instance = new Game();
    public Player player;
    private int zoneId;
    private String zoneName;

    public int getZoneId() {
        return this.zoneId;
    }

    public String getZoneName() {
        return this.zoneName;
    }

    public void enter(final Player player, final int zoneId, final String zoneName) {
        this.player = player;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
    }
}
