/*
 * Wraps an audio-focus listener so each focus change reaches it on the given handler's looper
 * rather than on the calling thread. Every change is posted through MediaUtil.post as a
 * DispatchRunnable6 carrying this forwarder and the focus value.
 */
package app.core;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;

    public AudioFocusForwarder(AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        this.listener = listener;
        Looper looper = handler.getLooper();
        String str = MediaUtil.INFO;
        // A new Handler on the same looper, built without a callback, so the caller's handler's
        // callback never sees these posts.
        this.handler = new Handler(looper, (Handler.Callback) null);
    }

    public final void onAudioFocusChange(int i) {
        MediaUtil.post(this.handler, new DispatchRunnable6(this, i, 0));
    }
}
