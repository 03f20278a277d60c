/*
 * Callback taking a boolean outcome. On false, it shows a short unknown-error toast through the
 * owning purchase dialog and replaces any toast that dialog already shows. On true, it does
 * nothing.
 */
package app.billing;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import net.garnovan.android.dalbevik.R;

public final class ErrorToaster extends Lambda implements Function1 {
	public final PurchaseDialogFragment owner;

	public ErrorToaster(PurchaseDialogFragment owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object obj) {
		boolean result = (Boolean) obj;
		if (!result) {
			PurchaseFragment fragment = this.owner;
			String msg = fragment.activity.getString(R.string.error_unknown_error);
			Toast toast = fragment.toast;
			// Cancelling the previous toast keeps repeated failures from stacking several
			// messages.
			if (toast != null) {
				toast.cancel();
			}

			fragment.toast = Toast.makeText(fragment.activity, msg, Toast.LENGTH_SHORT);
			fragment.toast.show();
		}

		return Unit.INSTANCE;
	}
}
