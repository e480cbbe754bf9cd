package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * PlaybackController's AUDIO_BECOMING_NOISY receiver (headphones unplugged): the pause runs on the
 * controller's handler, not inside onReceive.
 */
public final class BecomingNoisyReceiver extends BroadcastReceiver implements Runnable {
    public final PlaybackController target;

    public BecomingNoisyReceiver(PlaybackController target) {
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Only the noisy-audio action acts, and its work is posted to the controller's
        // handler.
        if (Intrinsics.areEqual(intent.getAction(), "android.media.AUDIO_BECOMING_NOISY")) {
            PlaybackController controller = this.target;
            controller.handler.post(this);
        }
    }

    @Override
    public void run() {
        final PlaybackController this$6 = target;
        // Becoming noisy pauses only while noisy handling is on and play is requested,
        // with change reason 3 (audio becoming noisy).
        if (this$6.wasBecomingNoisy && this$6.playWhenReady) {
            this$6.playWhenReady = false;
            this$6.repeatMode = 3;
            this$6.updateNoisyReceiver();
            this$6.updatePlayState();
            this$6.publishState();
        }
    }
}
