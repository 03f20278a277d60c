/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each new value to it. Equality and hash
 * use the wrapped function, so two wrappers around the same lambda compare equal.
 */
package net.garnovan.android.dalbevik

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function.invoke(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        val thisFun = getFunctionDelegate()
        return if (other is Observer<*> && other is FunctionAdapter)
            thisFun == other.getFunctionDelegate()
        else false
    }

    override fun hashCode(): Int = function.hashCode()
}
