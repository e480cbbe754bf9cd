package app.core;

import java.time.LocalDate;

/**
 * Where focus sat in the programme guide, kept with its snapshot so that a rebuild can put it back:
 * nowhere, the playlists button, a group, a channel, one of the controls, a detail part, a day of
 * the date strip or a programme row.
 */
public interface FocusTarget {
    FocusTarget None = NoneTarget.INSTANCE;
    FocusTarget Playlists = PlaylistsTarget.INSTANCE;

    static FocusTarget Group(String group) {
        return new TagGroup(group);
    }

    static FocusTarget Channel(String channelId) {
        return new ChannelId(channelId);
    }

    static FocusTarget Control(FocusZone zone) {
        return new TargetHeader(zone);
    }

    static FocusTarget Detail(DetailLevel level) {
        return new TargetDetail(level);
    }

    static FocusTarget Day(LocalDate day) {
        return new DayTarget(day);
    }

    static FocusTarget Row(ProgrammeKey row) {
        return new RowTarget(row);
    }

    /** Focus was nowhere in the guide. */
    final class NoneTarget implements FocusTarget {
        public static final NoneTarget INSTANCE = new NoneTarget();

        private NoneTarget() {
        }

        @Override
        public String toString() {
            return "None";
        }
    }
}
