/*
 * Runnable that resumes playback on MainActivity with a position and an enabled flag. It runs only
 * when the player is ready and requestId still equals activeLoadCount.
 */
package app.core;

import bg.orbit.tv.MainActivity;

public final class ChannelUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean enabled;
    public final int requestId;
    public final long timestamp;

    public ChannelUpdateRunnable(MainActivity mainActivity, int requestId, long timestamp, boolean enabled) {
        this.activity = mainActivity;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        int id = this.requestId;
        long time = this.timestamp;
        boolean isEnabled = this.enabled;
        if (mainActivity.isPlayerReady && id == mainActivity.activeLoadCount) {
            Long position = null;
            // The timestamp is passed as a position only when an archive entry, current entry or
            // recording is set; otherwise the position is null, while the flag is always passed.
            if (mainActivity.archiveEntry != null || mainActivity.currentEntry != null || mainActivity.currentRecording != null) {
                position = Long.valueOf(time);
            }
            mainActivity.resumePlayback(new ResumeState2(position, Boolean.valueOf(isEnabled)));
        }
    }
}
