/*
 * A per-class cache holder that pairs a compute function b with a concurrent map c from class to
 * value; the factory a just calls the constructor.
 */
package nf

import java.util.concurrent.ConcurrentHashMap

/**
 * kotlin-reflect's per-class cache (CacheByClass, internal to the library) under its R8 name: one
 * value per class, computed by b and kept in c.
 */
class a_2<V : Any>(@JvmField val b: (Class<*>) -> V) {
    @JvmField
    val c = ConcurrentHashMap<Class<*>, V>()

    companion object {
        @JvmStatic
        fun <V : Any> a(compute: (Class<*>) -> V): a_2<V> = a_2(compute)
    }
}
