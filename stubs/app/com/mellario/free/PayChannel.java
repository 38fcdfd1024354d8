/* Stand-in for the payment SDK's pay channel. */
package com.mellario.free;

public class PayChannel {
	public String id;
}
