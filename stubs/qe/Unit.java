/* Stand-in for the Kotlin standard library (served; this delegates to it) under the half-renamed R8
   names some decompiled Java files still say (the same classes as the short names beside it). Only the
   members called. */
package qe;

/** kotlin.Unit (as s_2); a = Unit.INSTANCE. */
public final class Unit {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
