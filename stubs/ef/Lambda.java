/* Stand-in for the Kotlin standard library (served; this delegates to it) under the half-renamed R8
   names some decompiled Java files still say (the same classes as the short names beside it). Only the
   members called. */
package ef;

/** kotlin.jvm.internal.Lambda (as m_2). */
public abstract class Lambda extends kotlin.jvm.internal.Lambda<Object> {
    public Lambda(int arity) {
        super(arity);
    }
}
