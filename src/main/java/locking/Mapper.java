package locking;

/**
 * Adds no members to df.l_2 and only fixes its two type parameters.
 */
public interface Mapper<P, R> extends df.l_2<P, R> {
}
