package app.core;

/**
 * A source's account as the stream registry sees it: the account key (SourceKeys.keyFor), shared
 * by sources of one account, and its stream limit (ExclusiveOption for one stream at a time).
 */
public final class StreamAccount {
    public final String id;
    public final NullableIntSupplier limit;

    public StreamAccount(String id, NullableIntSupplier limit) {
        this.id = id;
        this.limit = limit;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof StreamAccount && ((StreamAccount) other).id.equals(id) && ((StreamAccount) other).limit.equals(limit);
    }

    @Override
    public final int hashCode() {
        return id.hashCode() * 31 + limit.hashCode();
    }
}
