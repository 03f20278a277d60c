/*
 * Works out, on each invoke, a Java Type for the parameter d. When d.c() is a
 * ReceiverParameterDescriptor equal to x0_2.g of d.a.d(), and that callable is a FAKE_OVERRIDE,
 * the type comes from x0_2.j on its b_5() class descriptor; in every other case it is entry d.b of
 * d.a.b().l().
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package nf

import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as e_2
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor as o0_2
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError as p0_2

class e0_2(@JvmField val d: d0_2) : () -> Type {
    override operator fun invoke(): Type {
        val parameter = d
        val descriptor = parameter.c()
        val caller = parameter.a
        return if (descriptor is o0_2 &&
            x0_2.g(caller.d()) == descriptor &&
            caller.d().s0() == CallableMemberDescriptor.Kind.FAKE_OVERRIDE
        ) {
            val ownerNotInterface =
                caller.d().b_5() as e_2
            val jType = x0_2.j(ownerNotInterface)
                ?: throw p0_2("Cannot determine receiver Java type of inherited declaration: $descriptor")
            jType
        } else caller.b().l().get(parameter.b) as Type
    }
}
