/*
 * Holds one static AtomicBoolean, false at class load, that callers can test and set atomically.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitFlag {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
