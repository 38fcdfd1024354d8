/* Stand-in for the payment SDK's pay callback. */
package com.mellario.free;

public interface OnPayListener {
	void onPaySuccess(PayOrder order);

	void onPayFailure(int errCode, String errStr);
}
