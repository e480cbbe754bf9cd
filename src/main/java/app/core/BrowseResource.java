package app.core;

/**
 * A media-server catalogue browse an ActivitySession holds while it is open (the session's
 * activeResource, and its resources, closed with the session). release() lets go of what the
 * browse is loading now, as Back does (ActivitySession's cancel); close() ends the browse.
 * The browse client itself (ActionDispatcher3Unreached's VfsBrowseClient) is not started by any
 * app code.
 */
public interface BrowseResource extends AutoCloseable {
    /** Drops the load in progress; the browse stays open. */
    void release();

    /** Ends the browse and frees what it holds. */
    @Override
    void close();
}
