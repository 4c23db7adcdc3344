/*
 * Zone callback installed in GameFlow. It reports zone and role through notifyZoneInfo, then marks
 * the event done.
 */
package com.game.sdk;

import engine.callback.Callback;
import engine.event.Event;

final class ZoneNotifyCallback implements Callback {
	
	@Override
	public final void call(Object source, Event receiver) { 
		UcSdk.notifyZoneInfo();
		
		if (receiver != null) {
			receiver.done();
		}
	}
}
