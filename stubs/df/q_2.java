/* Stand-in for the Kotlin standard library (served; this delegates to it) under the names the app's
   R8 gave it, for the decompiled Java files that still say them. Only the members called. */
package df;

/** kotlin.jvm.functions.Function3. */
public interface q_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /** invoke under its R8 name; the decompiled lambdas implement this one. */
    Object a(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return a(p1, p2, p3);
    }
}
