/*
 * Holds a static Factory whose one method forwards to FunctionInvokeDescriptor.Factory.create,
 * giving callers a plain Java member to call. The private constructor keeps e_2 itself from being
 * instantiated.
 */
package rf;

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor;

/**
 * kotlin-reflect's FunctionInvokeDescriptor factory under the R8 names the function class scope
 * calls (e_2.a_2.a = FunctionInvokeDescriptor.Factory.create); Kotlin cannot reach that companion.
 */
public final class e_2 {
    public static final Factory a_2 = new Factory();

    private e_2() {
    }

    public static final class Factory {
        public FunctionInvokeDescriptor a(FunctionClassDescriptor functionClass, boolean isSuspend) {
            return FunctionInvokeDescriptor.Factory.create(functionClass, isSuspend);
        }
    }
}
