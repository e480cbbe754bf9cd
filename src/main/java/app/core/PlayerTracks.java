package app.core;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

/**
 * The audio and subtitle track groups of a Media3 player as the player state reports them
 * (TrackSet), and a selection made against them.
 */
public final class PlayerTracks {
    private PlayerTracks() {
    }

    /**
     * The player's audio and text groups, in the player's order; the revision follows their
     * content. Subtitles may be chosen while the player's text tracks are on.
     */
    public static TrackSet of(Player player) {
        boolean subtitlesAllowed = !player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
        ArrayList groups = new ArrayList();
        for (Tracks.Group group : reported(player)) {
            ArrayList formats = new ArrayList();
            for (int i = 0; i < group.length; i++) {
                Format format = group.getTrackFormat(i);
                Integer channels = format.channelCount == Format.NO_VALUE ? null : Integer.valueOf(format.channelCount);
                formats.add(new TrackFormatInfo(format.language, format.label, format.sampleMimeType, channels,
                        group.isTrackSelected(i), group.isTrackSupported(i)));
            }
            SelectableTrackType type = group.getType() == C.TRACK_TYPE_AUDIO ? SelectableTrackType.AUDIO : SelectableTrackType.SUBTITLE;
            groups.add(new TrackGroup2(groups.size(), type, formats));
        }
        return new TrackSet(groups.hashCode() & 0xffffffffL, groups, subtitlesAllowed);
    }

    /** Plays track index of the group at groupIndex (as of) instead of the player's own choice. */
    public static void select(Player player, int groupIndex, int index) {
        List<Tracks.Group> groups = reported(player);
        if (groupIndex < 0 || groupIndex >= groups.size()) {
            throw new IllegalArgumentException("invalid_track");
        }
        Tracks.Group group = groups.get(groupIndex);
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(group.getType(), false)
                .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), index))
                .build());
    }

    private static List<Tracks.Group> reported(Player player) {
        ArrayList<Tracks.Group> result = new ArrayList<>();
        ImmutableList<Tracks.Group> groups = player.getCurrentTracks().getGroups();
        for (Tracks.Group group : groups) {
            if (group.getType() == C.TRACK_TYPE_AUDIO || group.getType() == C.TRACK_TYPE_TEXT) {
                result.add(group);
            }
        }
        return result;
    }
}
