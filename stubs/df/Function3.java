/* Stand-in for the Kotlin standard library (served; this delegates to it) under the half-renamed R8
   names some decompiled Java files still say (the same classes as the short names beside it). Only the
   members called. */
package df;

/** kotlin.jvm.functions.Function3; a is invoke under its R8 name (the decompiled lambdas implement a). */
public interface Function3 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    Object a(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return a(p1, p2, p3);
    }
}
