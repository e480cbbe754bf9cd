/*
 * Mutable holder of started and ended flags and int start and end values, with no logic of its
 * own.
 */
package app.core;

public final class StreamFlags {
    public boolean started;
    public boolean ended;
    public int start;
    public int end;
}
