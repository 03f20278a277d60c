package locking;

public final class ObjectResult extends TagGroup.ResultHandler<Object> {
    public final Object fallback;

    public ObjectResult(TagGroup storage, df.a_2 compute) {
        super(storage, compute);
        this.fallback = re.u_2.b;
    }

    /**
     * The done flag is ignored: every result carries fallback, paired with false.
     */
    @Override
    public final TagGroup.Result<Object> createResult(boolean done) {
        return new TagGroup.Result<>(this.fallback, false);
    }
}
