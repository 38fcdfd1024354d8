/*
 * Connects the proxy's entry interface to FreePayment and the FreeSkySdk singleton. init sets up
 * FreePayment and records a data point, and the listener form wraps the caller's listener and
 * reports success once init returns. pay turns the caller's order into a PayOrder through
 * OrderContext, starts the payment, and translates each outcome into a proxy error code with a
 * matching data point. Activity lifecycle calls are forwarded to FreeSkySdk.
 */
package com.mellario.sdkproxy.entry;

import android.app.Activity;
import android.content.res.Configuration;

import com.mellario.free.FreePayment;
import com.mellario.free.OnPayListener;
import com.mellario.free.PayOrder;
import com.mellario.free.account.FreeAccount;
import com.mellario.freesky.FreeSkySdk;
import com.mellario.sdkproxy.net.SdkTool;

public class SdkProxyEntry extends SdkProxyEntryBase {

	FreeAccount account;
	
	@Override
	public void init(final Activity a) {
		super.init(a);
		FreePayment.init();
		SdkTool.setDataPoint(a,"sdkProxy_init", "0");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void init(Activity a, Object initListener) {
		final InitListener initLintener = new InitListener(initListener);
		init(a);
		// Success is reported right after init(a) returns without throwing; there is no failure
		// path.
		initLintener.onInitSuccess();
	}
	
	@Override
	public void login(Activity a, Object loginListener) {
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void pay(final Activity a, final Object inOrder, Object payListener) {
		final PayListener listener = new PayListener(payListener);
		try {
			final OrderContext context = OrderContext.createContext(inOrder);
			PayOrder payOrder = new PayOrder();
			// A missing or non-numeric amount throws here and ends in the outer catch with code
			// 103.
			payOrder.payAmount = Integer.parseInt(context.get("amount"));
			payOrder.orderCode = context.get("orderCode");
			payOrder.title = context.get("title");
			payOrder.description = context.get("description");
			payOrder.notifyUrl = context.get("callbackUrl");
			//埋点
			SdkTool.setDataPoint(a,"sdkProxy_pay", "0",payOrder.orderCode,payOrder.payAmount+"|"+payOrder.title+"|"+payOrder.description);
			FreePayment.pay(payOrder,new OnPayListener() {

				@Override
				public void onPaySuccess(PayOrder order) {
					try {
						// The SDK's trade code is added to the context before the caller's order
						// object is rebuilt from it; if rebuilding fails, the payment is reported
						// as failure 103 even though the SDK reported success.
						context.put("tradeCode", order.tradeCode);
						Object obj = OrderContext.createOrder(inOrder, context);
						//埋点
						SdkTool.setDataPoint(a,"sdkProxy_pay_suc", "0",order.orderCode,order.tradeCode);
						listener.onPaySuccess(obj);
					} catch (Exception e) {
						SdkTool.setDataPoint(a,"sdkProxy_pay_fail", "0","103","Parse Order Fail");
						listener.onPayFailure(103, "Parse Order Fail");
						e.printStackTrace();
					}
				}
				
				@Override
				public void onPayFailure(int error_code, String description) {
					// SDK codes map to proxy codes: 7 becomes 301 for a user cancel, 1 becomes 101
					// for a plugin load failure with the SDK description, and anything else
					// becomes 103.
					if(error_code == 7) {
						//埋点
						SdkTool.setDataPoint(a,"sdkProxy_pay_fail", "0","301","User Cancel operation");
						listener.onPayFailure(301, "User Cancel operation");
					} else if(error_code == 1) {
						//埋点
						SdkTool.setDataPoint(a,"sdkProxy_pay_fail", "0","101","Plugin Load Fail:"+description);
						listener.onPayFailure(101, "Plugin Load Fail:"+description);
					} else {
						//埋点
						SdkTool.setDataPoint(a,"sdkProxy_pay_fail", "0","103","Freesky Pay Fail");
						listener.onPayFailure(103, "Freesky Pay Fail:"+description);
					}
				}
			});
		} catch (Exception e) {
			//埋点
			SdkTool.setDataPoint(a,"sdkProxy_pay_fail", "0","103","Freesky Pay Fail");
			// Any exception while building or starting the payment is reported as 103; the data
			// point leaves out the ":Exception" suffix that the listener receives.
			listener.onPayFailure(103, "Freesky Pay Fail:Exception");
		}
	}
	
	@Override
	public void release(final Activity a) {
		// Makes the same call as onDestroy.
		FreeSkySdk.getInstance().onDestroy();
	}
	
	@Override
	public void enterUserCenter(Activity a,Object orderObj) {
		
	}
	
	@Override
	public void enterGameForum(Activity a,Object orderObj) {
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		FreeSkySdk.getInstance().onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Activity activity) {
		FreeSkySdk.getInstance().onCreate(activity);
	}
	
	@Override
	public void onDestroy() {
		FreeSkySdk.getInstance().onDestroy();
	}
	
	@Override
	public void onPause(Activity activity) {
		FreeSkySdk.getInstance().onPause(activity);
	}
	
	@Override
	public void onResume(Activity activity) {
		FreeSkySdk.getInstance().onResume(activity);
	}
}
