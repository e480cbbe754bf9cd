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
 * Media3 DASH source's manifest load callback, as it stood in TypedHolder: a copy of the library's
 * code that stays out of the build with the other Media3 copies.
 */
public final class DashManifestCallback implements RangeListener {
    public final Object value;

    public DashManifestCallback(Object value) {
        this.value = value;
    }

    @Override
    public void onRangeRead(Loadable loadable, long positionMs, long loadDurationMs, int count) {
        MediaChunk chunk = (MediaChunk)loadable;
        DashSource dashSource = (DashSource) this.value;
        MediaRequestSpec mediaRequestSpec = chunk.spec;
        SourceInfo2 loadEventInfo;
        if (count == 0) {
            Object idCounter = SourceInfo2.DEFAULT_INFO;
            long startUs = chunk.startUs;
            loadEventInfo = new SourceInfo2(mediaRequestSpec, positionMs);
        } else {
            Object idCounter = SourceInfo2.DEFAULT_INFO;
            long startUs = chunk.startUs;
            loadEventInfo = new SourceInfo2(mediaRequestSpec, chunk.dataSource.uri, chunk.dataSource.responseHeaders, positionMs, loadDurationMs, chunk.dataSource.bytesRead);
        }
        dashSource.eventDispatcher.notifyLoadStarted(loadEventInfo, ((MediaChunk) loadable).trackIndex, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, count);
    }

    @Override
    public BoxHeader onRangeFailed(Loadable loadable, long positionMs, long loadDurationMs, IOException iOException, int count) {
        MediaChunk chunk = (MediaChunk)loadable;
        DashSource dashSource = (DashSource) this.value;
        Object idCounter = SourceInfo2.DEFAULT_INFO;
        long startUs = chunk.startUs;
        SourceInfo2 loadEventInfo = new SourceInfo2(chunk.spec, chunk.dataSource.uri, chunk.dataSource.responseHeaders, positionMs, loadDurationMs, chunk.dataSource.bytesRead);
        int trackIndex = chunk.trackIndex;
        long retryDelayMs = dashSource.loadErrorPolicy.getRetryDelayMs(new LoadErrorInfo(loadEventInfo, iOException, count, 6));
        BoxHeader action = retryDelayMs == -9223372036854775807L ? TaggedHolder.UNSET : new BoxHeader(0, retryDelayMs, false);
        boolean canceled = !action.isRetry();
        dashSource.eventDispatcher.notifyLoadError(loadEventInfo, trackIndex, iOException, canceled);
        return action;
    }

    @Override
    public void onRangeSkipped(Loadable loadable, long positionMs, long loadDurationMs) {
        MediaChunk chunk = (MediaChunk)loadable;
        DashSource dashSource = (DashSource) this.value;
        Object idCounter = SourceInfo2.DEFAULT_INFO;
        long startUs = chunk.startUs;
        MediaRequestSpec spec = chunk.spec;
        SourceInfo2 loadEventInfo = new SourceInfo2(spec, chunk.dataSource.uri, chunk.dataSource.responseHeaders, positionMs, loadDurationMs, chunk.dataSource.bytesRead);
        dashSource.loadErrorPolicy.getClass();
        dashSource.eventDispatcher.notifyLoadCompleted(loadEventInfo, ((MediaChunk) loadable).trackIndex, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);

        DashManifest manifest = (DashManifest)chunk.payload;
        DashManifest dashManifestOldManifest = dashSource.manifest;

        int periodCount = dashManifestOldManifest == null ? 0 : dashManifestOldManifest.periods.size();
        long firstStartMs = manifest.getPeriod(0).timestamp;
        int nextIndex;
        for (nextIndex = 0; nextIndex < periodCount && dashSource.manifest.getPeriod(nextIndex).timestamp < firstStartMs; ++nextIndex) {
        }
        // A dynamic manifest that is out of sync or stale is retried with a growing delay.
        validation: {
            if (manifest.dynamic) {
                if (periodCount - nextIndex > manifest.periods.size()) {
                    CommonUtils3.logWarning("DashMediaSource", "Loaded out of sync manifest");
                } else {
                    long publishTimeMs = dashSource.publishTimeMs;
                    if (publishTimeMs == -9223372036854775807L || manifest.utcTimingUs * 1000L > publishTimeMs) {
                        dashSource.staleRetries = 0;
                        break validation;
                    }
                    CommonUtils3.logWarning("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.utcTimingUs + ", " + dashSource.publishTimeMs);
                }
                if (dashSource.staleRetries++ < dashSource.loadErrorPolicy.getMinRetryCount(chunk.trackIndex)) {
                    long delayMs = Math.min((dashSource.staleRetries - 1) * 1000, 5000);
                    dashSource.handler.postDelayed(dashSource.refreshRunnable, delayMs);
                    return;
                }
                dashSource.fatalError = new EncodingException();
                return;
            }
        }
        dashSource.manifest = manifest;

        boolean wasDynamic = dashSource.manifestDynamic;
        dashSource.manifestDynamic = manifest.dynamic & wasDynamic;
        dashSource.elapsedDelta = positionMs - loadDurationMs;
        dashSource.lastLoadStartMs = positionMs;
        dashSource.periodOffset += nextIndex;

        synchronized (dashSource.lock) {
            if (chunk.spec.uri.equals(dashSource.manifestUri)) {
                Uri location = dashSource.manifest.uri;
                if (location == null) {
                    location = MediaUtils2.stripCmcdQuery(chunk.dataSource.uri);
                }
                dashSource.manifestUri = location;
            }
        }

        DashManifest currentManifest = dashSource.manifest;

        if (!currentManifest.dynamic || dashSource.utcOffset != -9223372036854775807L) {
            dashSource.refreshManifest(true);
        } else {
            ManifestInfo timingDescriptor = currentManifest.info;

            if (timingDescriptor != null) {
                String schemeIdUri = timingDescriptor.schemeIdUri;

                if (!Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:direct:2014") && !Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:direct:2012")) {
                    if (Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2014") || Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2012")) {
                        dashSource.resolveUtcTiming(timingDescriptor, new UtcIsoParser());
                    } else {
                        if (Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2014") || Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                            dashSource.resolveUtcTiming(timingDescriptor, new SubtitleStore());
                        } else if (!Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:ntp:2014") && !Objects.equals(schemeIdUri, "urn:mpeg:dash:utc:ntp:2012")) {
                            dashSource.onFatalError(new IOException("Unsupported UTC timing scheme"));
                            return;
                        } else {
                            dashSource.applyUtcTiming();
                        }
                    }
                    return;
                }

                try {
                    dashSource.utcOffset = MediaUtil.parseIsoTime(timingDescriptor.value) - dashSource.lastLoadStartMs;
                    dashSource.refreshManifest(true);
                } catch (ParserException e2) {
                    dashSource.onFatalError(e2);
                }
                return;
            }

            dashSource.applyUtcTiming();
        }
    }
}
