/*
 * Exists as a single shared instance that prints as "Playlists". Every PlaylistsDestination is
 * equal to every other one.
 */
package app.core;

public final class PlaylistsDestination implements ChannelListFilter {
    public static final PlaylistsDestination INSTANCE = new PlaylistsDestination();

    @Override
    public final String toString() {
        return "Playlists";
    }

    @Override
    public final int hashCode() {
        // A constant hash matches equals treating every instance as equal.
        return -1969512147;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaylistsDestination)) {
            return false;
        }
        return true;
    }
}
