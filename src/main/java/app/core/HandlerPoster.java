package app.core;

/** Something that runs posted work on its own thread, as a Handler does. */
public interface HandlerPoster {
    /** Queues the runnable; false when the target thread no longer takes work. */
    boolean post(Runnable runnable);
}
