package app.core;

import kotlin.Unit;

/**
 * StreamUpdateCallback, which no app code creates: its one creation site is ChannelPlaybackController.createStreamProvider,
 * which nothing calls (now in ChannelPlaybackControllerUnreached). It names members and classes the app does not have
 * (observedStart, observedEnd, update, StreamWindow). Kept here as written, out of the build.
 */
final class StreamUpdateCallbackUnreached {
/**
 * Forwards stream updates to a {@link ChannelPlaybackController}; {@link #kind} selects the update.
 */
public final class StreamUpdateCallback implements Converter {

    public final int kind;
    public final ChannelPlaybackController session;
    public final int index;

    public StreamUpdateCallback(int index, ChannelPlaybackController session) {
        // The two-argument form always selects kind 2, the SoundGap case.
        this.kind = 2;
        this.session = session;
        this.index = index;
    }

    public StreamUpdateCallback(int index, ChannelPlaybackController session, int kind) {
        this.kind = kind;
        this.index = index;
        this.session = session;
    }

    @Override
    public final Object convert(Object obj) {
        // Kinds 0, 1 and the default ignore results whose index no longer equals
        // session.generation. Kind 2 posts without that check.
        switch (kind) {
            case 0: {
                int index = this.index;
                ChannelPlaybackController session = this.session;
                // obj must be a non-null Long, because unboxing null throws NullPointerException.
                long value = (Long) obj;
                if (index == session.generation) {
                    session.observedStart = value;
                    session.update();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int index = this.index;
                ChannelPlaybackController session = this.session;
                long value = (Long) obj;
                if (index == session.generation) {
                    session.observedEnd = value;
                    session.update();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ChannelPlaybackController session = this.session;
                int index = this.index;
                SoundGap gap = (SoundGap) obj;
                // The gap is not applied on this thread. It is handed to the main handler instead.
                session.mainHandler.post(new DispatchTask4(index, session, gap, 2));
                return Unit.INSTANCE;
            }
            default: {
                int index = this.index;
                ChannelPlaybackController session = this.session;
                StreamWindow window = (StreamWindow) obj;
                if (index == session.generation) {
                    // The window is stored on the calling thread first. PlaybackTask kind 4 is
                    // then posted to the main handler.
                    session.streamWindow = window;
                    session.mainHandler.post(new PlaybackTask(index, session, 4));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
}
