package app.core;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.Objects;

import app.core.xV;
import kotlin.jvm.internal.Intrinsics;
import android.text.TextUtils;
import com.google.common.base.Preconditions;

/**
 * A clock based on {@link SystemClock#elapsedRealtime()} that advances according to its playback
 * parameters. It can also load and store a long value in shared preferences.
 *
 * <p>Call {@link #setBaseValue(long)} to set the basic value of the clock.
 */
public final class PersistentClock implements xV {
    public final Object clock;
    public Object playbackRate;
    public long baseValue;
    public long startedAt;
    public boolean started;

    /**
     * Preference form. playbackRate holds the store and clock holds the key, and baseValue is the
     * default that loadValue returns when nothing is stored.
     */
    public PersistentClock(PreferenceStore store, String key, long defaultValue) {
        Objects.requireNonNull(store);
        this.playbackRate = store;
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        this.clock = key;
        this.baseValue = defaultValue;
    }

    /**
     * Sets the time of this clock which will be used as the basic value.
     *
     * <p>If the clock is currently running, its time is set to the passed value. Otherwise it will
     * set the value to which the clock is set when starting the clock.
     *
     * @param baseValue The value to which to set the clock.
     */
    public void setBaseValue(long baseValue) {
        this.baseValue = baseValue;
        if (started) {
            ((HandlerFactory2) this.clock).getClass();
            this.startedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void c(PlaybackParams2 playbackParameters) {
        // A running clock folds the time elapsed so far into baseValue before the new parameters
        // apply, so time already passed keeps the old rate.
        if (started) {
            setBaseValue(z());
        }
        this.playbackRate = playbackParameters;
    }

    @Override
    public PlaybackParams2 d() {
        return (PlaybackParams2) playbackRate;
    }

    public void start() {
        if (!started) {
            ((HandlerFactory2) this.clock).getClass();
            this.startedAt = SystemClock.elapsedRealtime();
            started = true;
        }
    }

    public long loadValue() {
        // In the preference form, started marks the value as loaded and startedAt caches it.
        if (!started) {
            started = true;
            SharedPreferences p = ((PreferenceStore) playbackRate).getPreferences();
            String key = (String) this.clock;
            long defaultValue = baseValue;
            startedAt = p.getLong(key, defaultValue);
        }
        return startedAt;
    }

    public void saveValue(long value) {
        SharedPreferences.Editor edit = ((PreferenceStore) playbackRate).getPreferences().edit();
        edit.putLong((String) this.clock, value);
        edit.apply();
        startedAt = value;
    }

    /**
     * Returns baseValue plus the realtime elapsed since start(). At speed exactly 1, the elapsed
     * time goes through MediaUtil.scaleElapsed. Otherwise it is multiplied by speedMilli, e.g. 500
     * ms at speedMilli 2 adds 1000.
     */
    @Override
    public long z() {
        long base = baseValue;
        if (started) {
            ((HandlerFactory2) this.clock).getClass();
            long timeSinceStartedRealtimeMs = SystemClock.elapsedRealtime() - this.startedAt;
            PlaybackParams2 params = (PlaybackParams2) playbackRate;
            if (params.speed == 1.0f) {
                timeSinceStartedRealtimeMs = MediaUtil.scaleElapsed(timeSinceStartedRealtimeMs);
            } else {
                long f = params.speedMilli;
                timeSinceStartedRealtimeMs = f * timeSinceStartedRealtimeMs;
            }
            return base + timeSinceStartedRealtimeMs;
        }
        return base;
    }

    /**
     * Clock form. It starts stopped at base 0 with the default playback parameters.
     */
    public PersistentClock(HandlerFactory2 factory) {
        this.clock = factory;
        this.playbackRate = PlaybackParams2.DEFAULT;
    }

    public PersistentClock(MediaServerProvider reporting, PlaybackSession4 streams, long clockOffset, long initialServerTimestampNs) {
        Intrinsics.checkNotNullParameter(reporting, "reporting");
        this.clock = reporting;
        this.playbackRate = streams;
        this.baseValue = clockOffset;
        this.startedAt = initialServerTimestampNs;
        // While started stays false, z() returns clockOffset unchanged.
        this.started = false;
    }
}
