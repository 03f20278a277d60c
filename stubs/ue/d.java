/* Stand-in for the Kotlin standard library (served; this delegates to it) under the names the app's
   R8 gave it, for the decompiled Java files that still say them. Only the members called. */
package ue;

import kotlin.coroutines.Continuation;

/** kotlin.coroutines.Continuation. */
public interface d<T> extends Continuation<T> {
}
