/* Stand-in for the Kotlin standard library (served; this delegates to it) under the names the app's
   R8 gave it, for the decompiled Java files that still say them. Only the members called. */
package re;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.EmptyList; b = the instance. */
public final class u_2 {
    public static final List<Object> b = CollectionsKt.emptyList();

    private u_2() {
    }
}
