package app.gallery2;

import androidx.lifecycle.t_2;

import functions.Function1;

import internal.FunctionAdapter;
import internal.Intrinsics;

import core.FunctionBase;

/**
 * Adapts a Function1 to an observer by forwarding every value to it.
 */
public final class FunctionObserver implements t_2, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void a(Object o) {
        function.invoke(o);
    }

    @Override
    public final FunctionBase<?> getFunctionDelegate() {
        return function;
    }

    /**
     * Equality follows the wrapped function, so two wrappers of the same function are equal.
     * hashCode agrees with this.
     */
    @Override
    public final boolean equals(Object o) {
        // The other object must implement both interfaces.
        if (!(o instanceof t_2) || !(o instanceof FunctionAdapter)) return false;

        return Intrinsics.areEqual(function, ((FunctionAdapter) o).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }
}
