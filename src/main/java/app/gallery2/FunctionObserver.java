/*
 * Adapts a one-argument function into a LiveData observer that passes every change straight to it.
 */
package app.gallery2;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object o) {
        function.invoke(o);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    /**
     * Equality goes by the wrapped function: another Observer that is also a FunctionAdapter
     * matches when its delegate is equal, so one function wrapped twice gives equal observers, and
     * hashCode uses the same function to stay consistent.
     */
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Observer) || !(o instanceof FunctionAdapter)) return false;

        return Intrinsics.areEqual(function, ((FunctionAdapter) o).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }
}
