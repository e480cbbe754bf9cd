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
 * OkHttp's Request.Builder (ChannelTaskHolder's request-builder kind: its variant-8 constructor, url, header,
 * method and build), as the app carried it; the app uses the real library, so this copy stays in pending/ and is not built.
 */
public final class OkHttpRequestBuilderCopy {
    /** The kind as it stood in ChannelTaskHolder. */
    static final class ChannelTaskHolder {
    public Object filter;
    public Object source;
    public Object lookup;
    public Object sink;
    public Object index;

    /**
     * Variant 8 prepares request-building state: GET method, empty headers and an
     * insertion-ordered tag map. Every other variant only sets an empty HashSet.
     */
    public ChannelTaskHolder(int variant) {
        switch (variant) {
            case 8:
                this.index = new LinkedHashMap();
                this.lookup = "GET";
                this.source = new HeadersBuilder();
                return;
            default:
                this.index = new HashSet();
                return;
        }
    }

    /**
     * Requires normalizeUrl to have run first. Tags are copied, so later builder changes do not
     * reach the built request.
     */
    public final t5 buildRequest() {
        MJ url = (MJ) this.filter;
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Map tags = (LinkedHashMap) this.index;
        Intrinsics.checkNotNullParameter(tags, "<this>");
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = EmptyReadOnlyMap.EMPTY;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
            Intrinsics.checkNotNullExpressionValue(immutableTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        return new t5(url, (String) this.lookup, ((HeadersBuilder) this.source).build(), (ol) this.sink, immutableTags);
    }

    public final void setHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        HeadersBuilder headersBuilder = (HeadersBuilder) this.source;
        headersBuilder.getClass();
        AppUtils.checkHeaderName(name);
        AppUtils.checkHeaderValue(value, name);
        // Removing first makes this a replace: any earlier values for the name are dropped.
        headersBuilder.removeAll(name);
        headersBuilder.add(name, value);
    }

    public final void setMethod(String method, ol requestBody) {
        Intrinsics.checkNotNullParameter(method, "method");
        if (!(method.length() > 0)) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        // A body is accepted only for methods nY.O allows. The listed methods must carry one.
        if (requestBody != null) {
            if (!HttpMethod.permitsRequestBody(method)) {
                throw new IllegalArgumentException(("method " + method + " must not have a request body.").toString());
            }
        } else if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
            throw new IllegalArgumentException(("method " + method + " must have a request body.").toString());
        }
        this.lookup = method;
        this.sink = requestBody;
    }

    public final void normalizeUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (StringsKt.startsWith(url, "ws:", true)) {
            String rest = url.substring(3);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            url = "http:".concat(rest);
        } else if (StringsKt.startsWith(url, "wss:", true)) {
            String rest = url.substring(4);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            url = "https:".concat(rest);
        }
        Intrinsics.checkNotNullParameter(url, "<this>");
        UrlBuilder httpUrlBuilder = new UrlBuilder(2);
        httpUrlBuilder.parse(null, url);
        this.filter = httpUrlBuilder.build();
    }
}
}
