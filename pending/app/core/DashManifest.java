/*
 * Holds a parsed manifest of periods and builds a trimmed copy that keeps only requested items.
 * reduce takes keys that address a period, a track and an item by index, rebuilds each kept period
 * with just those items, moves kept periods earlier by the length of dropped ones, and shortens
 * the total duration to match. getPeriodDurationUs supplies those lengths from the gaps between
 * period start timestamps.
 */
package app.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DashManifest implements Reducer {
    public final long startTimeMs;
    public final long durationUs;
    public final long loader;
    public final boolean dynamic;
    public final long utcTiming;
    public final long availabilityStartTimeUs;
    public final long utcTimingUs;
    public final long minBufferTimeUs;
    public final Config sourceConfig;
    public final ManifestInfo info;
    public final Uri uri;
    public final PlaylistBuilder playlistBuilder;
    /**
     * The list passed to the constructor is stored as given; period lengths are differences
     * between consecutive timestamps in it.
     */
    public final List periods;

    public DashManifest(long startTimeMs, long durationUs, long loader, boolean dynamic, long utcTiming, long availabilityStartTimeUs, long utcTimingUs, long minBufferTimeUs, Config sourceConfig, ManifestInfo info, PlaylistBuilder playlistBuilder, Uri uri, ArrayList periods) {
        this.startTimeMs = startTimeMs;
        this.durationUs = durationUs;
        this.loader = loader;
        this.dynamic = dynamic;
        this.utcTiming = utcTiming;
        this.availabilityStartTimeUs = availabilityStartTimeUs;
        this.utcTimingUs = utcTimingUs;
        this.minBufferTimeUs = minBufferTimeUs;
        this.sourceConfig = sourceConfig;
        this.info = info;
        this.uri = uri;
        this.playlistBuilder = playlistBuilder;
        this.periods = periods;
    }

    @Override
    public final Object reduce(List list) {
        Version version;
        LinkedList linkedList = new LinkedList(list);
        Collections.sort(linkedList);
        // The sentinel has major -1, which matches no period index, so the inner loops stop on it
        // and peek never meets an empty list.
        linkedList.add(new Version(-1, -1, -1));
        ArrayList arrayList = new ArrayList();
        long j = 0;
        for (int i = 0; i < this.periods.size(); i++) {
            if (((Version) linkedList.peek()).major == i) {
                ListingResult period = getPeriod(i);
                List files = period.files;
                Version version2 = (Version) linkedList.poll();
                int i2 = version2.major;
                ArrayList tracks = new ArrayList();
                do {
                    int i3 = version2.minor;
                    TrackBundle track = (TrackBundle) files.get(i3);
                    List items = track.items;
                    ArrayList segmentList = new ArrayList();
                    do {
                        segmentList.add((SegmentBase) items.get(version2.patch));
                        version = (Version) linkedList.poll();
                        version2 = version;
                    } while (version.major == i2 && version.minor == i3);
                    tracks.add(new TrackBundle(track.startTime, track.flags, segmentList, track.tags, track.links, track.extras));
                } while (version2.major == i2);
                // The key that ended this period belongs to a later period or is the sentinel, so
                // it goes back to the head for the next iteration.
                linkedList.addFirst(version2);
                // Example: periods start at 0, 10 and 25, durationUs is 40, and keys exist only
                // for periods 0 and 2. Period 1 adds 15 to j, so period 2 is rebuilt at 10 and the
                // duration becomes 25.
                arrayList.add(new ListingResult(period.name, period.timestamp - j, tracks, period.folders));
            } else {
                // Removed periods shift the start of the following ones.
                long periodDurationUs = getPeriodDurationUs(i);
                // This marker value means the period has no known length, so j is left unchanged.
                if (periodDurationUs != -9223372036854775807L) {
                    j += periodDurationUs;
                }
            }
        }
        long j2 = this.durationUs;
        // An unknown total duration stays unknown and is not shifted.
        if (j2 != -9223372036854775807L) {
            j2 -= j;
        }
        return new DashManifest(this.startTimeMs, j2, this.loader, this.dynamic, this.utcTiming, this.availabilityStartTimeUs, this.utcTimingUs, this.minBufferTimeUs, this.sourceConfig, this.info, this.playlistBuilder, this.uri, arrayList);
    }

    public final ListingResult getPeriod(int i) {
        return (ListingResult) this.periods.get(i);
    }

    /**
     * A period that is not last lasts until the next one starts. The last one runs to durationUs,
     * or has no known length when durationUs holds the marker.
     */
    public final long getPeriodDurationUs(int i) {
        long j = this.durationUs;
        if (i != this.periods.size() - 1) {
            return ((ListingResult) this.periods.get(i + 1)).timestamp - ((ListingResult) this.periods.get(i)).timestamp;
        }
        if (j == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return j - ((ListingResult) this.periods.get(i)).timestamp;
    }

    public final long getPeriodDurationMs(int i) {
        return MediaUtil.usToMs(getPeriodDurationUs(i));
    }
}
