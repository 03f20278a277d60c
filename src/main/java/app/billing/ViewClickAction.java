package app.billing;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument Kotlin function that, when invoked, simulates a click on its view through
 * performClick, running that view's click listener.
 */
public final class ViewClickAction extends Lambda implements Function0 {
	public final View view;

	public ViewClickAction(View view) {
		super(0);
		this.view = view;
	}

	@Override
	public final Object invoke() {
		this.view.performClick();
		return Unit.INSTANCE;
	}
}
