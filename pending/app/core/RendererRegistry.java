/*
 * Renderer factory that lets the base class build the audio renderers, then hands each one out
 * wrapped in a RendererWrapper.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RendererRegistry extends BaseRendererFactory {
    public RendererRegistry(Context context) {
        super(context);
    }

    @Override
    public final void buildAudioRenderers(
            Context context,
            CodecSelector mediaCodecSelector,
            boolean enableDecoderFallback,
            AudioOutput audioSink,
            Handler eventHandler,
            PlayerSurfaceListener eventListener,
            ArrayList out
    ) {

        Intrinsics.checkNotNullParameter(context, "context");
        // The base class fills a private list rather than out, so only wrappers reach out. They
        // keep the same order and are appended after whatever out already held.
        ArrayList renderers = new ArrayList<>();
        super.buildAudioRenderers(context, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, renderers);
        ArrayList wrappers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(renderers, 10));
        int size = renderers.size();
        int i = 0;
        while (i < size) {
            Object renderer = renderers.get(i);
            i++;
            // Each element must be a MediaRenderer; anything else fails this cast.
            MediaRenderer r = (MediaRenderer) renderer;
            wrappers.add(new RendererWrapper(r));
        }
        out.addAll(wrappers);
    }
}
