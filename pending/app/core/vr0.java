/*
 * Answers timeline queries for a single period and a single window whose values are all fixed at
 * construction. Both h and o return 1, and every index-taking method accepts only index 0. The one
 * period is identified by the shared PERIOD_UID object, which b maps to index 0 and l returns. f
 * and m write the stored durations, positions and flags into the holder the caller supplies, and
 * return that same object.
 */
package app.core;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import com.google.common.base.Preconditions;

public final class vr0 extends Hz0 {
    /**
     * A plain Object, so the equals call in b is identity: only this exact instance resolves to
     * index 0, and anything else, including null, gives -1.
     */
    public static final Object PERIOD_UID = new Object();
    public final long durationUs;
    public final SW mediaItem;
    public final Object manifest;
    public final long defaultPositionUs;
    public final long windowDurationUs;
    public final boolean isDynamic;
    public final long presentationStartTimeMs;
    public final PlaylistInfo liveConfiguration;
    public final boolean isSeekable;
    public final boolean isPlaceholder;
    public final long windowStartTimeMs;
    /**
     * f publishes the negation of this value as the period's position in the window, so 5_000_000
     * becomes -5_000_000; m passes it on unchanged.
     */
    public final long positionInFirstPeriodUs;

    static {
        OptionsBuilder optionsBuilder = new OptionsBuilder();
        SchemeBuilder schemeBuilder = new SchemeBuilder();
        List emptyList = Collections.EMPTY_LIST;
        ai0 emptyItems = ai0.E;
        PlaylistInfoBuilder playlistInfoBuilder = new PlaylistInfoBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        Uri uri = Uri.EMPTY;
        // a location may only be set together with a scheme
        Preconditions.checkState(schemeBuilder.location == null || schemeBuilder.scheme != null);
        if (uri != null) {
            SchemeConfig schemeConfig = schemeBuilder.scheme != null ? new SchemeConfig(schemeBuilder) : null;
            new LocalProperties(uri, null, schemeConfig, null, emptyList, null, emptyItems, -9223372036854775807L);
        }
        Object defaultTag = SW.g;
        new Options(optionsBuilder);
        new PlaylistInfo(playlistInfoBuilder);
        MediaDetails details = MediaDetails.EMPTY;
    }

    public vr0(long presentationStartTimeMs, long windowStartTimeMs, long durationUs, long windowDurationUs, long positionInFirstPeriodUs, long defaultPositionUs, boolean isSeekable, boolean isDynamic, boolean isPlaceholder, Holder4 manifest, SW mediaItem, PlaylistInfo liveConfiguration) {
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.durationUs = durationUs;
        this.windowDurationUs = windowDurationUs;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.defaultPositionUs = defaultPositionUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isPlaceholder = isPlaceholder;
        this.manifest = manifest;
        // getClass() throws NullPointerException for a null mediaItem, so the field is never null
        // after construction.
        mediaItem.getClass();
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfiguration;
    }

    @Override
    public final int b(Object obj) {
        return PERIOD_UID.equals(obj) ? 0 : -1;
    }

    @Override
    public final Ez0 f(int i, Ez0 period, boolean includeUid) {
        // Guava's checkElementIndex throws IndexOutOfBoundsException for any index other than 0.
        Preconditions.checkElementIndex(i, 1);
        // With includeUid false, the period is filled with a null uid.
        Object obj = includeUid ? PERIOD_UID : null;
        long periodDurationUs = this.durationUs;
        long positionInWindowUs = -this.positionInFirstPeriodUs;
        z2 adPlaybackState = z2.c;
        period.getClass();
        period.h(null, obj, 0, periodDurationUs, positionInWindowUs, adPlaybackState, false);
        return period;
    }

    @Override
    public final int h() {
        return 1;
    }

    @Override
    public final Object l(int i) {
        Preconditions.checkElementIndex(i, 1);
        return PERIOD_UID;
    }

    @Override
    public final TimelineState m(int i, TimelineState window, long projectionUs) {
        Preconditions.checkElementIndex(i, 1);
        // A non-dynamic or placeholder timeline, or a zero projection, keeps defaultPositionUs
        // unchanged.
        long startPositionUs = this.defaultPositionUs;
        boolean isDynamic = this.isDynamic;
        // shift the default start position by the requested projection, if it stays inside the window
        if (isDynamic && !this.isPlaceholder && projectionUs != 0L) {
            long windowDurationUs = this.windowDurationUs;
            if (windowDurationUs != -9223372036854775807L) {
                // Example: a default of 2_000_000, a projection of 1_000_000 and a window of
                // 10_000_000 give 3_000_000. With a window of 2_500_000 the sum passes the end, so
                // the start becomes the sentinel.
                startPositionUs += projectionUs;
                if (startPositionUs > windowDurationUs) {
                    startPositionUs = -9223372036854775807L;
                }
            } else {
                // When windowDurationUs holds the sentinel there is no bound to check against, so
                // the start is reset to the same sentinel.
                startPositionUs = -9223372036854775807L;
            }
        }
        window.setState(TimelineState.UNSET_UID, this.mediaItem, this.manifest, this.presentationStartTimeMs, this.windowStartTimeMs, -9223372036854775807L, this.isSeekable, isDynamic, this.liveConfiguration, startPositionUs, this.windowDurationUs, 0, 0, this.positionInFirstPeriodUs);
        return window;
    }

    @Override
    public final int o() {
        return 1;
    }
}
