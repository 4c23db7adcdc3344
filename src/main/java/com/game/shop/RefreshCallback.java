/*
 * Input callback that clears the grid selection, so SubmitCallback falls back to the typed amount.
 */
package com.game.shop;

import engine.callback.Callback;
import engine.event.Event;

final class RefreshCallback implements Callback {

	final ShopPage shop;
	
	RefreshCallback(ShopPage shop) {
		this.shop = shop;
	}
	
	@Override
	public final void call(Object source, Event receiver) {
		shop.pageView.clearSelection();
	}

}
