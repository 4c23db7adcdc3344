// Stand-in for the channel SDK, written from the app's calls (com.game.sdk) only.
package cn.uc.gamesdk.info;

public final class FeatureSwitch {
    public FeatureSwitch(final boolean a, final boolean b) {
    }
}
