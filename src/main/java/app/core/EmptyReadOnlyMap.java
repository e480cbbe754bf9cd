/*
 * Implements an immutable Map with no entries, shared through the EMPTY instance. Every query
 * answers as an empty map would, the key, entry and value views return Kotlin's empty collections,
 * and each direct mutator throws UnsupportedOperationException. The compute, merge, putIfAbsent
 * and replace methods fall through to Map's default methods, which call get, containsKey and put
 * here. So they either return with no change or reach put and throw.
 */
package app.core;


import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;


public final class EmptyReadOnlyMap implements Map, Serializable, IndexedAccess {
    public static final EmptyReadOnlyMap EMPTY = new EmptyReadOnlyMap();
    /** EMPTY under the name other callers use. */
    public static final EmptyReadOnlyMap INSTANCE = EMPTY;

    /**
     * The default reads get, which is always null. A function that returns null makes this return
     * null quietly, while a non-null result goes to put and throws.
     */
    @Override
    public Object compute(Object key, BiFunction biFunction) {
        return Map.super.compute(key, biFunction);
    }

    /**
     * The function runs because get is null; a non-null result goes to put and throws, and a null
     * result returns null.
     */
    @Override
    public Object computeIfAbsent(Object key, Function function) {
        return Map.super.computeIfAbsent(key, function);
    }

    /**
     * Because get is null, the default returns null without calling the function.
     */
    @Override
    public Object computeIfPresent(Object key, BiFunction biFunction) {
        return Map.super.computeIfPresent(key, biFunction);
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean containsKey(Object key) {
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        return false;
    }

    /**
     * With no old value, the given value becomes the new one and is passed to put, which throws.
     */
    @Override
    public Object merge(Object key, Object value, BiFunction biFunction) {
        return Map.super.merge(key, value, biFunction);
    }

    @Override
    public final Set entrySet() {
        return kotlin.collections.EmptySet.INSTANCE;
    }

    @Override
    public void replaceAll(BiFunction biFunction) {
        Map.super.replaceAll(biFunction);
    }

    /**
     * Equal to any empty Map whatever its class, as the Map contract requires.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof Map) && ((Map) other).isEmpty();
    }

    @Override
    public void forEach(BiConsumer biConsumer) {
        Map.super.forEach(biConsumer);
    }

    @Override
    public final Object get(Object key) {
        return null;
    }

    @Override
    public Object getOrDefault(Object key, Object defaultValue) {
        return Map.super.getOrDefault(key, defaultValue);
    }

    /**
     * Zero is the sum of entry hash codes for an empty map, so hashCode stays consistent with
     * equals.
     */
    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Set keySet() {
        return kotlin.collections.EmptySet.INSTANCE;
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * The default calls put because get is null, so it throws.
     */
    @Override
    public Object putIfAbsent(Object key, Object value) {
        return Map.super.putIfAbsent(key, value);
    }

    @Override
    public final void putAll(Map from) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * containsKey is false, so the default returns null without calling put.
     */
    @Override
    public Object replace(Object key, Object value) {
        return Map.super.replace(key, value);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        return Map.super.replace(key, oldValue, newValue);
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final String toString() {
        return "{}";
    }

    @Override
    public final Collection values() {
        return kotlin.collections.EmptyList.INSTANCE;
    }
}
