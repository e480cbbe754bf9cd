/*
 * Maps a class to a ConcurrentHashMap of flag-to-factory entries, and registerDefaults adds
 * Factory.DEFAULT for MeasurementFlag.ReservedFlag under ResultUtils.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.HashMap;

public final class TypeRegistry implements Registry, Binder2 {
    public final HashMap factoriesByType = new HashMap();

    public ArrayDeque pending = new ArrayDeque();

    public final void registerDefaults() {
        Factory factory = Factory.DEFAULT;
        MeasurementFlag reservedFlag = MeasurementFlag.ReservedFlag;
        // The lock makes check-then-put atomic, so two callers cannot each create an inner map;
        // repeat calls just overwrite the entry.
        synchronized (this) {
            if (!factoriesByType.containsKey(ResultUtils.class)) {
                factoriesByType.put(ResultUtils.class, new ConcurrentHashMap());
            }

            ConcurrentHashMap inner = (ConcurrentHashMap) factoriesByType.get(ResultUtils.class);
            inner.put(reservedFlag, factory);
        }
    }
}
