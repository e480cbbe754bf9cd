/*
 * Maps TrackType ordinals to switch case numbers: AUDIO to 1, SUBTITLE to 2, and every other
 * constant to 0.
 */
package app.core;

public abstract class TrackTypeSwitchMaps {
    public static final int[] $SwitchMap$app$core$TrackType;

    static {
        int[] ordinals = new int[TrackType.values().length];
        try {
            ordinals[TrackType.AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[TrackType.SUBTITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$TrackType = ordinals;
    }
}
