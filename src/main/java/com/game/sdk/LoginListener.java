/*
 * Login result listener: code -10 posts an SDK re-init, and code 0 stores the session id and
 * reports the login through reportLogin.
 */
package com.game.sdk;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

final class LoginListener implements UCCallbackListener {
	@Override
	public final void callback(int code, Object data) {
		switch (code) {
		case -10:
			UcSdk.sendInit();
			break;
		case 0:
			// login successful
			UcSdk.sessionId = UCGameSDK.defaultSDK().getSid();
			UcSdk.reportLogin();
			break;
		}
	}
}
