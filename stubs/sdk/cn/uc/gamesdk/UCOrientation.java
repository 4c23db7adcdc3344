// Stand-in for the channel SDK, written from the app's calls (com.game.sdk) only.
package cn.uc.gamesdk;

public enum UCOrientation { LANDSCAPE }
