/*
 * A plain holder of four public, mutable fields with no behavior.
 */
package app.core;

public final class ScheduleSlot
{
    public Hashes start;

    public Downloader end;

    public Hashes zone;
    public MediaCodecHelper repeat;
}
