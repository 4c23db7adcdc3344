/*
 * Engine callback that exits through the SDK, then marks the event done.
 */
package com.game.sdk;

import engine.callback.Callback;
import engine.event.Event;

final class ExitCallback implements Callback {
	@Override
	public final void call(Object source, Event receiver) {
		UcSdk.exitGame();
		if (receiver != null) {
			receiver.done();
		}
	}
}
