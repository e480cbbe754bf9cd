package app.core;

import java.util.Arrays;

/**
 * Media3's Tracks.Group as the app carried it (a track group with per-track support and selection,
 * over its TrackGroup copy TrackGroupHolder), moved here unchanged. No app code uses it: AppUtils.kt
 * names the real androidx.media3.common.Tracks.Group "TrackGroupInfo" by an import alias. The app uses
 * the real Media3, so this copy stays in pending/ and is not built.
 */
final class TrackGroupInfoCopy {
    /** TrackGroupInfo as it stood. */
public final class TrackGroupInfo {
    public final TrackGroupHolder trackGroup;
    public final int trackCount;

    public final boolean adaptive;
    public final int[] trackTypes;
    public final boolean[] trackSupport;

    public TrackGroupInfo(TrackGroupHolder trackGroup, boolean adaptive, int[] trackTypes, boolean[] trackSupport) {
        this.trackCount = trackGroup.count;
        // Both arrays must have one entry per track in the group.
        SharedUtil.checkArgument(trackCount == trackTypes.length && trackCount == trackSupport.length);
        this.trackGroup = trackGroup;
        // A group with a single track is never adaptive.
        this.adaptive = adaptive && trackCount > 1;
        // The arrays are cloned so later changes by the caller do not affect this instance.
        this.trackTypes = (int[]) trackTypes.clone();
        this.trackSupport = (boolean[]) trackSupport.clone();
    }

    @Override
    public boolean equals(Object o) {
        if      (this == o) return true;
        else if (o == null || getClass() != o.getClass()) return false;

        var group = (TrackGroupInfo) o;
        return adaptive == group.adaptive && trackGroup.equals(group.trackGroup)
            && Arrays.equals(trackTypes, group.trackTypes)
            && Arrays.equals(trackSupport, group.trackSupport);
    }

    @Override
    public int hashCode() {
        int l = 31 * (31 * trackGroup.hashCode() + (adaptive ? 1 : 0)) + Arrays.hashCode(trackTypes);
        return l * 31 + Arrays.hashCode(trackSupport);
    }

    public TrackFormat getTrackFormat(int i) {
        return trackGroup.formats[i];
    }

    public boolean isSupportedWithFallback(int i, boolean value) {
        int type = trackTypes[i];
        // Type 4 always passes. Type 3 passes only when value is true.
        return (type == 4) || value && (type == 3);
    }
    public static final String keyFlags, keyGroupIndex, keyOffset, keyTrackIndex;
    static {
        // These single digits in base 36 give "0", "1", "3" and "4".
        keyTrackIndex  = Integer.toString(0, 36);
        keyGroupIndex  = Integer.toString(1, 36);
        keyFlags  = Integer.toString(3, 36);
        keyOffset = Integer.toString(4, 36);
    }
}
}
