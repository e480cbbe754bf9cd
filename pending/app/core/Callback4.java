/*
 * Callback interface receiving a MediaFormat3, a long, a TrackFormat and a boolean.
 */
package app.core;

public interface Callback4 {
    void also(MediaFormat3 mediaFormat3, long j, TrackFormat format, boolean anotherOne);
}
