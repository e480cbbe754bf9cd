package app.core;

import android.os.PowerManager;

import java.util.concurrent.atomic.AtomicBoolean;


/**
 * One Runnable for several posted jobs. type selects the job and fixes the runtime types target
 * and argument are cast to.
 */
public final class DispatchRunnable implements Runnable {
    public final Object argument;
    public final int type;
    public final Object target;

    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.target;
                OutputTarget outputTarget = (OutputTarget) this.argument;
                InstanceInfoSnapshot instanceInfoSnapshot = dispatcher.listener;
                String str = MediaUtil.TAG;
                OutputBinder.bind(instanceInfoSnapshot.videoView.videoOutput, outputTarget);
                return;
            }
            case 1: {
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.target;
                VideoSize videoSize = (VideoSize) this.argument;
                InstanceInfoSnapshot instanceInfoSnapshot = dispatcher.listener;
                String str = MediaUtil.TAG;
                AppConfig appConfig = instanceInfoSnapshot.videoView;
                appConfig.videoSize = videoSize;
                appConfig.listeners.send(25, new ConsumerAdapter(videoSize));
                return;
            }
            case 2: {
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.target;
                Exception error = (Exception) this.argument;
                InstanceInfoSnapshot instanceInfoSnapshot = dispatcher.listener;
                String str = MediaUtil.TAG;
                Transport2 transport = instanceInfoSnapshot.videoView.transport;
                MediaMetadata mediaMetadata = transport.createMetadata();
                transport.dispatch(mediaMetadata, 1030, new ReplyAction(mediaMetadata, error, 11));
                return;
            }
            case 3: {
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.target;
                String message = (String) this.argument;
                InstanceInfoSnapshot instanceInfoSnapshot = dispatcher.listener;
                String str = MediaUtil.TAG;
                Transport2 transport = instanceInfoSnapshot.videoView.transport;
                MediaMetadata mediaMetadata = transport.createMetadata();
                transport.dispatch(mediaMetadata, 1019, new DeferredAction4(mediaMetadata, message, 2));
                return;
            }
            case 6: {
                WakeLockHandle handle = (WakeLockHandle) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                PowerManagerHolder powerManagerHolder = (PowerManagerHolder) handle.holder;
                // A release thread is started only when the flag is still set when this job runs.
                if (atomicBoolean.get()) {
                    new Thread(new DispatchRunnable(7, powerManagerHolder, atomicBoolean), "ExoPlayer:WakeLockManager").start();
                }
                return;
            }
            default: {
                PowerManagerHolder powerManagerHolder = (PowerManagerHolder) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                synchronized (powerManagerHolder) {
                    // Checked again under the holder's lock, because the flag can change between
                    // posting and running.
                    if (atomicBoolean.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) powerManagerHolder.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
        }
    }
}
