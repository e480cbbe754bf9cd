/*
 * Holds one process-wide lock-free queue, shared statically by every user of the class.
 */
package app.core;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class TaskQueue2 {
    public static final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
}
