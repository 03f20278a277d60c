/*
 * Reaches kotlin-reflect internals, and the file-level suppressions let it read internal members
 * such as a callable's descriptor and caller. d0_2 bundles a callable, a parameter index and a
 * descriptor supplier, and c() calls that supplier on every call. x0_2 and the extension functions
 * are one-line forwards to library members under short names; for example, l() returns the
 * caller's parameterTypes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE")

package nf

import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor
import kotlin.reflect.jvm.internal.instanceReceiverParameter
import kotlin.reflect.jvm.internal.toJavaClass

/**
 * A callable's parameter as the type lambda e0_2 reads it: a = the callable, b = its index,
 * c() = its descriptor (kotlin-reflect's KParameterImpl keeps its descriptor private, so the copy
 * holds its own).
 */
class d0_2(@JvmField val a: KCallableImpl<*>, @JvmField val b: Int, private val descriptor: () -> ParameterDescriptor) {
    fun c(): ParameterDescriptor = descriptor()
}

/** kotlin-reflect's descriptor helpers under the R8 names the copy calls. */
object x0_2 {
    @JvmStatic
    fun g(descriptor: CallableDescriptor) = descriptor.instanceReceiverParameter

    /**
     * Declared nullable, so callers must handle a descriptor that maps to no Java class.
     */
    @JvmStatic
    fun j(descriptor: ClassDescriptor): Class<*>? = descriptor.toJavaClass()
}

// The R8 names of the members the copy reads: d() = descriptor, b() = caller, l() = parameter
// types, s0() = kind, b_5() = containing declaration.
internal fun KCallableImpl<*>.d(): CallableMemberDescriptor = descriptor
internal fun KCallableImpl<*>.b(): Caller<*> = caller
internal fun Caller<*>.l(): List<java.lang.reflect.Type> = parameterTypes
internal fun CallableMemberDescriptor.s0(): CallableMemberDescriptor.Kind = kind
internal fun CallableMemberDescriptor.b_5() = containingDeclaration
