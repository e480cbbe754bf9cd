package app.core;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.Rating;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import bg.orbit.tv.R;
import androidx.media3.common.Player;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import app.core.ImmutableList;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

/**
 * Library code the app's copy had merged into TypedHolder's kinds, kept unchanged and not built: protobuf-lite's
 * schema factory, Flogger's error report, Guava's map joiner, androidx fonts provider and fragment observer,
 * media3's track name provider, video sink callbacks and DASH chunk callback, kotlinx flow collection,
 * media session metadata builder, smbj's path, a flag set and an engine's finish step.
 * Nothing in the app creates these kinds; the app uses the real libraries.
 */
final class TypedHolderCopy {
    /** The members as they stood in the app's TypedHolder. */
    static final class TypedHolder {
    public final int type;
    public Object value;
    public static final LegacyFactory SINGLE_FACTORY = new LegacyFactory(1);
    public static final int[] EMPTY_INTS = new int[0];
    public static final NoOpLogger sharedState = new NoOpLogger();
    public TypedHolder(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.value = new FlagState(5);
                return;
            case 4:
                this.value = new ThreadLocal();
                return;
            case 10:
                this.value = new ConcurrentHashMap();
                return;
            case 20:
                this.value = new LoadFactorMap(5, 1.0f, false);
                return;
            case 22:
                return;
            case 24:
                this.value = ImmutableList.builder();
                return;
            case 27:
                this.value = new Bundle();
                return;
            default: {
                SchemaRuntime runtime = SchemaRuntime.INSTANCE;
                InfoFactory descriptorFactory;
                // The descriptor-based factory is optional; fall back to the built-in one when it is absent.
                try {
                    descriptorFactory = (InfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorFactory = SINGLE_FACTORY;
                }
                InfoFactory[] factories = {LegacyFactory.SHARED, descriptorFactory};
                CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = factories;
                Charset charset = ProtoInternal.DEFAULT_CHARSET;
                this.value = composite;
                return;
            }
        }
    }

    public TypedHolder(Resources resources) {
        this.type = 16;
        this.value = resources;
        resources.getClass();
    }

    public TypedHolder(Context context, Uri uri) {
        this.type = 19;
        this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TypedHolder(String path) {
        this.type = 11;
        this.value = splitPath(path);
    }

    public static List splitPath(String input) {
        String path = input;
        if (path.charAt(0) == '\\') {
            if (path.charAt(1) == '\\') {
                path = path.substring(2);
            } else {
                path = path.substring(1);
            }
        }
        return Arrays.asList(path.split("\\\\"));
    }

    public static void reportLoggingError(String message, LogEvent event) {
        StringBuilder builder = new StringBuilder();
        Date date = new Date(TimeUnit.NANOSECONDS.toMillis(event.timestampNanos));
        builder.append(new SimpleDateFormat("").format(date));
        builder.append(": logging error [");
        LogSite site = event.logSite;
        if (site == null) {
            throw new IllegalStateException("cannot request log site information prior to postProcess()");
        }
        LogSites.appendLogSite(1, site, builder);
        StringBuilder line = builder.append("]: ").append(message);
        System.err.println(line);
        System.err.flush();
    }

    public void appendEntries(StringBuilder stringBuilder, Iterator iterator) throws IOException {
        CodecTag codecTag = (CodecTag) this.value;
        if (iterator.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            stringBuilder.append(CodecTag.toCharSequence(entry.getKey()));
            stringBuilder.append((CharSequence) "=");
            stringBuilder.append(CodecTag.toCharSequence(entry.getValue()));
            while (iterator.hasNext()) {
                stringBuilder.append((CharSequence) codecTag.codec);
                Map.Entry<?, ?> entry2 = (Map.Entry<?, ?>) iterator.next();
                stringBuilder.append(CodecTag.toCharSequence(entry2.getKey()));
                stringBuilder.append((CharSequence) "=");
                stringBuilder.append(CodecTag.toCharSequence(entry2.getValue()));
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.value;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public String toPath() {
        StringBuilder result = new StringBuilder();
        for (String str: (List<String>) this.value) {
            result.append("\\");
            result.append(str);
        }
        return result.toString();
    }

    public TypedHolder appendPath(String typedHolder, TypedHolder typedHolder2) {
        List pathA = (List) typedHolder2.value;
        List pathB = (List) this.value;
        List list = splitPath(typedHolder);
        ArrayList newList = new ArrayList();
        newList.addAll(pathA);
        for (int index = list.size(); index < pathB.size(); ++index) {
            newList.add((String) pathB.get(index));
        }
        return new TypedHolder(11, newList);
    }

    @Override
    public void onStop() {
        VideoSink surfaceTextureManager = (VideoSink) this.value;
        if (surfaceTextureManager.outputSurface != null) {
            surfaceTextureManager.requestRender(0, 1);
        }
    }

    @Override
    public void onChanged(Object obj) {
        Handle owner = (Handle)obj;
        BaseDialogFragment baseDialogFragment = (BaseDialogFragment)this.value;
        if (owner != null && baseDialogFragment.requiresView) {
            throw new IllegalStateException("Fragment " + baseDialogFragment + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
    }

    @Override
    public final void onEvent(PlaybackEvent event) {
        VideoSink sink = (VideoSink) this.value;
        int i = event.code;
        sink.pendingError = sink.buildFrame(event, i, false, 7001);
    }

    @Override
    public void onMetadata(VideoSize videoSize) {
    }

    public String buildLabel(Format track) {
        String format;
        String language = track.language;
        String label = track.label;

        if (!TextUtils.isEmpty(language) && !"".equals(language)) {
            Locale forLanguageTag = Locale.forLanguageTag(language);
            Locale CC = MediaUtil.getDefaultLocale();
            format = forLanguageTag.getDisplayName(CC);
            if (!TextUtils.isEmpty(format)) {
                try {
                    int indexNext = format.offsetByCodePoints(0, 1);
                    format = format.substring(0, indexNext).toUpperCase(CC) + format.substring(indexNext);
                } catch (IndexOutOfBoundsException unused) {
                }
            } else {
                format = "";
            }
        } else {
            format = "";
        }

        String roleLabel = buildRoleLabel(track);

        String formatLabel2 = joinLabels(format, roleLabel);

        return TextUtils.isEmpty(formatLabel2) ? (TextUtils.isEmpty(label) ? "" : label) : formatLabel2;
    }

    @Override
    public Object transform(ValueMapper mb, ChildJob suspendLambda) {
        DataHolder obj2 = (DataHolder) this.value;
        SuspendInvoker suSubmitRunnable = new SuspendInvoker(0, mb);

        Object obj = obj2.transform(suSubmitRunnable, suspendLambda);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }

    public String buildRoleLabel(Format track) {
        Resources resources = (Resources) this.value;
        int roleFlags = track.roleFlags;
        String roleLabel = (roleFlags & 2) != 0 ? resources.getString(R.string.exo_track_role_alternate) : "";
        if ((roleFlags & 4) != 0) {
            roleLabel = joinLabels(roleLabel, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            roleLabel = joinLabels(roleLabel, resources.getString(R.string.exo_track_role_commentary));
        }
        return (roleFlags & 1088) != 0 ? joinLabels(roleLabel, resources.getString(R.string.exo_track_role_closed_captions)) : roleLabel;
    }

    public String joinLabels(String... parts) {
        String result = "";
        for (String part : parts) {
            if (!part.isEmpty()) {
                if (TextUtils.isEmpty(result)) {
                    result = part;
                } else {
                    result = ((Resources) this.value).getString(R.string.exo_item_list, result, part);
                }
            }
        }
        return result;
    }

    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.value;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    public void putBitmap(String key, Bitmap bitmap) {
        Integer keyType = (Integer) ValidKeys.KEY_TYPES.get(key);
        if (keyType == null || keyType.intValue() == 2) {
            ((Bundle) this.value).putParcelable(key, bitmap);
            return;
        }
        throw new IllegalArgumentException(StringBuilders.concat("The ", key, " key cannot be used to put a Bitmap"));
    }

    public void putLong2(long l, String key) {
        Integer keyType = (Integer) ValidKeys.KEY_TYPES.get(key);
        if (keyType == null || keyType.intValue() == 0) {
            ((Bundle) this.value).putLong(key, l);
            return;
        }
        throw new IllegalArgumentException(StringBuilders.concat("The ", key, " key cannot be used to put a long"));
    }

    public void putRating(String key, RatingValue ratingValue) {
        float f = ratingValue.value;
        int i = ratingValue.style;
        Integer keyType = (Integer) ValidKeys.KEY_TYPES.get(key);
        if (keyType == null || keyType.intValue() == 3) {
            Rating rating = ratingValue.cached;
            if (rating == null) {
                if (ratingValue.isRated()) {
                    boolean rated = true;
                    switch (i) {
                        case 1:
                            if (i != 1 || f != 1.0f) {
                                rated = false;
                            }
                            ratingValue.cached = Rating.newHeartRating(rated);
                            rating = ratingValue.cached;
                            break;
                        case 2:
                            if (i != 2 || f != 1.0f) {
                                rated = false;
                            }
                            ratingValue.cached = Rating.newThumbRating(rated);
                            rating = ratingValue.cached;
                            break;
                        case 3:
                        case 4:
                        case 5:
                            ratingValue.cached = Rating.newStarRating(i, ratingValue.getMaxStars());
                            rating = ratingValue.cached;
                            break;
                        case 6:
                            if (i != 6 || !ratingValue.isRated()) {
                                f = -1.0f;
                            }
                            ratingValue.cached = Rating.newPercentageRating(f);
                            rating = ratingValue.cached;
                            break;
                    }
                } else {
                    ratingValue.cached = Rating.newUnratedRating(i);
                    rating = ratingValue.cached;
                }
            }
            ((Bundle) this.value).putParcelable(key, rating);
            return;
        }
        throw new IllegalArgumentException(StringBuilders.concat("The ", key, " key cannot be used to put a Rating"));
    }

    public void putString(String key, String value) {
        Integer keyType = (Integer) ValidKeys.KEY_TYPES.get(key);
        if (keyType == null || keyType.intValue() == 1) {
            ((Bundle) this.value).putCharSequence(key, value);
            return;
        }
        throw new IllegalArgumentException(StringBuilders.concat("The ", key, " key cannot be used to put a String"));
    }

    public void putCharSequence2(String key, CharSequence charSequence) {
        Integer keyType = (Integer) ValidKeys.KEY_TYPES.get(key);
        if (keyType == null || keyType.intValue() == 1) {
            ((Bundle) this.value).putCharSequence(key, charSequence);
            return;
        }
        throw new IllegalArgumentException(StringBuilders.concat("The ", key, " key cannot be used to put a CharSequence"));
    }

    @Override
    public void onComplete() {
        FrameReleaser releaser = ((VideoSink) this.value).renderer;
        if (releaser != null) {
            releaser.release();
        }
    }

    @Override
    public void onStart3() {
        VideoSink sV = (VideoSink) value;
        Surface s = sV.outputSurface;
        if (s != null) {
            HandlerDispatcher dispatcher = sV.frameDispatcher;

            Handler handler = dispatcher.handler;
            if (handler != null) {
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                DeferredAction2 deferredAction2 = new DeferredAction2(dispatcher, s, elapsedRealtime2, 6);
                handler.post(deferredAction2);
            }
            sV.pendingRedraw = true;
        }
    }

    @Override
    public Object toLong(Object obj) {
        return Long.valueOf(((Number) obj).longValue());
    }

    public boolean isSysvolPath() {
        List list = (List) this.value;
        return list.size() > 1 && ("SYSVOL".equals((String) list.get(1)) || "NETLOGON".equals((String) list.get(1)));
    }

    public void setFlag(int i, boolean z) {
        if (z) {
            ((FlagState) this.value).setBit(i);
        } else {
            ((FlagState) this.value).getClass();
        }
    }

    @Override
    public void onRangeComplete(Loadable loadable, long positionMs, long loadDurationMs, boolean z) {
        ((DashSource) this.value).onChunkComplete((MediaChunk) loadable, positionMs, loadDurationMs);
    }

    public void finishLoading() {
        DefaultEngine t = (DefaultEngine) this.value;
        t.finished = true;
        if (t.pending.isEmpty()) {
            TimeoutTask timeout = t.timeout;
            timeout.getClass();
            timeout.complete();
        } else {
            t.drainPending();
        }
    }

    public void submit(Action action) {
        ExecutorService executorService = (ExecutorService) this.value;
        if (!executorService.isShutdown()) {
            try {
                executorService.execute(new ActionRunner(action, this));
            } catch (RejectedExecutionException unused) {
            }
        }
    }
    }
}
