/* Stand-in for the payment SDK's pay channel callback. */
package com.mellario.free;

public interface OnFetchPayChannelsListener {
	void onFetchPayChannelSuccess(PayChannel[] payChannels);

	void onFetchPayChannelFailure(int errCode, String errStr);
}
