package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import bg.orbit.tv.MainActivity;

import java.util.Collections;
import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.Hn;
import app.core.MJ;
import app.core.Yr;
import app.core.ar;
import app.core.k00;
import app.core.ol;
import app.core.t5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import com.google.common.base.Preconditions;
import okhttp3.internal.http.HttpMethod;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Media3 Transformer's asset-loader factory and fallback listener (ChannelTaskHolder's createSession and
 * updateFormat kinds); the app uses the real library, so this copy stays in pending/ and is not built.
 */
public final class Media3TransformerCopy {
    /** The kind as it stood in ChannelTaskHolder. */
    static final class ChannelTaskHolder {
    public Object filter;
    public Object source;
    public Object lookup;
    public Object sink;
    public Object index;

    @Override
    public final MediaSession2 createSession(MediaFormat3 mediaFormat3, Looper looper, SessionListener playerListener, PlayerOptions playerOptions) {
        MediaSourceFactory extractorsMediaSourceFactory = (MediaSourceFactory) this.sink;
        // With no factory supplied, a SourceFactory is built from the context held in filter.
        if (extractorsMediaSourceFactory == null) {
            ar extractorsFactory = new ar();
            mediaFormat3.getClass();
            extractorsMediaSourceFactory = new SourceFactory((Context) this.filter, extractorsFactory);
        }
        TrackParamsBuilder trackParamsBuilder = new TrackParamsBuilder();
        trackParamsBuilder.enabled = true;
        trackParamsBuilder.reset = false;
        Yr sampleStreamFactory = new Yr(new TrackParams(trackParamsBuilder));
        LoadControlBuilder loadControlBuilder = new LoadControlBuilder();
        loadControlBuilder.setBufferDurations(50000, 50000, 100, 200);
        loadControlBuilder.setPrioritizeTimeOverSize(false);
        AllocatorStats allocatorStatsBuild = loadControlBuilder.build();
        return new Buffer2((Context) this.filter, mediaFormat3, extractorsMediaSourceFactory, (PlaybackSessionFactory) this.lookup, playerOptions.config, looper, playerListener, (HandlerFactory2) this.source, sampleStreamFactory, (LogSessionId) this.index, allocatorStatsBuild);
    }

    public final synchronized void updateFormat(BufferState bufferState) {
        // The pending-update counter in sink must be positive. It is decremented before the MIME
        // checks, so a rejected update still uses up its count.
        Preconditions.checkState(((AtomicInteger) this.sink).getAndDecrement() > 0);
        // The builder starts from the current state, and only fields that differ from the base
        // state in source are overwritten.
        EncodingBuffer encodingBufferBuilder = ((BufferState) this.index).toBuilder();
        if (!Objects.equals(bufferState.storage, ((BufferState) this.source).storage)) {
            String audioMime = k00.p(bufferState.storage);
            Preconditions.checkArgument(audioMime == null || k00.k(audioMime), "Not an audio MIME type: %s", audioMime);
            encodingBufferBuilder.storage = audioMime;
        }
        if (!Objects.equals(bufferState.buffer, ((BufferState) this.source).buffer)) {
            String videoMime = k00.p(bufferState.buffer);
            Preconditions.checkArgument(videoMime == null || k00.o(videoMime), "Not a video MIME type: %s", videoMime);
            encodingBufferBuilder.buffer = videoMime;
        }
        if (bufferState.head != ((BufferState) this.source).head) {
            encodingBufferBuilder.head = bufferState.head;
        }
        if (bufferState.size != ((BufferState) this.source).size) {
            encodingBufferBuilder.size = bufferState.size;
        }
        BufferState updated = (BufferState) (this.index = encodingBufferBuilder.snapshot());
        // Posts only after the last pending update, and only when the result differs from the base
        // state.
        if (((AtomicInteger) this.sink).get() == 0 && !((BufferState) this.source).equals((BufferState) this.index)) {
            ((MessageHandlerWrapper) ((HandlerPoster) this.lookup)).post(new DispatchTask10(1, this, updated));
        }
    }
}
}
