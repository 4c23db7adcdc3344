// Stand-in for the channel SDK, written from the app's calls (com.game.sdk) only.
package cn.uc.gamesdk.info;

public final class GameParamInfo {
    public int cpId;
    public int gameId;
    public int serverId;
    public FeatureSwitch featureSwitch;

    public void setCpId(final int id) {
        this.cpId = id;
    }

    public void setGameId(final int id) {
        this.gameId = id;
    }

    public void setServerId(final int id) {
        this.serverId = id;
    }

    public void setFeatureSwitch(final FeatureSwitch s) {
        this.featureSwitch = s;
    }
}
