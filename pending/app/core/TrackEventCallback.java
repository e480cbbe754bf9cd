/*
 * Forwards AudioTrack stream events to the owning player's session renderer by posting an Action3
 * with a fixed code through dispatch, with -1 as the first argument. The session is read on each
 * event, not cached.
 */
package app.core;

import android.media.AudioTrack;

public final class TrackEventCallback extends android.media.AudioTrack.StreamEventCallback {
    public final AudioPlayer owner;

    @Override
    public final void onDataRequest(AudioTrack track, int sizeInFrames) {
        AudioSession session = owner.session;
        session.renderer.dispatch(-1, new Action3(22));
    }

    @Override
    public final void onPresentationEnded(AudioTrack track) {
        AudioSession session = owner.session;
        session.renderer.dispatch(-1, new Action3(23));
    }

    @Override
    public final void onTearDown(AudioTrack track) {
        // Tear-down posts code 22, the same as a data request, so the renderer cannot tell the two
        // apart.
        AudioSession session = owner.session;
        session.renderer.dispatch(-1, new Action3(22));
    }

    public TrackEventCallback(AudioPlayer audioPlayer) {
        owner = audioPlayer;
    }
}
