/*
 * Desktop link callback that opens a fixed web address through GameFlow.
 */
package com.game.uc;

import engine.callback.Callback;
import engine.event.Event;

import game.app.GameFlow;

final class UrlCallback implements Callback {
	@Override
	public final void call(Object source, Event receiver) {
		GameFlow.openUrl("http://game.example/");
	}
}
