/*
 * A Runnable that picks its action on target by kind. Only kind 16 is handled, casting target to
 * BillingManager, and any other kind runs nothing.
 */
package androidx.lifecycle;

import billing.BillingManager;

/**
 * A merged runnable: kind 16 queries the owned purchases of the billing manager (started by the
 * application on each start of the process lifecycle).
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 16) {
            ((BillingManager) target).queryPurchases();
        }
    }
}
