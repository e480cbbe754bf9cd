package app.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HLS playlists of a channel's buffer as the loopback server serves them (StorageHolder.settings),
 * used under its own lock: the master playlist (null until the capture wrote one), small files kept
 * in memory by name (segments), and each variant's playlist by name (variants). lastServed and
 * servedSeconds tell which segment the player last fetched from memory and how many seconds its
 * variant held in memory then.
 */
public final class PlaylistIndex {
    public String masterPlaylist;
    public final Map segments = new HashMap();
    public final Map variants = new LinkedHashMap();
    public String lastServed;
    public double servedSeconds;

    /** Records that the player fetched the segment name while its variant held seconds in memory. */
    public final synchronized void onSegmentServed(String name, double seconds) {
        this.lastServed = name;
        this.servedSeconds = seconds;
    }
}
