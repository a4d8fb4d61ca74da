/*
 * Stand-in for the payment services the reward panel pays through (Alipay, WeChat Pay): a
 * billing service, not rebuilt. Every payment answers unpaid; only a test's own call to
 * setPaidForTest may make it answer paid.
 */
package payment;

import android.content.Context;
import android.util.Log;

public final class PaymentService {

    public static final String ALIPAY = "alipay";
    public static final String WECHAT = "wechat";

    private static boolean paid;

    private PaymentService() {
    }

    /** Asks the user to pay amount yuan through way for subject; true when it was paid. */
    public static boolean pay(Context context, String way, float amount, String subject) {
        Log.i("PaymentService", "pay " + amount + " yuan through " + way + " for " + subject + ": " + (paid ? "paid" : "unpaid"));
        return paid;
    }

    /** For tests only. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
