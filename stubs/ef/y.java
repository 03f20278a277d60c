/* Stand-in for the Kotlin standard library (served; this delegates to it) under the names the app's
   R8 gave it, for the decompiled Java files that still say them. Only the members called. */
package ef;

/** kotlin.jvm.internal.Ref.BooleanRef: a captured local the lambdas share; b = element. */
public final class y implements java.io.Serializable {
    public boolean b;

    @Override
    public String toString() {
        return String.valueOf(b);
    }
}
