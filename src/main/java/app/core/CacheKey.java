/*
 * Holds a non-null key and revision, along with its meta and dispatcher. As its last step it
 * builds a RowLoad from the given handler, this key, the owner, and a new handler bound to the
 * owner and this key, so the RowLoad sees every field already set.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CacheKey {
    public final String key;
    public final String revision;
    public final ResultTask meta;
    public final ActionDispatcher5 dispatcher;
    public final RowLoad entry;

    public CacheKey(ChannelRowCache owner, String key, String revision, ResultTask meta, ActionDispatcher5 dispatcher, ActionHandler2 handler) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(revision, "revision");
        this.key = key;
        this.revision = revision;
        this.meta = meta;
        this.dispatcher = dispatcher;
        this.entry = new RowLoad(handler, this, owner, new ActionHandler2(6, owner, this));
    }
}
