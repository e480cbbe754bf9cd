/*
 * Holds one shared, synchronized map whose keys are weakly referenced.
 */
package app.core;

import java.util.Collections;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class CacheRegistry {
    public static final Map weakCache = Collections.synchronizedMap(new WeakHashMap());
}
