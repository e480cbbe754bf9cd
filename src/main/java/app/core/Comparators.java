package app.core;

import java.util.Comparator;

/**
 * Orders of listed entries, by kind: 13 puts a recording folder's sub-folders first, then its
 * files, each by name.
 */
public final class Comparators implements Comparator {
    public final int kind;

    public Comparators(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        RecordingEntry a = (RecordingEntry) first;
        RecordingEntry b = (RecordingEntry) second;
        if (a.directory != b.directory) {
            return a.directory ? -1 : 1;
        }
        return a.name.compareTo(b.name);
    }
}
