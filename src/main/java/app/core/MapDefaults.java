package app.core;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The default methods of {@link java.util.Map}, written against a map's own get, put, remove and
 * containsKey. A map that extends a JDK map (whose implementations bypass those methods) uses these
 * so that what it does in get, put and remove (type filters, eviction) also applies to compute,
 * merge and the rest.
 */
public final class MapDefaults {
    private MapDefaults() {
    }

    public static Object getOrDefault(Map map, Object key, Object defaultValue) {
        Object value = map.get(key);
        return value != null || map.containsKey(key) ? value : defaultValue;
    }

    public static void forEach(Map map, BiConsumer action) {
        Objects.requireNonNull(action);
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    public static void replaceAll(Map map, BiFunction function) {
        Objects.requireNonNull(function);
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            entry.setValue(function.apply(entry.getKey(), entry.getValue()));
        }
    }

    public static Object putIfAbsent(Map map, Object key, Object value) {
        Object current = map.get(key);
        if (current == null) {
            current = map.put(key, value);
        }
        return current;
    }

    public static boolean remove(Map map, Object key, Object value) {
        Object current = map.get(key);
        if (!Objects.equals(current, value) || (current == null && !map.containsKey(key))) {
            return false;
        }
        map.remove(key);
        return true;
    }

    public static boolean replace(Map map, Object key, Object oldValue, Object newValue) {
        Object current = map.get(key);
        if (!Objects.equals(current, oldValue) || (current == null && !map.containsKey(key))) {
            return false;
        }
        map.put(key, newValue);
        return true;
    }

    public static Object replace(Map map, Object key, Object value) {
        Object current = map.get(key);
        if (current != null || map.containsKey(key)) {
            current = map.put(key, value);
        }
        return current;
    }

    public static Object computeIfAbsent(Map map, Object key, Function function) {
        Objects.requireNonNull(function);
        Object value = map.get(key);
        if (value == null) {
            Object newValue = function.apply(key);
            if (newValue != null) {
                map.put(key, newValue);
                return newValue;
            }
        }
        return value;
    }

    public static Object computeIfPresent(Map map, Object key, BiFunction function) {
        Objects.requireNonNull(function);
        Object oldValue = map.get(key);
        if (oldValue == null) {
            return null;
        }
        Object newValue = function.apply(key, oldValue);
        if (newValue != null) {
            map.put(key, newValue);
            return newValue;
        }
        map.remove(key);
        return null;
    }

    public static Object compute(Map map, Object key, BiFunction function) {
        Objects.requireNonNull(function);
        Object oldValue = map.get(key);
        Object newValue = function.apply(key, oldValue);
        if (newValue == null) {
            if (oldValue != null || map.containsKey(key)) {
                map.remove(key);
            }
            return null;
        }
        map.put(key, newValue);
        return newValue;
    }

    public static Object merge(Map map, Object key, Object value, BiFunction function) {
        Objects.requireNonNull(function);
        Objects.requireNonNull(value);
        Object oldValue = map.get(key);
        Object newValue = oldValue == null ? value : function.apply(oldValue, value);
        if (newValue == null) {
            map.remove(key);
        } else {
            map.put(key, newValue);
        }
        return newValue;
    }
}
