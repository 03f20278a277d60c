/*
 * Refreshes the purchase buttons in the dialog's product list. Each child of skuGroup carries its
 * ProductDetails as a view tag. If RewardManager reports that product owned, its price button
 * shows a disabled purchased label; otherwise it shows the one-time offer price with a click
 * handler bound to that product. The incoming map must be non-null and its size is logged, but the
 * rows visited come from the views, not from the map.
 */
package app.billing;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.ProductDetails;

import app.garmerex.ClickRouter;
import app.reward.RewardManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import net.garnovan.android.dalbevik.R;

import java.util.Map;

public final class ItemViewUpdater extends Lambda implements Function1 {
	public final PurchaseDialogFragment owner;

	public ItemViewUpdater(PurchaseDialogFragment owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object obj) {
		Map subscriptionsMap = (Map) obj;
		Intrinsics.checkNotNullParameter(subscriptionsMap, "subscriptionsMap");
		PurchaseDialogFragment owner = this.owner;
		Log.d("Purchase", "+++ Update item view, size=" + subscriptionsMap.size());

		// A missing skuGroup gives zero iterations, so the whole call only logs.
		int childCount = owner.skuGroup != null ? owner.skuGroup.getChildCount() : 0;
		for (int i = 0; i < childCount; i++) {
			if (owner.skuGroup != null) {
				View childAt = owner.skuGroup.getChildAt(i);
				if (childAt != null) {
					Button button = childAt.findViewById(R.id.item_purchase_sku_price);
					if (button != null) {
						ProductDetails item = (ProductDetails) childAt.getTag();
						if (item != null) {
							String prodId = item.getProductId();
							Intrinsics.checkNotNullExpressionValue(prodId, "getProductId(...)");
							boolean isOwned = RewardManager.instance.isOwned(prodId);
							Log.d("Purchase", "+++ Update item view, owned=" + isOwned);
							if (isOwned) {
								button.setText(owner.getString(R.string.purchased));
								button.setEnabled(false);
							} else {
								ProductDetails.OneTimePurchaseOfferDetails offerDetails = item.getOneTimePurchaseOfferDetails();
								String priceStr;
								// A product without a one-time offer, or without a formatted
								// price, gets an empty button label.
								if (offerDetails == null || (priceStr = offerDetails.getFormattedPrice()) == null) {
									priceStr = "";
								}
								button.setText(priceStr);
								button.setOnClickListener(new ClickRouter(4, owner, item));
							}
						} else {
							Log.d("Purchase", "Item in this view is null: View at #" + i);
						}
					}
				}
			}
		}

		return Unit.INSTANCE;
	}
}
