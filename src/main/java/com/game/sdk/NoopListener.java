/*
 * Listener that ignores every SDK callback, for calls that require one.
 */
package com.game.sdk;

import cn.uc.gamesdk.UCCallbackListener;

final class NoopListener implements UCCallbackListener {
	@Override
	public final void callback(int code, Object data) {
		
	}
}
