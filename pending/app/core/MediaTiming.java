/*
 * Immutable timing description built from a TimeBuilder: a start and an end in milliseconds,
 * microsecond copies derived from them, and flags for video, audio, live and primary. toBuilder
 * copies the millisecond values and flags back, so a changed copy can be built again. Equality and
 * hashing use the millisecond fields and flags only, since the microsecond fields follow from
 * them. The KEY constants are base-36 strings of 0 to 7.
 */
package app.core;

public class MediaTiming {
    /**
     * Built from a TimeBuilder made with its no-argument constructor.
     */
    public static final MediaTiming DEFAULT;
    public static final String KEY_0;
    public static final String KEY_1;
    public static final String KEY_2;
    public static final String KEY_3;
    public static final String KEY_4;
    public static final String KEY_5;
    public static final String KEY_6;
    public static final String KEY_7;
    public final long endTimeMs;
    public final long endTimeUs;
    public final boolean hasAudio;
    public final boolean hasVideo;
    public final boolean isLive;
    public final boolean isPrimary;
    public final long startTimeMs;
    public final long startTimeUs;

    static {
        TimeBuilder timeBuilder = new TimeBuilder();
        DEFAULT = new MediaTiming(timeBuilder);
        // Base 36 of 0 through 7 is the single digit itself, so these hold the strings 0 to 7.
        KEY_0 = Integer.toString(0, 36);
        KEY_1 = Integer.toString(1, 36);
        KEY_2 = Integer.toString(2, 36);
        KEY_3 = Integer.toString(3, 36);
        KEY_4 = Integer.toString(4, 36);
        KEY_5 = Integer.toString(5, 36);
        KEY_6 = Integer.toString(6, 36);
        KEY_7 = Integer.toString(7, 36);
    }

    public MediaTiming(TimeBuilder timeBuilder) {
        // Microsecond fields are computed once here from the builder's milliseconds and are never
        // set directly.
        this.startTimeUs = IoUtils.toMicros(timeBuilder.startTimeMs);
        this.endTimeUs = IoUtils.toMicros(timeBuilder.endTimeMs);
        this.startTimeMs = timeBuilder.startTimeMs;
        this.endTimeMs = timeBuilder.endTimeMs;
        this.hasVideo = timeBuilder.hasVideo;
        this.hasAudio = timeBuilder.hasAudio;
        this.isLive = timeBuilder.isLive;
        this.isPrimary = timeBuilder.isPrimary;
    }

    public final TimeBuilder toBuilder() {
        // Only millisecond values are copied; the microsecond fields are recomputed when a new
        // instance is built from this builder.
        TimeBuilder timeBuilder = new TimeBuilder(0);
        timeBuilder.startTimeMs = this.startTimeMs;
        timeBuilder.endTimeMs = this.endTimeMs;
        timeBuilder.hasVideo = this.hasVideo;
        timeBuilder.hasAudio = this.hasAudio;
        timeBuilder.isLive = this.isLive;
        timeBuilder.isPrimary = this.isPrimary;
        return timeBuilder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaTiming)) {
            return false;
        }
        MediaTiming mediaTiming = (MediaTiming) obj;
        return this.startTimeMs == mediaTiming.startTimeMs && this.endTimeMs == mediaTiming.endTimeMs && this.hasVideo == mediaTiming.hasVideo && this.hasAudio == mediaTiming.hasAudio && this.isLive == mediaTiming.isLive && this.isPrimary == mediaTiming.isPrimary;
    }

    @Override
    public final int hashCode() {
        long j = this.startTimeMs;
        long j2 = this.endTimeMs;
        // Each long is folded to an int by XOR of its high and low halves, as Long.hashCode does;
        // a start of 2^32 folds to 1.
        int i = (((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)));
        return (((((((i * 31) + (this.hasVideo ? 1 : 0)) * 31) + (this.hasAudio ? 1 : 0)) * 31) + (this.isLive ? 1 : 0)) * 31) + (this.isPrimary ? 1 : 0);
    }
}
