/*
 * Holds a shared lock object and the set of statuses counted as active, which are PENDING and
 * RUNNING.
 */
package app.core;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class LoadStates {
    public static final Object lock = new Object();
    public static final Set activeStates = ArraysKt.toSet(new ItemStatus[]{ItemStatus.PENDING, ItemStatus.RUNNING});
}
