/*
 * Shop open callback, installed by MainActivity through ShopHook, that shows the shop page
 * singleton and marks the event done.
 */
package com.game.sdk;

import engine.callback.Callback;
import engine.event.Event;

import com.game.shop.ShopPage;

final class ShopOpenCallback implements Callback {

	@Override
	public final void call(Object source, Event receiver) {
		ShopPage.getInstance().show();
		if (receiver != null) {
			receiver.done();
		}
	}
}
