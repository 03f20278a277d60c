/*
 * Immutable pair of a lower and an upper bound, with value equality, hashing and a readable string
 * form.
 */
package app.types;

import kotlin.jvm.internal.Intrinsics;

public final class ApproximationBounds<T> {
    public final T lower;
    public final T upper;

    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    /**
     * Two bounds are equal when both members match by null-safe equals. The type argument is not
     * checked, so only the bound values decide.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds approximationBounds = (ApproximationBounds) obj;
        if (!Intrinsics.areEqual(this.lower, approximationBounds.lower)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upper, approximationBounds.upper)) {
            return false;
        }
        return true;
    }

    /**
     * Computes 31 times the lower bound's hash plus the upper's, with null counting as 0. For
     * example, hashes 2 and 5 give 67, and a null lower with upper 5 gives 5.
     */
    public int hashCode() {
        T lowerValue = this.lower;
        int i = 0;
        int hashCode = (lowerValue == null ? 0 : lowerValue.hashCode()) * 31;
        T upperValue = this.upper;
        if (upperValue != null) {
            i = upperValue.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ")";
    }
}
