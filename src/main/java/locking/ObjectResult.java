/*
 * Result handler whose results always carry an empty list as their fallback value.
 */
package locking;

public final class ObjectResult extends TagGroup.ResultHandler<Object> {
    public final Object fallback;

    public ObjectResult(TagGroup storage, kotlin.jvm.functions.Function0 compute) {
        super(storage, compute);
        this.fallback = kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * The done flag is ignored: each call returns a new Result of the empty list with false.
     */
    @Override
    public final TagGroup.Result<Object> createResult(boolean done) {
        return new TagGroup.Result<>(this.fallback, false);
    }
}
