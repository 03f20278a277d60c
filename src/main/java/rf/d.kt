/*
 * Builds the member scope for a function class descriptor. Its declared functions are either empty
 * or a single member produced by e_2.a_2.a, which is told whether the class is the suspend kind.
 */
package rf

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager as l_2
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor as u_2

/**
 * Both constructor arguments go to the superclass unchanged.
 */
class d(
    storageManager: l_2,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    override fun computeDeclaredFunctions(): List<u_2> {
        // The cast is needed because the superclass exposes containingClass under a more general
        // descriptor type.
        val functionClassDescriptor = containingClass as FunctionClassDescriptor
        // Only plain and suspend functions get a synthesized member; every other kind yields
        // an empty list.
        val invokeDescriptor = when (functionClassDescriptor.functionTypeKind) {
            FunctionTypeKind.Function.INSTANCE -> e_2.a_2.a(functionClassDescriptor, false)
            FunctionTypeKind.SuspendFunction.INSTANCE -> e_2.a_2.a(functionClassDescriptor, true)
            else -> return emptyList()
        }
        // The single synthesized member is returned as a one-element list.
        return listOf(invokeDescriptor)
    }
}
