/*
 * Describes an audio format together with either an explicit set of channel masks or just a
 * maximum channel count, with value equality over all three fields.
 */
package app.core;

import android.os.Build;

import java.util.Objects;

import java.util.Iterator;
import java.util.Set;

public final class AudioProfile {
    public static final AudioProfile DEFAULT;
    public final int format;
    public final ImmutableValueSet channelMasks;
    public final int maxChannelCount;

    /**
     * Derives maxChannelCount as the largest number of set bits in any mask; for masks 0x3 and
     * 0x3F it is 6, and an empty set gives 0.
     */
    public AudioProfile(int format, Set channelMasks) {
        this.format = format;
        this.channelMasks = ImmutableValueSet.copyOf(channelMasks);
        Iterator iterator = this.channelMasks.unmodifiableIterator();
        int max = 0;
        while (iterator.hasNext()) {
            max = Math.max(max, Integer.bitCount(((Integer) iterator.next()).intValue()));
        }
        this.maxChannelCount = max;
    }

    /**
     * Leaves channelMasks null; equals compares it with Objects.equals, so such a profile never
     * equals one built from a mask set.
     */
    public AudioProfile(int format , int maxChannelCount) {
        this.format = format;
        this.maxChannelCount = maxChannelCount;
        this.channelMasks = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioProfile)) return false;
        AudioProfile ap = (AudioProfile) other;
        return format == ap.format && maxChannelCount == ap.maxChannelCount && Objects.equals(channelMasks, ap.channelMasks);
    }

    @Override
    public final int hashCode() {
        int result = format;
        result = 31 * result + maxChannelCount;
        result = 31 * result + (channelMasks == null ? 0 : channelMasks.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "AudioProfile[format=" + format + ", maxChannelCount=" + maxChannelCount + ", channelMasks=" + channelMasks + "]";
    }

    static {
        AudioProfile def;
        // On SDK 33 and later the default lists the masks for 1 to 10 channels and takes
        // maxChannelCount from them; earlier versions store a plain count of 10.
        if (Build.VERSION.SDK_INT >= 33) {
            ImmutableValueSetBuilder builder = new ImmutableValueSetBuilder(4);
            for (int i = 1; i <= 10; i++) {
                builder.add(MediaUtil.audioChannelMask(i));
            }
            def = new AudioProfile(2, builder.build());
        } else {
            def = new AudioProfile(2, 10);
        }
        DEFAULT = def;
    }
}
