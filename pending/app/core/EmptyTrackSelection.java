/*
 * A track selection whose answers never change: it always reports index 0, reason 0 and no
 * selection data. The track group and track indices go unchanged to BaseTrackSelection.
 */
package app.core;

import java.util.List;

public final class EmptyTrackSelection extends BaseTrackSelection {
    @Override // app.core.BaseTrackSelection
    public final int getSelectedIndex() {
        return 0;
    }

    @Override // app.core.BaseTrackSelection
    public final int getSelectionReason() {
        return 0;
    }

    @Override // app.core.BaseTrackSelection
    public final Object getSelectionData() {
        return null;
    }

    /**
     * Ignores every argument, so the reported index stays 0 whatever buffered positions, chunks or
     * iterators are passed.
     */
    @Override // app.core.BaseTrackSelection
    public final void updateSelectedTrack(long j, long j2, long j3, List list, Cursor3[] iterators) {
    }

    public EmptyTrackSelection(TrackGroupHolder trackGroup, int[] tracks) {
        super(trackGroup, tracks);
    }
}
