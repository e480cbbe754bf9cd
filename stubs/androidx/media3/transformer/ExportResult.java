// Stand-in for media3-transformer, which the registry does not serve.
package androidx.media3.transformer;

/** What an export produced. */
public final class ExportResult {

    /** Duration of the output in milliseconds, or C.TIME_UNSET. */
    public final long durationMs;
    /** Bytes handed to the muxer, or C.LENGTH_UNSET. */
    public final long fileSizeBytes;
    /** The failure, or null after a completed export. */
    public final ExportException exportException;

    ExportResult(long durationMs, long fileSizeBytes, ExportException exportException) {
        this.durationMs = durationMs;
        this.fileSizeBytes = fileSizeBytes;
        this.exportException = exportException;
    }
}
