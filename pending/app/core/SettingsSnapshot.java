/*
 * Holds an immutable copy of a PlaybackState3's eleven values, and toBuilder turns it back into a
 * fresh mutable state. The field names differ from the state's: mode holds position, count holds
 * offset, limit holds length, enabled holds looping, retries holds speed, filter holds track and
 * timeout holds volume. The constructor, toBuilder, equals and hashCode must therefore be changed
 * together whenever a field is added or renamed.
 */
package app.core;

import java.util.Objects;

public final class SettingsSnapshot {
    public final int count;
    public final boolean enabled;
    public final AudioConfig filter;
    public final int limit;
    public final int mode;
    public final int retries;
    public final int timeout;
    public final boolean paused;
    public final int gain;
    public final boolean repeat;
    public final boolean muted;

    /**
     * Copies each state value into its final field and keeps no reference to the state itself,
     * though filter refers to the same AudioConfig object the state holds.
     */
    public SettingsSnapshot(PlaybackState3 state) {
        this.mode = state.position;
        this.count = state.offset;
        this.limit = state.length;
        this.enabled = state.looping;
        this.paused = state.paused;
        this.retries = state.speed;
        this.filter = state.track;
        this.timeout = state.volume;
        this.gain = state.gain;
        this.repeat = state.repeat;
        this.muted = state.muted;
    }

    /**
     * Reverses the constructor's mapping into a new builder on every call, so new
     * SettingsSnapshot(s.toBuilder()) equals s.
     */
    public final PlaybackState3 toBuilder() {
        PlaybackState3 builder = new PlaybackState3();
        builder.position = this.mode;
        builder.offset = this.count;
        builder.length = this.limit;
        builder.looping = this.enabled;
        builder.paused = this.paused;
        builder.speed = this.retries;
        builder.track = this.filter;
        builder.volume = this.timeout;
        builder.gain = this.gain;
        builder.repeat = this.repeat;
        builder.muted = this.muted;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SettingsSnapshot that = (SettingsSnapshot) obj;
        // Compares the ten primitive fields first and filter last, calling equals on this
        // snapshot's filter, so filter must be non-null here.
        if (this.mode == that.mode && this.count == that.count && this.limit == that.limit && this.enabled == that.enabled && this.paused == that.paused && this.retries == that.retries && this.timeout == that.timeout && this.gain == that.gain && this.repeat == that.repeat && this.muted == that.muted && this.filter.equals(that.filter)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same eleven values that equals compares, so equal snapshots always get equal
        // hashes; the order of the array only changes the resulting number.
        return Objects.hash(new Object[]{Integer.valueOf(this.mode), Integer.valueOf(this.count), Integer.valueOf(this.limit), this.enabled, this.paused, Integer.valueOf(this.retries), this.filter, Integer.valueOf(this.timeout), Integer.valueOf(this.gain), this.muted, this.repeat});
    }
}
