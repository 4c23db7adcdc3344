/*
 * Handles reply -3839 to a pay order: it reads the transaction number, queues the SDK payment and
 * hides the shop.
 */
package com.game.shop;

import engine.callback.Callback;
import engine.event.Event;
import engine.event.net.PacketEvent;
import engine.net.Packet;

import com.game.sdk.UcSdk;

final class PayResultCallback implements Callback {
	
	final ShopPage shop;
	
	PayResultCallback(ShopPage shop) {
		this.shop = shop;
	}
	
	@Override
	public final void call(Object source, Event receiver) {
		Packet response = ((PacketEvent) receiver).packet;
		PayOrder message = new PayOrder();
	    response.readBody(message);
	    
	    // The product name is ten times the amount plus a suffix, so amount 50 gives "500元宝".
	    UcSdk.setPayInfo(UcSdk.amount, 
	    		UcSdk.amount * 10 + "元宝",
				message.getTransactionNumber());
	    
		shop.hide();
		
		receiver.done();
	}

}
