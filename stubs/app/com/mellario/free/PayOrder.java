/* Stand-in for the payment SDK's order. */
package com.mellario.free;

public class PayOrder {
	public String title;
	public String description;
	public String orderCode;
	public long payAmount;
	public String notifyUrl;
	public String tradeCode;
}
