package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Media3's DRM callback POST (HttpMediaDrmCallback.executePost), as it stood among CommonUtils2's
 * statics: a copy of the library's code that stays out of the build with the other Media3 copies.
 */
public final class DrmHttpPost {
    private DrmHttpPost() {
    }

    /**
     * Redirects are followed only for 307 and 308, whose HTTP semantics keep the method and body,
     * and the next request reuses them through buildUpon.
     */
    public static DrmResponse executePost(UpstreamSource upstream, String url, byte[] body, Map headers) throws DrmCallbackException {
        CountingDataSource dataSource = new CountingDataSource(upstream);
        Uri uri = Uri.parse(url);
        Preconditions.checkNotNull(uri, "The uri must be set.");
        RequestSpec requestSpec = new RequestSpec(uri, 2, body, headers, 0L, -1L, null, 1);
        int redirectCount = 0;
        RequestSpec currentSpec = requestSpec;
        try {
            while (true) {
                SpecInputStream inputStream = new SpecInputStream(dataSource, currentSpec);
                try {
                    byte[] response = StreamUtils.readFully(inputStream);
                    // LoadInfo pairs the first request spec with the last opened URI.
                    LoadInfo loadInfo = new LoadInfo(requestSpec, dataSource.lastOpenedUri, dataSource.lastResponseHeaders, SystemClock.elapsedRealtime(), 0L, response.length);
                    DataHolder holder = new DataHolder(response);
                    holder.third = loadInfo;
                    return new DrmResponse(holder);
                } catch (HttpStatusException e) {
                    int responseCode = e.responseCode;
                    String location = null;
                    // follow at most five temporary/permanent redirects
                    if ((responseCode == 307 || responseCode == 308) && redirectCount < 5) {
                        Map headerFields = e.headerFields;
                        if (headerFields != null) {
                            List locations = (List) headerFields.get("Location");
                            if (locations != null && !locations.isEmpty()) {
                                location = (String) locations.get(0);
                            }
                        }
                    }
                    // With no usable Location, or once five redirects have been followed, the HTTP
                    // error is rethrown.
                    if (location == null) {
                        throw e;
                    }
                    redirectCount++;
                    RequestSpecBuilder builder = currentSpec.buildUpon();
                    builder.uri = Uri.parse(location);
                    Preconditions.checkNotNull(builder.uri, "The uri must be set.");
                    currentSpec = new RequestSpec((Uri) builder.uri, builder.httpMethod, (byte[]) builder.body, (Map) builder.headers, builder.position, builder.length, (String) builder.key, builder.flags);
                } finally {
                    // Each attempt's stream is closed whether it succeeded, redirected or failed.
                    MediaUtil.closeQuietly(inputStream);
                }
            }
        } catch (Exception e) {
            throw new DrmCallbackException(requestSpec, dataSource.lastOpenedUri, dataSource.upstream.getResponseHeaders(), dataSource.bytesRead, e);
        }
    }
}
