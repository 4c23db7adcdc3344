/*
 * UcSdk.initSdk registers this as the SDK logout notify listener. On code 0, and only when the
 * login page is not already showing, it clears engine state, logs the host out and shows the login
 * page.
 */
package com.game.sdk;

import cn.uc.gamesdk.UCCallbackListener;

import engine.core.Engine;

import game.app.GameFlow;

import login.LoginPage;

import mapp.access.AppHost;

final class InitListener implements UCCallbackListener {
	@Override
	public final void callback(int code, Object data) {
		switch (code) {
		case 0:
			// 成功
			if(!LoginPage.getInstance().isShowing()){
			{
				Engine.getInstance().clearPages();
				Engine.getInstance().clearCache();
				GameFlow.reset();
				AppHost.getInstance().logout();
				LoginPage.getInstance().show();
				
				LoginPage.getInstance().loginButton.setVisible(true);
			}
		}
			break;
		}
	}
}
