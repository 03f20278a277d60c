/*
 * Routes a view click to one of three handlers chosen by type, with first and second holding the
 * captured objects. Types 0 and 1 pass an action constant and the holder's binding-adapter
 * position to a three-argument callback, with null as the third argument. Any other type starts a
 * purchase of the product id held in second.
 */
package app.addtags;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.billing.PurchaseDialogFragment;
import browser.BrowserAdapter;
import app.market.Market;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several handlers; {@link #type} selects which one runs.
 */
public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public ClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                Function3 onClicked = (Function3) first;
                TagAdapter.TagHolder holder = (TagAdapter.TagHolder) second;
                Intrinsics.checkNotNullParameter(onClicked, "$onClicked");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // A value-button click carries no extra data, so the third argument is null.
                onClicked.invoke(TagAdapter.Action.VALUE_BTN_CLICK, holder.getBindingAdapterPosition(), null);
                break;
            case 1:
                Function3 onItemClicked = (Function3) first;
                BrowserAdapter.ViewHolder itemHolder = (BrowserAdapter.ViewHolder) second;
                Intrinsics.checkNotNullParameter(onItemClicked, "$onClicked");
                Intrinsics.checkNotNullParameter(itemHolder, "this$0");
                // Same pattern as case 0 for BrowserAdapter rows, with ITEM_CLICKED as the action.
                onItemClicked.invoke(BrowserAdapter.Action.ITEM_CLICKED, itemHolder.getBindingAdapterPosition(), null);
                break;
            default:
                PurchaseDialogFragment purchaseDialogFragment = (PurchaseDialogFragment) first;
                String productId = (String) second;
                int zero = PurchaseDialogFragment.ZERO;
                Intrinsics.checkNotNullParameter(purchaseDialogFragment, "this$0");
                // If market is unset, throwUninitializedPropertyAccessException throws and no
                // purchase is attempted.
                Market market = purchaseDialogFragment.app.market;
                if (market == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("market");
                    throw null;
                }
                // requireActivity throws if the dialog is not attached to an activity.
                FragmentActivity requireActivity = purchaseDialogFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                // The product id must be non-null; checkNotNull throws otherwise.
                Intrinsics.checkNotNull(productId);
                market.purchase(requireActivity, productId);
                break;
        }
    }
}
