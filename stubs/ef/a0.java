/* Stand-in for the Kotlin standard library (served; this delegates to it) under the names the app's
   R8 gave it, for the decompiled Java files that still say them. Only the members called. */
package ef;

/** kotlin.jvm.internal.Ref.IntRef: a captured local the lambdas share; b = element. */
public final class a0 implements java.io.Serializable {
    public int b;

    @Override
    public String toString() {
        return String.valueOf(b);
    }
}
