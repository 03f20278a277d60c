package app.types;

import ef.Intrinsics;

import jh.e0_2;

import tf.w0_2;

/**
 * Binds one type parameter to its in- and out-projection types. All fields are final, so the
 * triple never changes.
 */
public final class TypeParameterProjections {
    public final e0_2 inProjection;
    public final e0_2 outProjection;
    public final w0_2 typeParameter;

    public TypeParameterProjections(w0_2 typeParameter, e0_2 inProjection, e0_2 outProjection) {
        Intrinsics.f(typeParameter, "typeParameter");
        Intrinsics.f(inProjection, "inProjection");
        Intrinsics.f(outProjection, "outProjection");
        this.typeParameter = typeParameter;
        this.inProjection = inProjection;
        this.outProjection = outProjection;
    }
}
