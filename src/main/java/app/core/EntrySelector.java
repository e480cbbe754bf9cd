package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The value an entry is sorted by; kind picks it. Kind 20: an earlier storage setting, newest
 * first (MigrationEntry). Kind 25: a cache entry's last use, oldest first; kind 26: its key.
 */
public final class EntrySelector implements Converter {
    public final int kind;

    public EntrySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(Object entry) {
        switch (this.kind) {
            case 20:
                return Long.valueOf(-((MigrationEntry) entry).written);
            case 25:
                return Long.valueOf(((CacheEntry) entry).lastUsed);
            case 26:
                return String.valueOf(((CacheEntry) entry).key);
            default:
                Intrinsics.checkNotNull(entry);
                throw new IllegalArgumentException("EntrySelector kind " + this.kind);
        }
    }
}
