/*
 * Playback speed and pitch pair, with DEFAULT at 1.0 for both and the field keys Integer.toString
 * of 0 and 1 in base 36.
 */
package app.core;

import java.util.Locale;
import com.google.common.base.Preconditions;

public final class PlaybackParams2 {
    public static final PlaybackParams2 DEFAULT = new PlaybackParams2(1.0f, 1.0f);
    public static final String FIELD_SPEED = Integer.toString(0, 36);
    public static final String FIELD_PITCH = Integer.toString(1, 36);
    public final float speed;
    public final float pitch;
    public final int speedMilli;

    public PlaybackParams2(float speed, float pitch) {
        // Both must be strictly positive; zero, negatives and NaN fail checkArgument with
        // IllegalArgumentException.
        Preconditions.checkArgument(speed > 0.0f);
        Preconditions.checkArgument(pitch > 0.0f);
        this.speed = speed;
        this.pitch = pitch;
        // Speed in thousandths, rounded: 1.5 gives 1500 and 0.3333 gives 333.
        this.speedMilli = Math.round(speed * 1000.0f);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackParams2.class != obj.getClass()) {
            return false;
        }
        PlaybackParams2 other = (PlaybackParams2) obj;
        // Exact float comparison agrees with hashCode's raw bits, since the constructor already
        // rules out NaN and -0.0.
        return this.speed == other.speed && this.pitch == other.pitch;
    }

    public int hashCode() {
        return Float.floatToRawIntBits(this.pitch) + ((Float.floatToRawIntBits(this.speed) + 527) * 31);
    }

    public String toString() {
        Object[] objArr = {Float.valueOf(this.speed), Float.valueOf(this.pitch)};
        Locale locale = Locale.US;
        return String.format(locale, "PlaybackParameters(speed=%.2f, pitch=%.2f)", objArr);
    }
}
