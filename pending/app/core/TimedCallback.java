/*
 * Receives an elapsed time value together with a BitReader to read from.
 */
package app.core;

public interface TimedCallback {
    void notifyAt(long elapsed, BitReader reader);
}
