/*
 * Stateless one-argument predicate telling whether a type's constructor is a captured one.
 * INSTANCE can be shared because the object holds no state.
 */
package app.types;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public final class CapturedTypeFilter extends Lambda implements Function1 {
    public static final CapturedTypeFilter INSTANCE = new CapturedTypeFilter();

    public CapturedTypeFilter() {
        super(1);
    }

    /**
     * Argument must be an UnwrappedType; true only when its constructor is a CapturedTypeConstructor.
     */
    public Object invoke(Object obj) {
        // Any other argument type fails this cast with ClassCastException. A null passes the cast
        // but then fails the next check.
        KotlinType type = (UnwrappedType) obj;
        Intrinsics.checkNotNullExpressionValue(type, "it");
        return Boolean.valueOf(type.getConstructor() instanceof kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor);
    }
}
