/* Stand-in for the Kotlin standard library (served; this delegates to it) under the names the app's
   R8 gave it, for the decompiled Java files that still say them. Only the members called. */
package ef;

import kotlin.jvm.internal.Intrinsics;

/** kotlin.jvm.internal.Intrinsics: c = checkNotNull, e = checkNotNullExpressionValue,
 *  f = checkNotNullParameter, j = throwUninitializedPropertyAccessException. */
public final class k_2 {
    private k_2() {
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void j(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
