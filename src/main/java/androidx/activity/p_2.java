/*
 * Formats a billing failure as one log line. Reason comes first among the arguments but operation
 * comes first in the text: F0(3, 2, r) with response code 6 gives "billing event: operation 2,
 * reason 3, response 6 " followed by r's debug message.
 */
package androidx.activity;

import com.android.billingclient.api.BillingResult;

/**
 * The app's own members of this merged holder of static methods: the billing library's log event
 * factory, repackaged here.
 */
public final class p_2 {
    private p_2() {
    }

    /** A billing log event: what failed (reason), in which operation, with which result. */
    public static String F0(int reason, int operation, BillingResult result) {
        return "billing event: operation " + operation + ", reason " + reason + ", response "
                + result.getResponseCode() + " " + result.getDebugMessage();
    }
}
