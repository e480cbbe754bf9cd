package app.core;

import java.util.Set;

import app.core.JsonElement;
import app.core.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * DeferredAction2's kind 6 (the default branch), moved here unchanged: Media3's video renderer
 * event dispatcher posting onRenderedFirstFrame to the analytics collector. It is created only by
 * Media3 copies (VideoFrameHandler, TypedHolderCopy); the app uses the real library, so this copy
 * stays in pending/ and is not built.
 */
final class DeferredAction2Copy {
    public final Object payload;
    public final long value;
    public final int kind;
    public final Object target;

    public final void run() {
        switch (this.kind) {
            default: {
                HandlerDispatcher handlerDispatcher = (HandlerDispatcher) this.target;
                Object tracks = this.payload;
                long v = this.value;
                PlayerSurfaceListener localRef = handlerDispatcher.listener;
                String MEDIA_UTIL_TAG = MediaUtil.TAG;
                AppConfig playerContext = localRef.videoView;
                Transport2 transportListenerDispatcher = playerContext.transport;
                SessionSnapshot snapshot = transportListenerDispatcher.snapshot();
                transportListenerDispatcher.send(snapshot, 26, new ValueHolder2(snapshot, tracks, v));
                // The second event is posted only if these tracks are still the active ones when
                // this runs.
                if (playerContext.activeTracks == tracks) {
                    Transport3 INSTANCE = playerContext.events;
                    INSTANCE.post(26, new RenderedFrameEvent());
                }
                return;
            }
        }
    }
}
