package app.core;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import java.util.ArrayList;
import java.util.List;

/** The supported tracks of one kind among a player's current tracks. */
public final class TrackLists {
    private TrackLists() {
    }

    public static ArrayList collect(Tracks tracks, SelectableTrackType kind) {
        int type = kind == SelectableTrackType.AUDIO ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
        ArrayList result = new ArrayList();
        List<Tracks.Group> groups = tracks.getGroups();
        for (int g = 0; g < groups.size(); g++) {
            Tracks.Group group = groups.get(g);
            if (group.getType() != type) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (group.isTrackSupported(i)) {
                    Format format = group.getTrackFormat(i);
                    result.add(new TrackRef(g, i, format.label != null ? format.label : format.language));
                }
            }
        }
        return result;
    }
}
