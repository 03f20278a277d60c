/* Stand-in for the Kotlin standard library (served; this delegates to it) under the half-renamed R8
   names some decompiled Java files still say (the same classes as the short names beside it). Only the
   members called. */
package df;

/** kotlin.jvm.functions.Function1. */
public interface Function1 extends kotlin.jvm.functions.Function1<Object, Object> {
}
