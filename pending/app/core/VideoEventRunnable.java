package app.core;

/**
 * Media3 player's video and audio listener events (types 0 to 3, run for a HandlerDispatcher), as
 * they stood in DispatchRunnable: a copy of the library's code that stays out of the build with the
 * other Media3 copies.
 */
public final class VideoEventRunnable implements Runnable {
    public final Object argument;
    public final int type;
    public final Object target;

    public VideoEventRunnable(int type, Object target, Object argument) {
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
        }
    }
}
