package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared zero-argument Kotlin function with no effect that returns Unit, behaving like NoopAction.
 */
public final class UnitAction extends Lambda implements Function0 {
	public static final UnitAction instance = new UnitAction();

	public UnitAction() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}
}
