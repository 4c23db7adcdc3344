/*
 * Registered by readMetaData. On code 0 it clears engine pages and cache, resets game flow, logs
 * the host out and runs the restart callback with no source or event.
 */
package com.game.sdk;

import cn.uc.gamesdk.UCCallbackListener;

import engine.core.Engine;

import game.app.GameFlow;

import mapp.access.AppHost;

final class LogoutListener implements UCCallbackListener{
	
	@Override
	public final void callback(int code, Object data) {
		if(code == 0)
		{
			Engine.getInstance().clearPages();
			Engine.getInstance().clearCache();
			GameFlow.reset();
			AppHost.getInstance().logout();
			GameFlow.restartCallback.call(null, null);
		}
	}
}
