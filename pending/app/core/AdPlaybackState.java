/*
 * Holds a fixed array of ad groups and its count, and provides value equality, a hash and a
 * readable dump of every group. The array passed to the constructor is stored as given, not
 * copied, so later changes to it show through. getAdGroup treats any negative index as a request
 * for the shared PLACEHOLDER_GROUP, which the static block builds once from an empty base group.
 * toString reads each group's states and durations arrays in step and prints one entry per state.
 */
package app.core;

import java.util.Arrays;

public final class AdPlaybackState {
    public static final AdPlaybackState EMPTY = new AdPlaybackState(new AdGroup[0]);
    public static final AdGroup PLACEHOLDER_GROUP;
    public static final String FIELD_KEY;
    public final int adGroupCount;
    public final AdGroup[] adGroups;

    static {
        // The base group takes -1 for its first two constructor arguments and an empty array for
        // every other argument.
        AdGroup adGroup = new AdGroup(-1, -1, new int[0], new MediaItem[0], new long[0], new String[0], new DrmInfo[0]);
        int[] iArr = adGroup.states;
        int length = iArr.length;
        // With an empty source, max(0, length) is 0, so the copy stays empty and the fill below
        // covers the empty range [0, 0).
        int max = Math.max(0, length);
        int[] copyOf = Arrays.copyOf(iArr, max);
        Arrays.fill(copyOf, length, max, 0);
        long[] jArr = adGroup.durations;
        int length2 = jArr.length;
        int max2 = Math.max(0, length2);
        long[] copyOf2 = Arrays.copyOf(jArr, max2);
        Arrays.fill(copyOf2, length2, max2, -9223372036854775807L);
        // The placeholder takes 0 as its first argument where the base took -1. Its second
        // argument is read from the base's contentIndex field, and its arrays are all length-0
        // copies.
        PLACEHOLDER_GROUP = new AdGroup(0, adGroup.contentIndex, copyOf, Arrays.copyOf(adGroup.tracks, 0), copyOf2, Arrays.copyOf(adGroup.mimeTypes, 0), Arrays.copyOf(adGroup.drmInfos, Math.max(0, adGroup.drmInfos.length)));
        String mediaUtilString = MediaUtil.NAME;
        // Integer.toString(1, 36) is "1".
        FIELD_KEY = Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }

    /**
     * The count is fixed here, and the array is kept by reference rather than copied.
     */
    public AdPlaybackState(AdGroup[] adGroupArr) {
        this.adGroupCount = adGroupArr.length;
        this.adGroups = adGroupArr;
    }

    /**
     * A negative index returns the placeholder; an index at or past adGroupCount throws
     * ArrayIndexOutOfBoundsException.
     */
    public final AdGroup getAdGroup(int i) {
        if (i < 0) {
            return PLACEHOLDER_GROUP;
        }
        return this.adGroups[i];
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && AdPlaybackState.class == obj.getClass()) {
                AdPlaybackState adPlaybackState = (AdPlaybackState) obj;
                // Arrays.equals compares the groups pairwise with their own equals, so groups of
                // equal value in separate arrays still match.
                if (this.adGroupCount != adPlaybackState.adGroupCount || !Arrays.equals(this.adGroups, adPlaybackState.adGroups)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // (int) 0L is 0, and the long cast to int keeps its low 32 bits, which give 1. The result
        // is Arrays.hashCode(adGroups) + (count*961*31 + 1)*961. For an empty array this is 1 +
        // 961 = 962.
        return Arrays.hashCode(this.adGroups) + ((((this.adGroupCount * 961) + ((int) 0L)) * 31) + ((int) -9223372036854775807L)) * 961;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The adsId, resume position and each group's timeUs print as constants, null and 0, not
        // as stored values.
        StringBuilder sb = new StringBuilder("AdPlaybackState(adsId=");
        sb.append((Object) null);
        sb.append(", adResumePositionUs=");
        sb.append(0L);
        sb.append(", adGroups=[");
        int i = 0;
        while (true) {
            AdGroup[] adGroupArr = this.adGroups;
            if (i < adGroupArr.length) {
                sb.append("adGroup(timeUs=");
                sb.append(0L);
                sb.append(", ads=[");
                adGroupArr[i].getClass();
                // The states array sets the loop bound, and durations is indexed at the same i2,
                // so durations must be at least as long as states.
                for (int i2 = 0; i2 < adGroupArr[i].states.length; i2++) {
                    sb.append("ad(state=");
                    int i3 = adGroupArr[i].states[i2];
                    // Maps state codes 0 to 4 to '_', 'R', 'S', 'P' and '!'; any other code prints
                    // '?'.
                    if (i3 != 0) {
                        if (i3 != 1) {
                            if (i3 != 2) {
                                if (i3 != 3) {
                                    if (i3 != 4) {
                                        sb.append('?');
                                    } else {
                                        sb.append('!');
                                    }
                                } else {
                                    sb.append('P');
                                }
                            } else {
                                sb.append('S');
                            }
                        } else {
                            sb.append('R');
                        }
                    } else {
                        sb.append('_');
                    }
                    sb.append(", durationUs=");
                    sb.append(adGroupArr[i].durations[i2]);
                    sb.append(')');
                    // A separator is added only between entries, so the last ad has no trailing ",
                    // ".
                    if (i2 < adGroupArr[i].states.length - 1) {
                        sb.append(", ");
                    }
                }
                sb.append("])");
                if (i < adGroupArr.length - 1) {
                    sb.append(", ");
                }
                i++;
            } else {
                sb.append("])");
                return sb.toString();
            }
        }
    }
}
