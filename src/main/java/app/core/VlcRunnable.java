package app.core;

import java.util.LinkedHashSet;

import org.videolan.libvlc.MediaPlayer;

/**
 * VlcPlayback's posted jobs. kind 4: a deferred start whose wait ran out starts now, if it is still
 * the current one. kind 5: a replaced libVLC player is stopped and released off the main thread,
 * then the release callback runs.
 */
public final class VlcRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public VlcRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 4: {
                VlcPlayback playback = (VlcPlayback) this.target;
                PendingToken token = (PendingToken) this.argument;
                ReleaseGate pendingState = playback.eventCounter;
                int id = token.id;
                Integer pendingId = pendingState.barrier;
                // Only clears when the finished request is still the pending one.
                if (pendingId != null && pendingId.intValue() == id) {
                    pendingState.barrier = null;
                    ((LinkedHashSet) pendingState.pending).clear();
                    playback.startPlayback();
                }
                return;
            }
            default: {
                MediaPlayer mediaPlayer = (MediaPlayer) this.target;
                ResultTask chainedTask = (ResultTask) this.argument;
                try {
                    try {
                        // Failures from stop are swallowed so release still runs.
                        mediaPlayer.stop();
                    } catch (Throwable th) {
                        kotlin.ResultKt.createFailure(th);
                    }
                    mediaPlayer.release();
                } finally {
                    // In finally, so the chained task runs even if release throws.
                    chainedTask.call();
                }
                return;
            }
        }
    }
}
