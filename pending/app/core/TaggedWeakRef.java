package app.core;

import java.lang.ref.WeakReference;

/**
 * A weak reference to a {@link CacheOwner} that carries an extra value.
 */
public final class TaggedWeakRef extends WeakReference<CacheOwner> {
    /**
     * Held strongly, so the tag stays reachable after the referent is cleared.
     */
    public final Object tag;

    public TaggedWeakRef(CacheOwner ref, Object tag) {
        super(ref);
        this.tag = tag;
    }
}
