/*
 * Dispatcher for UcSdk messages: codes 1 to 6 run initSdk, login, pay, createFloatButton,
 * showFloatButton and destroyFloatButton. Unknown codes and null messages are ignored.
 */
package com.game.uc;

import android.os.Handler;
import android.os.Message;

import com.game.sdk.UcSdk;

final class SdkHandler extends Handler{
	
	@Override
	public final void handleMessage(Message msg){
		if(msg != null){
			switch(msg.what){
				case 1:
					UcSdk.initSdk();
					break;
				case 2:
					UcSdk.login();
					break;
				case 3:
					UcSdk.pay();
					break;
				case 4:
					UcSdk.createFloatButton();
					break;
				case 5:
					UcSdk.showFloatButton();
					break;
				case 6:
					UcSdk.destroyFloatButton();
					break;
			}
		}
	}
}
