/*
 * Submit handler. It takes the amount from the selected cell or from the typed text and stores it
 * in UcSdk.amount. A positive amount is sent as a pay order request (-3840) with role, cpId and
 * zone, and ShopPage handles the reply.
 */
package com.game.shop;

import engine.callback.Callback;
import engine.core.Engine;
import engine.event.Event;
import engine.net.Packet;
import engine.widget.Cell;

import game.app.Game;

import mapp.access.AppHost;

import com.game.sdk.UcSdk;

final class SubmitCallback implements Callback {

	final ShopPage shop;
	
	SubmitCallback(ShopPage shop) {
		this.shop = shop;
	}
	
	@Override
	public final void call(Object source, Event receiver) {
		// With nothing selected, the typed text is parsed. Non-numeric or empty text counts as 0.
		Cell item = shop.pageView.getSelected();
		if (item == null) {
			try {
				// Negative typed values pass this parse and are dropped by the > 0 check below.
				UcSdk.amount = Integer.parseInt(shop.input.getText());
			} catch (NumberFormatException e) {
				UcSdk.amount = 0;
			}
		} else {
			ShopPage.ShopItem shopItem = (ShopPage.ShopItem) item.getData();
			// A cell with index 3 gives AMOUNTS[3] = 500.
			UcSdk.amount = ShopPage.AMOUNTS[shopItem.index];
		}
		// For zero or negative amounts nothing is sent, but the event is still marked done below.
		if (UcSdk.amount > 0) {

			// Binds reply id -3839, which ShopPage listens for, to this request id before each
			// send.
			Engine.getInstance().getRegistry().bindResponse((short) -3840, (short) -3839);
			Packet request = Packet.create((short) -3840);

			PayOrder message = new PayOrder();
			message.setRoleId(Game.instance.player.getId());
			message.setAmount(UcSdk.amount);
			message.setCpId(UcSdk.cpId);
			message.setZoneId(Game.instance.getZoneId());
			message.pack();
			
			request.setBody(message);
			AppHost.getInstance().send(request);
		}
		receiver.done();
	}

}
