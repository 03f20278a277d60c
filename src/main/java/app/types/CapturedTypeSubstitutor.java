/*
 * Type substitution that maps each captured type constructor back to the projection it captured,
 * so types built on captured constructors can be rewritten into ordinary projections. get is its
 * only override.
 */
package app.types;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor;

public final class CapturedTypeSubstitutor extends TypeConstructorSubstitution {
    public TypeProjection get(TypeConstructor key) {
        CapturedTypeConstructor capturedConstructor;
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof CapturedTypeConstructor) {
            capturedConstructor = (CapturedTypeConstructor) key;
        } else {
            capturedConstructor = null;
        }
        // Only CapturedTypeConstructor keys are substituted; every other key gives null.
        if (capturedConstructor == null) {
            return null;
        }
        // For a star projection, the projection is replaced by an out-variance one over the same type.
        if (capturedConstructor.getProjection().isStarProjection()) {
            Variance variance = Variance.OUT_VARIANCE;
            KotlinType type = capturedConstructor.getProjection().getType();
            // The star projection's own type is kept; only its variance becomes out.
            return new TypeProjectionImpl(variance, type);
        }
        // Other projections come back as the same object with their variance unchanged, so an
        // in-projection stays in.
        return capturedConstructor.getProjection();
    }
}
