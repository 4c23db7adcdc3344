/*
 * Exit listener for exitGame: code -702 destroys the float button and quits the host, while -703
 * and every other code do nothing.
 */
package com.game.sdk;

import cn.uc.gamesdk.UCCallbackListener;

import mapp.access.AppHost;

final class SessionErrorListener implements UCCallbackListener {
	@Override
	public final void callback(int code, Object data) {
		if (-703 != code) {
			if (-702 == code) {
				UcSdk.sendDestroyFloatButton();
				AppHost.getInstance().quit();
			}
		}
	}
}
