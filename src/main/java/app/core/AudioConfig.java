/*
 * Immutable set of audio attribute values that can be read from a Bundle and turned into a
 * platform AudioAttributes. fromBundle takes each value from its key when present and from DEFAULT
 * otherwise. toAudioAttributes builds once, caches the result and applies only the settings the
 * running API level supports. equals and hashCode cover the seven settings but not the cache.
 */
package app.core;

import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;

public final class AudioConfig {

    /**
     * Content type 0, flags 0, usage 1, capture policy 1, spatialization behavior 0,
     * spatialization off and routing on; supplies every value whose key is absent from a Bundle.
     */
    public static final AudioConfig DEFAULT = new AudioConfig(0, 0, 1, 1, 0, false, true);

    public final int contentType;

    public final int flags;

    public final int usage;

    public final int allowedCapturePolicy;

    public final int spatializationBehavior;

    public final boolean allowSpatialization;

    public final boolean allowRouting;
    /**
     * Null until the first toAudioAttributes call, then returned as is; it is left out of equals
     * and hashCode.
     */
    public AudioAttributes cachedAttributes;

    public AudioConfig(
            int contentType,
            int flags,
            int usage,
            int allowedCapturePolicy,
            int spatializationBehavior,
            boolean allowSpatialization,
            boolean allowRouting) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
        this.allowSpatialization = allowSpatialization;
        this.allowRouting = allowRouting;
    }

    /**
     * A value is taken only when containsKey finds its key, so an empty Bundle yields a config
     * equal to DEFAULT.
     */
    public static AudioConfig fromBundle(Bundle bundle) {
        int contentType =
                bundle.containsKey(KEY_CONTENT_TYPE) ? bundle.getInt(KEY_CONTENT_TYPE) : DEFAULT.contentType;
        int flags = bundle.containsKey(KEY_FLAGS) ? bundle.getInt(KEY_FLAGS) : DEFAULT.flags;
        int usage = bundle.containsKey(KEY_USAGE) ? bundle.getInt(KEY_USAGE) : DEFAULT.usage;
        int allowedCapturePolicy =
                bundle.containsKey(KEY_ALLOWED_CAPTURE_POLICY)
                        ? bundle.getInt(KEY_ALLOWED_CAPTURE_POLICY)
                        : DEFAULT.allowedCapturePolicy;
        int spatializationBehavior =
                bundle.containsKey(KEY_SPATIALIZATION_BEHAVIOR)
                        ? bundle.getInt(KEY_SPATIALIZATION_BEHAVIOR)
                        : DEFAULT.spatializationBehavior;
        boolean allowSpatialization =
                bundle.containsKey(KEY_ALLOW_SPATIALIZATION)
                        ? bundle.getBoolean(KEY_ALLOW_SPATIALIZATION)
                        : DEFAULT.allowSpatialization;
        boolean allowRouting =
                bundle.containsKey(KEY_ALLOW_ROUTING)
                        ? bundle.getBoolean(KEY_ALLOW_ROUTING)
                        : DEFAULT.allowRouting;
        return new AudioConfig(
                contentType,
                flags,
                usage,
                allowedCapturePolicy,
                spatializationBehavior,
                allowSpatialization,
                allowRouting);
    }

    public AudioAttributes toAudioAttributes() {
        if (cachedAttributes == null) {
            AudioAttributes.Builder builder =
                    new AudioAttributes.Builder()
                            .setContentType(contentType)
                            .setFlags(flags)
                            .setUsage(usage);
            // Capture policy and the allowRouting flag go through DeviceUtils only from Android Q
            // (API 29); on older versions they are left out of the built attributes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DeviceUtils.setCapturePolicy(builder, allowedCapturePolicy);
                DeviceUtils.setHapticMuted(builder, allowRouting);
            }
            // Spatialization settings need API 32 (S_V2); below that they are dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                builder.setSpatializationBehavior(spatializationBehavior);
                builder.setIsContentSpatialized(allowSpatialization);
            }
            cachedAttributes = builder.build();
        }
        return cachedAttributes;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudioConfig other = (AudioConfig) o;
        return contentType == other.contentType
                && flags == other.flags
                && usage == other.usage
                && allowedCapturePolicy == other.allowedCapturePolicy
                && spatializationBehavior == other.spatializationBehavior
                && allowSpatialization == other.allowSpatialization
                && allowRouting == other.allowRouting;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same seven fields equals compares, with booleans
        // counted as 1 or 0.
        int result = 17;
        result = 31 * result + contentType;
        result = 31 * result + flags;
        result = 31 * result + usage;
        result = 31 * result + allowedCapturePolicy;
        result = 31 * result + spatializationBehavior;
        result = 31 * result + (allowSpatialization ? 1 : 0);
        result = 31 * result + (allowRouting ? 1 : 0);
        return result;
    }

    // Bundle keys are the field indices in base 36.
    public static final String KEY_CONTENT_TYPE = Integer.toString(0, 36);
    /**
     * Indices 0 to 6 are all below 10, so each key is a single digit, for example "1" for flags.
     */
    public static final String KEY_FLAGS = Integer.toString(1, 36);
    public static final String KEY_USAGE = Integer.toString(2, 36);
    public static final String KEY_ALLOWED_CAPTURE_POLICY = Integer.toString(3, 36);
    public static final String KEY_SPATIALIZATION_BEHAVIOR = Integer.toString(4, 36);
    public static final String KEY_ALLOW_SPATIALIZATION = Integer.toString(5, 36);
    public static final String KEY_ALLOW_ROUTING = Integer.toString(6, 36);
}
