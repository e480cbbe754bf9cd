/*
 * Value class holding a map from video codec to a limit, a set of audio codecs and a maximum
 * bitrate. equals and hashCode use all three fields. DEFAULT_PROFILE allows h264 up to 1920x1080,
 * aac, and 20000000 as the bitrate.
 */
package app.core;

import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CodecProfile {

    public static final CodecProfile DEFAULT_PROFILE;

    public final Map videoCodecs;

    public final Set audioCodecs;

    public final int maxBitrate;

    static {
        VideoLimit resolution = new VideoLimit(1920, 1080);
        DEFAULT_PROFILE = new CodecProfile(
            MapsKt.mapOf(new Pair("h264", resolution)),
            SetsKt.setOf("aac"),
            20000000
        );
    }

    public CodecProfile(Map video, Set audioCodecs, int maxBitrate) {
        // Null maps and sets are rejected; maxBitrate is not range-checked.
        Intrinsics.checkNotNullParameter(video, "video");
        Intrinsics.checkNotNullParameter(audioCodecs, "audioCodecs");
        this.videoCodecs = video;
        this.audioCodecs = audioCodecs;
        this.maxBitrate = maxBitrate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodecProfile)) {
            return false;
        }
        CodecProfile codecProfile = (CodecProfile) obj;
        if (!Intrinsics.areEqual(this.videoCodecs, codecProfile.videoCodecs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.audioCodecs, codecProfile.audioCodecs)) {
            return false;
        }
        return this.maxBitrate == codecProfile.maxBitrate;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.videoCodecs.hashCode();
        // The hash is (video hash × 31 + audio hash) × 31 + bitrate, which matches the fields
        // equals compares.
        return ((this.audioCodecs.hashCode() + (hashCode*31)) * 31) + this.maxBitrate;
    }

    @Override
    public final String toString() {
        // The text starts with "DecoderProfile" even though the class is named CodecProfile.
        StringBuilder sb = new StringBuilder("DecoderProfile(video=");
        sb.append(this.videoCodecs);
        sb.append(", audioCodecs=");
        sb.append(this.audioCodecs);
        sb.append(", maxBitrate=");
        return CommonUtils.appendPair(this.maxBitrate, ")", sb);
    }
}
