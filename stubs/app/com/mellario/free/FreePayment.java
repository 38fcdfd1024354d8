/*
 * Stand-in for the payment SDK's FreePayment, a billing service that is not to be had here.
 * It answers unpaid: every payment fails, unless a test's own call to answerPaid or answerFailure
 * sets the answer.
 */
package com.mellario.free;

import android.util.Log;

public class FreePayment {
	public static final int NOT_PAID = 2;

	private static String paidTradeCode;
	private static int failureCode = NOT_PAID;

	/** For tests only: the next payments succeed with this trade code. */
	public static void answerPaid(String tradeCode) {
		paidTradeCode = tradeCode;
	}

	/** For tests only: the next payments fail with this code (NOT_PAID by default). */
	public static void answerFailure(int code) {
		paidTradeCode = null;
		failureCode = code;
	}

	public static void init() {
		Log.i("FreePayment", "init");
	}

	public static void fetchPayChannels(OnFetchPayChannelsListener listener) {
		PayChannel channel = new PayChannel();
		channel.id = "stand-in";
		listener.onFetchPayChannelSuccess(new PayChannel[] {channel});
	}

	public static void pay(String channelId, PayOrder order, OnPayListener listener) {
		pay(order, listener);
	}

	public static void pay(PayOrder order, OnPayListener listener) {
		Log.i("FreePayment", "pay " + order.orderCode + " " + order.payAmount);
		if (paidTradeCode == null) {
			listener.onPayFailure(failureCode, "no payment service here");
			return;
		}
		order.tradeCode = paidTradeCode;
		listener.onPaySuccess(order);
	}
}
