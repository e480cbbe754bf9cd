package app.core;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * A line logger, as ChannelTaskHolder writes its crash-report notes to it.
 */
public abstract class AppLogger {
    /** Writes one line to the app's log. */
    public abstract void log(String message);
}
