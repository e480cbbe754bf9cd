package app.core;

import java.util.concurrent.CancellationException;

/** Runs one source's part of a search over several sources. */
public final class SourceReader {

    private SourceReader() {
    }

    /**
     * Reads the source and runs the task on it. Running out of time and cancellation pass through;
     * any other failure, a removed source included, becomes SourceReadException.
     */
    public static SearchResult read(SearchComponents components, String sourceId, SourceSearchTask task) {
        try {
            return task.invoke(components.source(sourceId));
        } catch (DeadlineExceededException | CancellationException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new SourceReadException(sourceId, e);
        }
    }
}
