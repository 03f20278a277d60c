/* Stand-in for the Kotlin standard library (served; this delegates to it) under the names the app's
   R8 gave it, for the decompiled Java files that still say them. Only the members called. */
package ef;

/** kotlin.jvm.internal.Lambda: a function object of the given arity. */
public abstract class m_2 extends kotlin.jvm.internal.Lambda<Object> {
    public m_2(int arity) {
        super(arity);
    }
}
