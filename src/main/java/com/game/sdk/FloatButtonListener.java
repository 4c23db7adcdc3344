/*
 * Init result listener: code 0 creates and shows the float button, and other codes do nothing.
 */
package com.game.sdk;

import cn.uc.gamesdk.UCCallbackListener;

final class FloatButtonListener implements UCCallbackListener {
	
	@Override
	public final void callback(int code, Object data) {
		switch (code) {
			case 0:
				UcSdk.createFloatButton();
				break;
		}
	}
}
