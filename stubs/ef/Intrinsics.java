/* Stand-in for the Kotlin standard library (served; this delegates to it) under the half-renamed R8
   names some decompiled Java files still say (the same classes as the short names beside it). Only the
   members called. */
package ef;

/** kotlin.jvm.internal.Intrinsics (as k_2): b = areEqual, c = checkNotNull,
 *  f = checkNotNullParameter, j = throwUninitializedPropertyAccessException. */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean b(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void c(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void f(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void j(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
