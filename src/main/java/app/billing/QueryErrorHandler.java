/*
 * Callback for a failed product query: it hides the owning dialog's mask, then shows it again with
 * the query-error message, whatever the String argument holds.
 */
package app.billing;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import net.garnovan.android.dalbevik.R;

public final class QueryErrorHandler extends Lambda implements Function1 {
	public final PurchaseDialogFragment owner;

	public QueryErrorHandler(PurchaseDialogFragment owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object obj) {
		String str = (String) obj;
		PurchaseFragment fragment = this.owner;
		View maskView = fragment.maskView;
		if (maskView != null) {
			maskView.setVisibility(View.GONE);
		}

		fragment.showMask(R.string.error_query_item);
		return Unit.INSTANCE;
	}
}
