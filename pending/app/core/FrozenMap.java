/*
 * A LinkedHashMap that can be frozen: every mutator first checks the public mutable flag and
 * throws UnsupportedOperationException once it is false, while reads stay open. put and putAll
 * reject null keys and values through getClass calls. equals and hashCode compare and hash byte[]
 * values by content rather than by identity, so two maps holding equal arrays under the same keys
 * match. EMPTY is one shared instance, frozen during class initialization.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FrozenMap extends LinkedHashMap {
    public static final FrozenMap EMPTY;

    static {
        // EMPTY is built and frozen before any caller can reach it, so any mutation on EMPTY
        // throws.
        FrozenMap emptyMap = new FrozenMap();
        EMPTY = emptyMap;
        emptyMap.mutable = false;
    }

    public boolean mutable;

    public FrozenMap() {
        mutable = true;
    }

    public FrozenMap(Map map) {
        super(map);
        mutable = true;
    }

    /**
     * A byte array is hashed by content through ByteHasher over its full length, and a zero result
     * is remapped to 1. BillingConstants values throw UnsupportedOperationException, and anything
     * else uses its own hashCode.
     */
    public static int valueHash(Object value) {
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            int length = bytes.length;
            int hash = ByteHasher.hash(length, 0, length, bytes);
            if (hash == 0) return 1;
            else return hash;
        } else if (value instanceof BillingConstants) {
            throw new UnsupportedOperationException();
        } else {
            return value.hashCode();
        }
    }

    public final void checkMutable() {
        if (!mutable) throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        return this.isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Map) {
            Map map = (Map) object;
            if (this == map) {
                return true;
            } else if (size() != map.size()) {
                return false;
            } else {
                for (Object e: entrySet()) {
                    Map.Entry entry = (Map.Entry) e;
                    if (map.containsKey(entry.getKey())) {
                        Object value = entry.getValue();
                        Object other = map.get(entry.getKey());
                        // A byte[] value matches only another byte[] with the same contents; if
                        // just one side is an array, the equals branch decides instead.
                        if (value instanceof byte[] && other instanceof byte[]) {
                            if (!Arrays.equals((byte[]) value, (byte[]) other)) {
                                return false;
                            }
                        } else if (!value.equals(other)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        Iterator iterator = entrySet().iterator();

        int hash;
        // The hash is the sum over entries of valueHash(value) XOR valueHash(key), so iteration
        // order does not change it; for {"a" -> "b"} it is 98 ^ 97 = 3.
        for (hash = 0; iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int keyHash = valueHash(entry.getKey());
            hash += valueHash(entry.getValue()) ^ keyHash;
        }

        return hash;
    }

    @Override
    public final Object put(Object key, Object value) {
        checkMutable();
        // getClass throws NullPointerException on a null key or value before anything is stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();

        // Every key and value is checked before super.putAll copies anything, so a single null
        // entry leaves this map unchanged.
        for (Object next : map.keySet()) {
            next.getClass();
            map.get(next).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object object) {
        checkMutable();
        return super.remove(object);
    }
}
