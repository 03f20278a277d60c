// Stand-in: kotlin.jvm.internal.Intrinsics under the name R8 gave it in the decompiled files
// (ef.k_2). Each member hands on to the real Intrinsics of the served kotlin-stdlib.
package ef;

import kotlin.jvm.internal.Intrinsics;

public final class k_2 {
    private k_2() {
    }

    /** Intrinsics.checkNotNullParameter: a parameter (or captured value) that must not be null. */
    public static void f(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Intrinsics.checkNotNull: a value the code has just read and relies on. */
    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
