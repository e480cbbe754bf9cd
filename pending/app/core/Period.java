/*
 * Mutable record of one period: ids, window index, duration, position in the window, a placeholder
 * flag and an AdPlaybackState, all refilled in place through set. equals and hashCode cover all
 * seven fields. The other methods read ad groups from the stored state to answer index and
 * duration queries.
 */
package app.core;

import java.util.Objects;

public final class Period {
    public boolean isPlaceholder;
    public Object uid;
    public Object id;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    /**
     * Starts as AdPlaybackState.EMPTY, so hashCode and the ad queries have a state to read before
     * the first set.
     */
    public AdPlaybackState adPlaybackState = AdPlaybackState.EMPTY;

    /**
     * Base-36 strings of 0 to 4, which are simply "0", "1", "2", "3" and "4".
     */
    public static final String FIELD_ID = Integer.toString(0, 36);
    public static final String FIELD_WINDOW_INDEX = Integer.toString(1, 36);
    public static final String FIELD_DURATION_US = Integer.toString(2, 36);
    public static final String FIELD_POSITION_IN_WINDOW_US = Integer.toString(3, 36);
    public static final String FIELD_AD_PLAYBACK_STATE = Integer.toString(4, 36);

    /**
     * Every field is overwritten, so nothing from the previous fill survives.
     */
    public final void set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, AdPlaybackState adPlaybackState, boolean isPlaceholder) {
        this.id = id;
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.adPlaybackState = adPlaybackState;
        this.isPlaceholder = isPlaceholder;
    }

    @Override
    public final int hashCode() {
        // 217 is 7 * 31, a seed of 7 already multiplied once. Each long is folded to an int by
        // xoring its two halves, as Long.hashCode does.
        int result = 217 + (id == null ? 0 : id.hashCode());
        result = result * 31 + (uid == null ? 0 : uid.hashCode());
        result = result * 31 + windowIndex;
        result = result * 31 + (int) (durationUs ^ (durationUs >>> 32));
        result = result * 31 + (int) (positionInWindowUs ^ (positionInWindowUs >>> 32));
        result = result * 31 + (isPlaceholder ? 1 : 0);
        result = result * 31 + adPlaybackState.hashCode();
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof; because the class is final, the two
        // tests agree.
        if (obj == null || !Period.class.equals(obj.getClass())) {
            return false;
        }
        Period period = (Period) obj;
        return Objects.equals(id, period.id)
                && Objects.equals(uid, period.uid)
                && windowIndex == period.windowIndex
                && durationUs == period.durationUs
                && positionInWindowUs == period.positionInWindowUs
                && isPlaceholder == period.isPlaceholder
                && Objects.equals(adPlaybackState, period.adPlaybackState);
    }

    public final boolean isAdGroupServerSideInserted(int adGroupIndex) {
        adPlaybackState.getAdGroup(adGroupIndex).getClass();
        return false;
    }

    public final int getFirstAdIndexToPlay(int adGroupIndex) {
        return adPlaybackState.getAdGroup(adGroupIndex).nextPendingIndex(-1);
    }

    public final boolean hasPlayedAdGroup(int adGroupIndex) {
        AdPlaybackState adPlaybackState = this.adPlaybackState;
        int count = adPlaybackState.adGroupCount;
        if (adGroupIndex == count - 1) {
            adPlaybackState.getAdGroup(adGroupIndex).getClass();
        }
        return false;
    }

    /**
     * Returns -1 when positionUs is Long.MIN_VALUE, or when durationUs is not
     * -9223372036854775807L and positionUs is at or past it. Otherwise it picks the first group
     * whose ad count is -1, or whose nextPendingIndex(-1) is below its count, but only while
     * positionUs is negative.
     */
    public final int getAdGroupIndexForPositionUs(long positionUs) {
        AdPlaybackState adPlaybackState = this.adPlaybackState;
        long durationUs = this.durationUs;
        int adGroupCount = adPlaybackState.adGroupCount;
        int i;
        if (positionUs == Long.MIN_VALUE || (durationUs != -9223372036854775807L && positionUs >= durationUs)) {
            return -1;
        }
        // Ad group times resolve to zero here, so only the position is compared.
        for (i = 0; i < adGroupCount; i++) {
            adPlaybackState.getAdGroup(i).getClass();
            adPlaybackState.getAdGroup(i).getClass();
            // Example: positionUs 100 never satisfies 0 > positionUs, so i reaches adGroupCount
            // and -1 is returned. positionUs -5 with group 0 at count -1 breaks at i = 0.
            if (0L > positionUs) {
                AdGroup adGroup = adPlaybackState.getAdGroup(i);
                int adCount = adGroup.adCount;
                if (adCount == -1 || adGroup.nextPendingIndex(-1) < adCount) {
                    break;
                }
            }
        }
        if (i < adGroupCount) {
            // A found group is still rejected when durationUs is not -9223372036854775807L and is
            // negative.
            if (durationUs != -9223372036854775807L) {
                adPlaybackState.getAdGroup(i).getClass();
                if (0L > durationUs) {
                    return -1;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Walks down from the last group. A non-negative position stops at once on the last index, a
     * negative one runs past 0 to -1, and Long.MIN_VALUE skips the loop and keeps the last index.
     */
    public final int getAdGroupIndexAfterPositionUs(long positionUs) {
        AdPlaybackState adPlaybackState = this.adPlaybackState;
        int adGroupCount = adPlaybackState.adGroupCount;
        int index = adGroupCount - 1;
        if (index == adGroupCount - 1) {
            adPlaybackState.getAdGroup(index).getClass();
        }
        // Ad group times resolve to zero here, so only the position is compared.
        for (; index >= 0 && positionUs != Long.MIN_VALUE; index--) {
            adPlaybackState.getAdGroup(index).getClass();
            if (positionUs >= 0L) {
                break;
            }
        }
        if (index >= 0) {
            AdGroup adGroup = adPlaybackState.getAdGroup(index);
            int adCount = adGroup.adCount;
            // A group with a known count is returned only if some ad state is 0 or 1. For example,
            // states {2, 0} return the index and {2, 3} return -1. A count of -1 returns the index
            // unchecked.
            if (adCount != -1) {
                for (int i = 0; i < adCount; i++) {
                    int state = adGroup.states[i];
                    if (state == 0 || state == 1) {
                        return index;
                    }
                }
                return -1;
            }
            return index;
        }
        return -1;
    }

    public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
        AdGroup adGroup = adPlaybackState.getAdGroup(adGroupIndex);
        // With ad count -1, no per-ad duration is read and -9223372036854775807L is returned.
        // Otherwise adIndexInAdGroup must lie within durationsUs.
        if (adGroup.adCount != -1) {
            return adGroup.durationsUs[adIndexInAdGroup];
        }
        return -9223372036854775807L;
    }

    public final long getAdGroupTimeUs(int adGroupIndex) {
        adPlaybackState.getAdGroup(adGroupIndex).getClass();
        return 0L;
    }
}
