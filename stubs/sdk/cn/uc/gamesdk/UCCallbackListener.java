// Stand-in for the channel SDK, written from the app's calls (com.game.sdk) only.
package cn.uc.gamesdk;

public interface UCCallbackListener {
    void callback(int code, Object data);
}
