/*
 * Keeps caches built with a_2.a around Kotlin reflection's internal KClassImpl and KPackageImpl
 * types, and looks up KClassImpl instances by Java class in the first of them; the file suppresses
 * visibility checks to reach those internal types.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package nf

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.KClassImpl as n_2
import kotlin.reflect.jvm.internal.KPackageImpl as c0_2

object b_2 {

    //region CACHES
    @JvmField
    val a_6 = a_2.a { n_2(it) }

    @JvmField
    val b_4 = a_2.a { c0_2(it) }
    //endregion

    init {
        a_2.a { lf.b_2.a(a(it), false) }
        a_2.a { lf.b_2.a(a(it), true) }
        a_2.a { ConcurrentHashMap<Class<*>, Any>() }
    }

    @JvmStatic
    fun <T : Any> a(jClass: Class<T>): n_2<T> {
        val cache = a_6
        val map = cache.c
        var value = map.get(jClass)
        if (value == null) {
            value = cache.b.invoke(jClass)
            // On a miss the new value is computed first and then offered with putIfAbsent; if
            // another value was stored first, that stored value is returned instead.
            val existing = map.putIfAbsent(jClass, value)
            if (existing != null) {
                value = existing
            }
        }
        return value as n_2<T>
    }
}
