/*
 * A set-kind keyed item that holds a HashSet of entries and a byte array. value() and iterator()
 * both work on a fresh copy of the set, so callers never change the held entries.
 */
package app.core;

import java.util.HashSet;
import java.util.Iterator;

public final class SnapshotSet extends KeyedItem3 implements Iterable {
    public final HashSet entries;
    public byte[] data;

    public SnapshotSet(HashSet hashSet, byte[] bArr) {
        super(Container.SET);
        this.entries = hashSet;
        this.data = bArr;
    }

    @Override // app.core.KeyedItem3
    public final Object value() {
        return new HashSet(this.entries);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // The iterator runs over the copy, so removing through it leaves entries untouched.
        return new HashSet(this.entries).iterator();
    }
}
