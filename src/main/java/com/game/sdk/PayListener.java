/*
 * Pay result listener: -10 posts an SDK re-init, 0 shows a submitted notice and -500 shows a
 * cancelled notice. Other codes do nothing.
 */
package com.game.sdk;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.info.OrderInfo;

import game.ui.notice.Notice;

final class PayListener implements UCCallbackListener {
	@Override
	public final void callback(int code, Object data) {
		// The cast runs before any code check, so data must be null or an OrderInfo whatever the
		// code.
		OrderInfo orderInfo = (OrderInfo) data;
		if (code == -10) {
			UcSdk.sendInit();
		} else if (code == 0) {
			//充值提交成功
			if (orderInfo != null){
				String orderId = orderInfo.getOrderId();
				float orderAmount = orderInfo.getOrderAmount();
				int payWay = orderInfo.getPayWay();
				String payWayName = orderInfo.getPayWayName();
			}
			Notice.show("充值提交成功", null);
		} else if (code == -500) {
			// cancel
			Notice.show("充值取消", null);
		}
	}
}
