/*
 * Captures the arguments of one EventDispatcher.dispatch call in final fields and makes that call
 * when run, so the dispatch can happen later on whatever executes this Runnable.
 */
package app.core;

import android.os.Bundle;

public final class PlaybackEventRunnable implements Runnable {
    public final boolean autoPlay;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final long startMs;
    public final long endMs;
    public final Bundle extras;
    public final EventDispatcher owner;
    public final String source;
    public final String mediaId;

    public PlaybackEventRunnable(EventDispatcher owner, String mediaId, String source, long startMs, long endMs, Bundle extras, boolean autoPlay, boolean secondFlag, boolean thirdFlag) {
        this.mediaId = mediaId;
        this.source = source;
        this.startMs = startMs;
        this.endMs = endMs;
        this.extras = extras;
        this.autoPlay = autoPlay;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        boolean secondFlag = this.secondFlag;
        boolean thirdFlag = this.thirdFlag;
        // Arguments reach dispatch in field order starting with mediaId, while the constructor
        // takes owner first, then mediaId and source.
        this.owner.dispatch(this.mediaId, this.source, this.startMs, this.endMs, this.extras, this.autoPlay, secondFlag, thirdFlag);
    }
}
