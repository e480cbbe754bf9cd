/*
 * Declares operations over an indexed set of ZC formats belonging to a TrackGroupHolder: looking
 * up formats and their indices, reporting the current and selected index, enabling, disabling and
 * resetting, and refreshing state from a playback position, buffered and available durations, and
 * a queue list.
 */
package app.core;

import java.util.List;

import app.core.Jj;
import app.core.ZC;

public interface Player3 {
    boolean fillQueue(long position, Jj chunk, List queue);

    void disable();

    void enable();

    ZC getCurrentFormat();

    int getIndexFor(int index);

    ZC getFormat(int index);

    int getChunkIndex(long position, List queue);

    int getCurrentIndex();

    int getSelectedIndex();

    Object getSelectionData();

    int getFormatIndex(int index);

    void setMuted(boolean muted);

    boolean isReadyAt(int index, long time);

    void prepare();

    boolean isBlacklisted(int index, long time);

    int getFormatSupport(ZC format);

    void setPlaybackSpeed(float speed);

    int getSize();

    TrackGroupHolder getTrackGroup();

    void reset();

    int length();

    void updateQueue(long position, long bufferedDuration, long availableDuration, List queue, Cursor3[] iterators);
}
