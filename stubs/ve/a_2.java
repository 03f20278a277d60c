/* Stand-in for the Kotlin standard library (served; this delegates to it) under the names the app's
   R8 gave it, for the decompiled Java files that still say them. Only the members called. */
package ve;

/** kotlin.coroutines.intrinsics.CoroutineSingletons. The decompiled files only keep it in unused
 *  locals; a suspend result is the real marker, kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED(). */
public enum a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
