/*
 * A ChunkSource2 that also reports current time, status and per-time offset.
 */
package app.core;

public interface MediaTimeSource extends ChunkSource2 {
    long getCurrentTime();

    int getStatus();

    long getOffsetFor(long time);
}
