/*
 * Listens only for the audio-becoming-noisy broadcast. When it arrives, onReceive builds a
 * TaskRunner2 with case 3 and this receiver, and posts it to the executor, so the work runs on
 * that handler and not inside onReceive.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final SessionStore3 session;
    public final MessageHandlerWrapper executor;
    public final PlayerSurfaceListener callback;

    public NoisyAudioReceiver(SessionStore3 session, MessageHandlerWrapper executor, PlayerSurfaceListener callback) {
        this.session = session;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            TaskRunner2 task = new TaskRunner2(3, this);
            executor.post(task);
        }
    }
}
