package locking;

/**
 * Adds no members to Function1 and only fixes its two type parameters.
 */
public interface Mapper<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
