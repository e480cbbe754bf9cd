/*
 * Holds one process-wide AtomicLong counter, starting at zero, shared by all code that reads it.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdGenerator {
    public static final AtomicLong NEXT_ID = new AtomicLong();
}
