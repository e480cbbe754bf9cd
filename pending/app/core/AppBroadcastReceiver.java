/*
 * Routes each received broadcast by the type set at construction. Types 0 and 4 hand work to the
 * target's executor. Type 1 passes an audio device change to an output router. Type 3 passes a
 * media button key event on to a media controller. Any other type value does nothing.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.view.KeyEvent;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * One receiver class serves several targets. type selects both the branch and the cast of target,
 * so the two must agree. (Measurement's app receiver, type 5, is kept in MeasurementAppReceiver.)
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final Object target;
    public final int type;

    public AppBroadcastReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                ChannelCallbackOwner owner = (ChannelCallbackOwner) this.target;
                // Queues a ReceiverTask on the owner's executor instead of doing the work on the
                // receiving thread, so onReceive returns at once.
                owner.executor.execute(new ReceiverTask(owner, 2));
                break;
            case 1:
                // Skips the sticky broadcast that is replayed at registration, so the router only
                // reacts to changes that happen after it registers.
                if (!isInitialStickyBroadcast()) {
                    AudioOutputRouter router = (AudioOutputRouter) this.target;
                    // Builds the event from the intent together with the router's current audio
                    // config and routed device, then hands the event to update.
                    router.update(AudioDeviceEvent.fromIntent(context, intent, (AudioConfig) router.audioConfig, (AudioDeviceInfo) router.routedDevice));
                    break;
                }
                break;
            case 3:
                // Ignores other actions, and also ignores a media button intent that carries no
                // key event extra.
                if (Objects.equals(intent.getAction(), "android.intent.action.MEDIA_BUTTON")) {
                    KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                    if (keyEvent != null) {
                        MediaItemList parent = (MediaItemList) this.target;
                        ((MediaSessionHolder) ((MultiWrapper) parent.session.controller).impl).mediaController.dispatchMediaButtonEvent(keyEvent);
                        break;
                    }
                }
                break;
            case 4:
                StateBroadcaster broadcaster = (StateBroadcaster) this.target;
                // Defers to a TaskRunnable on the broadcaster's executor, passing this receiver
                // and the context along.
                broadcaster.executor.execute(new TaskRunnable(8, this, context));
                break;
        }
    }
}
