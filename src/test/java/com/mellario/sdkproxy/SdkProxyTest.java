/*
 * Tests the SDK proxy layer over FreePayment in Robolectric: the demo MainActivity, SdkProxy's
 * lifecycle calls, and SdkProxyEntry's init and pay. Results are read from the caller-side
 * Listener and from log lines, collected per tag by ShadowLog. Each test sets the next payment
 * answer with FreePayment.answerPaid or answerFailure before calling pay.
 */
package com.mellario.sdkproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mellario.free.FreePayment;
import com.mellario.sdkproxy.entry.SdkProxyEntry;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The SDK proxy, its entry's pay, and the demo activity. */
@RunWith(RobolectricTestRunner.class)
public class SdkProxyTest {

    /** An order of the caller's own class, as SdkProxyEntry.pay takes it. */
    public static class Order {
        public String amount = "600";
        public String orderCode = "O-1";
        public String title = "game";
        public String description = "forever";
        public String callbackUrl;
        /**
         * callbackUrl and tradeCode start null; pay must fill tradeCode on success.
         */
        public String tradeCode;
    }

    /** An order that can't be rebuilt: its date doesn't come back from text. */
    public static class DatedOrder extends Order {
        /**
         * The extra field is what stops the order being rebuilt, so pay reports it with the parse
         * failure code.
         */
        public java.util.Date date = new java.util.Date();
    }

    public static class Listener {
        /**
         * Set only by onPaySuccess, so it stays null on every failure.
         */
        Object paid;
        int failure;
        boolean initialised;

        public void onInitSuccess() {
            initialised = true;
        }

        public void onPaySuccess(Object order) {
            paid = order;
        }

        public void onPayFailure(int code, String message) {
            failure = code;
        }
    }

    Activity activity;

    @Before
    public void setUp() {
        // The log is cleared before each test so the exact-list assertions see only that test's
        // lines.
        ShadowLog.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void theDemoActivityShowsItsLayoutAndInitialisesTheProxy() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = demo.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertTrue(log("SdkTool").contains("sdkProxy_init|0"));
        assertTrue(log("FreePayment").contains("init"));
    }

    @Test
    public void theProxyForwardsTheLifecycleToThePaymentSdk() {
        SdkProxy.onCreate(activity);
        SdkProxy.onResume(activity);
        SdkProxy.onPause(activity);
        SdkProxy.onConfigurationChanged(new Configuration());
        SdkProxy.release(activity);
        SdkProxy.onDestroy();
        SdkProxy.checkUpdate(activity);
        SdkProxy.activeReport(activity);
        // Both release and onDestroy log onDestroy, and checkUpdate and activeReport log nothing
        // under FreeSkySdk.
        assertEquals(List.of("onCreate", "onResume", "onPause", "onConfigurationChanged", "onDestroy", "onDestroy"),
                log("FreeSkySdk"));
        assertEquals(List.of("sdkProxy_checkUpdate|0", "sdkProxy_activeReport|0"), log("SdkTool"));
    }

    @Test
    public void initReportsSuccessAndAPaidOrderComesBackOfTheCallersClassWithItsTradeCode() {
        SdkProxyEntry entry = new SdkProxyEntry();
        Listener listener = new Listener();
        entry.init(activity, listener);
        assertTrue(listener.initialised);

        FreePayment.answerPaid("TC-1");
        entry.pay(activity, new Order(), listener);
        Order paid = (Order) listener.paid;
        // The paid order comes back as the caller's own Order class, with tradeCode from the
        // payment answer and its other fields as sent.
        assertSame(Order.class, paid.getClass());
        assertEquals("TC-1", paid.tradeCode);
        assertEquals("O-1", paid.orderCode);
        assertEquals("600", paid.amount);
        assertNull(paid.callbackUrl);
        // The pay line carries order code, amount, title and description; the success line carries
        // order code and trade code.
        assertEquals(List.of("sdkProxy_init|0", "sdkProxy_pay|0|O-1|600|game|forever", "sdkProxy_pay_suc|0|O-1|TC-1"),
                log("SdkTool"));
    }

    @Test
    public void failuresAreMappedToTheProxysCodes() {
        SdkProxyEntry entry = new SdkProxyEntry();
        // Each pair maps a FreePayment failure code to the code the listener receives, e.g.
        // NOT_PAID gives 103.
        int[][] sdkToProxy = {{7, 301}, {1, 101}, {FreePayment.NOT_PAID, 103}};
        for (int[] codes : sdkToProxy) {
            FreePayment.answerFailure(codes[0]);
            Listener listener = new Listener();
            entry.pay(activity, new Order(), listener);
            assertEquals(codes[1], listener.failure);
        }

        // Payment is set to succeed, so any failure below comes from reading the order, not from
        // the payment.
        FreePayment.answerPaid("TC-2");
        Order noAmount = new Order();
        noAmount.amount = null;
        Order notANumber = new Order();
        notANumber.amount = "six";
        for (Order order : new Order[] {noAmount, notANumber, new DatedOrder()}) {
            Listener listener = new Listener();
            entry.pay(activity, order, listener);
            assertNull(listener.paid);
            assertEquals(103, listener.failure);
        }
        // At least one logged line must name the parse failure with code 103.
        assertNotNull(log("SdkTool").stream().filter(l -> l.equals("sdkProxy_pay_fail|0|103|Parse Order Fail")).findFirst()
                .orElse(null));
    }
}
