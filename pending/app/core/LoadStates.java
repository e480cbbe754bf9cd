package app.core;

import java.util.Set;

import app.core.t6;

/**
 * activeStates lists the statuses counted as active: PENDING and RUNNING.
 */
public abstract class LoadStates {
    public static final Object lock = new Object();
    public static final Set activeStates = t6.m0(new ItemStatus[]{ItemStatus.PENDING, ItemStatus.RUNNING});
}
