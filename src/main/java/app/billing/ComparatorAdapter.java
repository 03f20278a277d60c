/*
 * Wraps a two-argument Kotlin function, here a TitleComparator, as a raw Java Comparator by
 * unboxing the function's numeric result to an int on each comparison.
 */
package app.billing;

import kotlin.jvm.functions.Function2;

import java.util.Comparator;

/**
 * Adapts a two-argument Kotlin function to a {@link Comparator}.
 */
public final class ComparatorAdapter implements Comparator
{
    public final Function2 function;

    public ComparatorAdapter(TitleComparator function)
    {
        this.function = function;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        return ((Number) function.invoke(a, b)).intValue();
    }
}
