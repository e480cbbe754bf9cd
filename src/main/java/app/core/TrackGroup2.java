package app.core;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/** One audio or subtitle track group of what plays: its index among the groups, and its tracks (TrackFormatInfo). */
public final class TrackGroup2 {
    public final int index;
    public final SelectableTrackType type;
    public final ArrayList formats;

    public TrackGroup2(int index, SelectableTrackType type, ArrayList formats) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(formats, "formats");
        this.index = index;
        this.type = type;
        this.formats = formats;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackGroup2)) {
            return false;
        }
        TrackGroup2 that = (TrackGroup2) other;
        return index == that.index && type == that.type && formats.equals(that.formats);
    }

    @Override
    public int hashCode() {
        return (index * 31 + type.hashCode()) * 31 + formats.hashCode();
    }

    @Override
    public String toString() {
        return "TrackGroup(index=" + index + ", type=" + type + ", formats=" + formats + ")";
    }
}
