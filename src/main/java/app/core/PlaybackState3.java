/*
 * Plain mutable holder of playback values: position, track, volume, pause, mute, speed, loop and
 * end flags. It has no behaviour.
 */
package app.core;

public final class PlaybackState3 {
    public int position;
    public int index;
    public int length;
    public AudioConfig track;
    public int volume;
    public boolean paused;
    public boolean muted;
    public int speed;
    public boolean looping;
    public boolean ended;
    public int offset;
}
