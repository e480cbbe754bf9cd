/*
 * Holds one static ConcurrentHashMap that all callers share as a thread-safe cache.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClassRegistry {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
