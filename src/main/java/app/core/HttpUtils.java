/*
 * Static helpers for an Android TV client. They validate and build HTTP requests (URIs, headers,
 * query strings, URL encoding) and read loosely typed JSON objects with defaults. They turn
 * provider, server and recording errors into localized strings, pick the programme on air from a
 * schedule, and feed media items and buffer figures to a Media3 player. Many helpers build on
 * others: resolveUrl uses toHttpUri, appendQueryParams uses urlEncode, getBooleanParam and
 * getLongOr use getStringOrDefault, getTimestampRange uses getLongOr, and firstMatchingOrFirst
 * uses distinctTrimmed. Checked exceptions from URI parsing, encoding and JSON parsing leave
 * undeclared through sneakyThrow. Several public methods only forward to one implementation, so
 * changing that implementation changes every alias.
 */
package app.core;

import androidx.media3.common.MediaItem;
import okhttp3.Headers;
import okhttp3.Handshake;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.EdgeEffect;

import androidx.media3.common.Player;

import bg.orbit.tv.R;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.Continuation;

public abstract class HttpUtils {
    public static final PlatformServices bufferPool = new PlatformServices(4);
    /**
     * A shared zero-length array; with no elements it cannot be altered, so one instance serves
     * every caller.
     */
    public static final byte[] emptyBytes = new byte[0];

    /**
     * Only ProviderException counts; any other throwable, or a provider error with a null message,
     * gives false.
     */
    public static boolean isPermanentRecordError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Throwable providerError;
        if (error instanceof ProviderException) {
            providerError = (ProviderException) error;
        } else {
            providerError = null;
        }
        if (providerError != null) {
            String message = providerError.getMessage();
            // Messages have the form key|code. For example, provider.record.http_status|404 splits
            // into that key and 404, which is in {403, 404, 410}, so the result is true, while
            // |500 gives false. A message without '|' falls back to the whole message on both
            // sides, so toIntOrNull yields null and the set test fails.
            if (message != null && (message.equals("provider.record.not_a_playlist")
                    || StringsKt.substringBefore(message, '|', message).equals("provider.record.http_status")
                    && CollectionsKt.contains(ArraysKt.toSet(new Integer[]{403, 404, 410}), StringsKt.toIntOrNull(StringsKt.substringAfter(message, '|', message))))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies name/value pairs into OkHttp headers, one pair at a time. Any rejected name or value
     * ends the loop and raises ProviderException(NETWORK, "provider.check_settings") instead of
     * OkHttp's IllegalArgumentException.
     */
    public static final Headers buildHeaders(ListBuilder headers) throws ProviderException {
        Intrinsics.checkNotNullParameter(headers, "headers");
        Headers.Builder builder = new Headers.Builder();
        ListIterator iterator = headers.listIterator(0);
        loop: while (true) {
            ListIterator entries = iterator;
            if (!entries.hasNext()) {
                return builder.build();
            }
            Pair pair = (Pair) entries.next();
            String name = (String) pair.getFirst();
            String value = (String) pair.getSecond();
            // An empty name breaks out of the labeled loop straight to the ProviderException at
            // the end.
            if (name.length() <= 0) {
                break;
            }
            for (int i = 0; i < name.length(); i++) {
                char charAt = name.charAt(i);
                // Names must be visible ASCII, from '!' up to but not including DEL, and contain
                // no HTTP separator. "X-Token" passes; "X Token" fails on the space, which is
                // below '!'.
                if ('!' > charAt || charAt >= '\u007f' || StringsKt.contains("\"(),/:;<=>?@[\\]{}", charAt, false)) {
                    break loop;
                }
            }
            int i = 0;
            while (true) {
                // Reaching the end of the value means every character passed, so the pair is
                // stored.
                if (i >= value.length()) {
                    // Removing earlier values first means a repeated name keeps only its last
                    // value instead of adding a second header line.
                    builder.removeAll(name);
                    if (name.length() <= 0) {
                        throw new IllegalArgumentException("name is empty");
                    }
                    int length = name.length();
                    for (int index = 0; index < length; index++) {
                        char charAt = name.charAt(index);
                        if ('!' > charAt || charAt >= '\u007f') {
                            String text = String.format("Unexpected char %#04x at %d in header name: %s", (int) charAt,
                                    index, name);
                            throw new IllegalArgumentException(text.toString());
                        }
                    }
                    // addUnsafeNonAscii lets characters above 0x7f through in the value, because
                    // the scan below rejects only control characters.
                    builder.addUnsafeNonAscii(name, value);
                    continue loop;
                }
                char charAt = value.charAt(i);
                // Tab is allowed; other control characters below 32, and DEL, break out and end in
                // the ProviderException.
                if (charAt != '\t' && (Intrinsics.compare(charAt, 32) < 0 || charAt == '\u007f')) {
                    break;
                }
                i++;
            }
            break;
        }
        throw new ProviderException(ErrorType.NETWORK, "provider.check_settings");
    }

    public static final URI toHttpUri(String address) {
        try {
            Intrinsics.checkNotNullParameter(address, "address");
            URI uri = new URI(address);
            Set schemes = ArraysKt.toSet(new String[]{"http", "https"});
            String scheme = uri.getScheme();
            String lowerScheme;
            if (scheme != null) {
                lowerScheme = scheme.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerScheme, "toLowerCase(...)");
            } else {
                lowerScheme = null;
            }
            if (!CollectionsKt.contains(schemes, lowerScheme) || uri.getHost() == null) {
                throw new IllegalArgumentException("provider.http.address_required");
            }
            return uri;
        } catch (Throwable undeclared) {
            // URISyntaxException is checked; it is rethrown as is without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * A startIndex of -1 means the plan carries no start point, so the player starts from its
     * defaults.
     */
    public static void applyMediaItems(Player player, SegmentPlan segmentPlan) {
        int b = segmentPlan.startIndex;
        long c = segmentPlan.startPositionMs;
        ImmutableList a = segmentPlan.mediaItems;
        if (b == -1) {
            // With command 20 available the whole list is set; without it only the first item can
            // be handed over, and an empty list sets nothing.
            if (player.isCommandAvailable(20)) {
                player.setMediaItems(a);
                return;
            }
            if (!a.isEmpty()) {
                player.setMediaItem((MediaItem) a.get(0));
                return;
            }
        } else {
            if (player.isCommandAvailable(20)) {
                player.setMediaItems(a, segmentPlan.startIndex, c);
                return;
            }
            // In the fallback the first item is set at startPositionMs, because the player cannot
            // take the list.
            if (!a.isEmpty()) {
                player.setMediaItem((MediaItem) a.get(0), c);
            }
        }
    }

    /**
     * Builds the transition to connecting live. If an upstream stream is open, the close signal is
     * queued before the open-live signal, so the old stream is released first. The new state
     * always has the LIVE stream mode and carries b through.
     */
    public static ChannelPlaybackTransition createConnectingLiveState(ChannelPlaybackState channelPlaybackState, boolean b) {
        ListBuilder m = (ListBuilder) CollectionsKt.createListBuilder();
        if (channelPlaybackState.upstream != StreamMode.NONE) {
            m.add(CloseUpstreamSignal.INSTANCE);
        }
        m.add(OpenLiveOption.INSTANCE);
        ListBuilder signals = (ListBuilder) CollectionsKt.build(m);
        return new ChannelPlaybackTransition(
                new ChannelPlaybackState(ChannelPlaybackMode.CONNECTING_LIVE, StreamMode.LIVE, false, b, null), signals);
    }

    /**
     * The parameter order is key, default, then object. Nested objects and arrays count as absent
     * and yield the default, as does a primitive whose asString is null.
     */
    public static final String getStringOrDefault(String key, String defaultValue, JsonObject json) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        JsonElement value = json.get(key);
        if (value != null) {
            if (!(value instanceof JsonPrimitive)) {
                value = null;
            }
            if (value != null) {
                String text = value.asString();
                if (text != null) {
                    return text;
                }
            }
        }
        return defaultValue;
    }

    public static String getServerErrorMessage(Context context, String code) {
        return serverErrorMessage(context, code);
    }

    public static String errorMessage(Context context, String code) {
        return serverErrorMessage(context, code);
    }

    public static String serverErrorMessage(Context context, String code) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Both spellings of the device-limit code get a dedicated message. It takes a format
        // argument built from the portal base, with any trailing '/' removed so that "/devices"
        // does not produce a double slash.
        if (!code.equals("device.limit") && !code.equals("device_limit")) {
            // Dots become underscores to form a resource name. For example, "auth.expired" looks
            // up R.string.server_error_auth_expired.
            String resourceName = "server_error_".concat(StringsKt.replace(code, '.', '_', false));
            int identifier = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
            // getIdentifier returns 0 when no such string exists, so unknown codes fall back to
            // the generic server error.
            String string = context.getString(identifier == 0 ? R.string.server_error_generic : identifier);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        String string = context.getString(R.string.server_error_device_limit,
                Texts.concat(StringsKt.trimEnd("https://portal.example", '/'), "/devices"));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Trims each string, drops empty ones, then removes case-insensitive duplicates while keeping
     * the first spelling and the input order. For example, [" A", "a ", "", "b"] becomes ["A",
     * "b"]. A non-String element throws ClassCastException.
     */
    public static ArrayList distinctTrimmed(ArrayList list) {
        ArrayList trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        int size = list.size();
        int i = 0;
        int i2 = 0;
        while (i2 < size) {
            Object item = list.get(i2);
            i2++;
            trimmed.add(StringsKt.trim((String) item).toString());
        }
        ArrayList nonEmpty = new ArrayList<>();
        int size1 = trimmed.size();
        int i3 = 0;
        while (i3 < size1) {
            Object item = trimmed.get(i3);
            i3++;
            if (((String) item).length() > 0) {
                nonEmpty.add(item);
            }
        }
        HashSet seen = new HashSet<>();
        ArrayList result = new ArrayList<>();
        int size2 = nonEmpty.size();
        while (i < size2) {
            Object item = nonEmpty.get(i);
            i++;
            String lower = ((String) item).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
            // HashSet.add returns false for a lower-cased form already seen, so later duplicates
            // are skipped.
            if (seen.add(lower)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Resolves value against an http(s) base the way a browser resolves a link. For example, base
     * ".../a/list.m3u8" with "seg.ts" gives ".../a/seg.ts", and an absolute value comes back
     * unchanged.
     */
    public static final String resolveUrl(String base, String value) {
        Intrinsics.checkNotNullParameter(base, "base");
        Intrinsics.checkNotNullParameter(value, "value");
        boolean blank = StringsKt.isBlank(value);
        Object fallback = "";
        // A blank value returns "" and does not resolve to the base itself.
        if (blank) {
            return "";
        }
        Object resolved;
        try {
            resolved = toHttpUri(base).resolve(value).toString();
        } catch (Throwable e) {
            // Any failure, including a rejected base or a malformed value, is wrapped as a Result
            // failure, and the method then returns "" instead of throwing.
            resolved = ResultKt.createFailure(e);
        }
        return (String) (!(resolved instanceof kotlin.Result.Failure) ? resolved : fallback);
    }

    /**
     * Runs the suspending block with the receiver and the completion on this thread; it returns
     * COROUTINE_SUSPENDED when it suspends.
     */
    public static Object startCoroutineUninterceptedOrReturn(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        return block.invoke(receiver, completion);
    }

    public static final boolean getBooleanParam(String key, JsonObject json) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        // Only "1", "true" and "yes" count as true, in any letter case. A missing key reads as ""
        // and is false, and the value is not trimmed, so " yes" is false.
        Set truthy = ArraysKt.toSet(new String[]{"1", "true", "yes"});
        String value = getStringOrDefault(key, "", json).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(value, "toLowerCase(...)");
        return truthy.contains(value);
    }

    /**
     * Returns a capacity of at least minCapacity. A negative minCapacity signals that the caller's
     * size sum overflowed int.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        if (minCapacity <= oldCapacity) {
            return oldCapacity;
        }
        // First tries growing by half plus one. For example, old 10 and min 12 gives 16.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            // If that is still short, doubles the highest one-bit of min-1, which is the smallest
            // power of two at or above min. For example, old 10 and min 40: 16 < 40,
            // highestOneBit(39) is 32, giving 64.
            int highestOneBit = Integer.highestOneBit(minCapacity - 1);
            newCapacity = highestOneBit + highestOneBit;
        }
        // Growth past Integer.MAX_VALUE wraps negative and is capped at MAX_VALUE.
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    /**
     * keys and values are parallel arrays. The first equal key wins, a null key matches a null
     * entry, and entries beyond the shorter array are never read.
     */
    public static String lookup(String key, String[] keys, String[] values) {
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String candidate = keys[i];
            if (key == null && candidate == null || key != null && key.equals(candidate)) {
                return values[i];
            }
        }
        return null;
    }

    public static void replaceSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Only spans of the same class with exactly this
        // range and flag are removed, so setting a span twice does not stack, while partly
        // overlapping spans stay.
        for (Object existing : builder.getSpans(start, end, span.getClass())) {
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end
                    && builder.getSpanFlags(existing) == 33) {
                builder.removeSpan(existing);
            }
        }
        builder.setSpan(span, start, end, 33);
    }

    /**
     * Returns the value as a list when it is one. For null or any other element it returns a new
     * empty ValueList, so callers can iterate without a null check.
     */
    public static final ValueList toObjectOrEmpty(JsonElement value) {
        if (value != null && value instanceof ValueList) {
            return value.asList();
        }
        return new ValueList();
    }

    public static final void checkToIndex(final int n, final int n2) {
        // toIndex may equal size: (5, 5) passes and (6, 5) throws.
        if (n <= n2) {
            return;
        }
        throw new IndexOutOfBoundsException(Texts.concatInts(n, n2, "toIndex (", ") is greater than size (", ")."));
    }

    /**
     * The not yet started coroutine of the block, the way Kotlin creates one for a suspend lambda.
     */
    public static Continuation createCoroutineUnintercepted(Continuation receiver, Continuation completion, Function2 block) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    public static Continuation wrapContinuation(Continuation receiver, Continuation completion, Function2 block) {
        return createCoroutineUnintercepted(receiver, completion, block);
    }

    /**
     * URLEncoder form-encodes spaces as '+'. Literal '+' is already turned into %2B, so replacing
     * the remaining '+' gives %20 safely. For example, "a b+c" becomes "a%20b%2Bc".
     */
    public static final String urlEncode(String value) {
        try {
            Intrinsics.checkNotNullParameter(value, "value");
            String encoded = URLEncoder.encode(value, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
            return StringsKt.replace(encoded, "+", "%20", false);
        } catch (Throwable undeclared) {
            // The checked UnsupportedEncodingException is rethrown as is, undeclared.
            throw sneakyThrow(undeclared);
        }
    }

    public static boolean equal(Object first, Object second) {
        // Null-safe equality: two nulls are equal, and a null first argument never calls equals.
        return first == second || first != null && first.equals(second);
    }

    public static ChannelTaskHolder createProgramRepository(LibraryDatabase libraryDatabase, PinStatus pinStatus,
            TvTask tvTask, RequestAudience audience) {
        ChannelSettings channelSetting = libraryDatabase.getChannelSetting(tvTask.getChannel().getChannelId());
        Config source = libraryDatabase.getSource(tvTask.getChannel().getSourceId());
        BackupWorker channelLookup = new BackupWorker(2, libraryDatabase, LibraryDatabase.class, "channel",
                "channel(Ljava/lang/String;Ljava/lang/String;)Lbg/orbit/core/Channel;", 0, 0, 12);
        Intrinsics.checkNotNullParameter(audience, "audience");
        // The setting and the source may each be null. listOfNotNull turns them into zero or one
        // entry, so the maps below are empty rather than null when a lookup finds nothing.
        Iterable settings = CollectionsKt.listOfNotNull(channelSetting);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(settings, 10));
        int minCapacity = 16;
        // mapCapacity sizes a map for the element count, and 16 is the lower bound used for both
        // maps.
        int settingsCapacity = capacity < 16 ? 16 : capacity;
        Map settingsById = new LinkedHashMap<>(settingsCapacity);
        for (Object item : settings) {
            settingsById.put(((ChannelSettings) item).getId(), item);
        }
        ChannelAccessPolicy checker = new ChannelAccessPolicy(settingsById, pinStatus);
        Iterable sources = CollectionsKt.listOfNotNull(source);
        int sourceCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sources, 10));
        int sourcesCapacity = sourceCapacity >= 16 ? sourceCapacity : minCapacity;
        LinkedHashMap sourcesById = new LinkedHashMap<>(sourcesCapacity);
        for (Object item : sources) {
            sourcesById.put(((Config) item).getId(), item);
        }
        return new ChannelTaskHolder(checker, sourcesById, audience, channelLookup);
    }

    public static Handshake handshakeOf(SSLSession session) throws IOException {
        return Handshake.get(session);
    }

    public static float callEdgeEffectPullDistance(final EdgeEffect edgeEffect) {
        float a;
        // Pull distance is only reported from Android 12 (S) on; older versions always report 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            a = androidx.core.widget.EdgeEffectCompat.getDistance(edgeEffect);
        }
        else {
            a = 0.0f;
        }
        return a;
    }

    /**
     * Reads codes from messages like "provider.http.status|503", which gives 503. Any other
     * prefix, a null message or a non-numeric code gives null.
     */
    public static final Integer getHttpStatusCode(ProviderException exception) {
        String message = exception.getMessage();
        if (message != null) {
            if (!StringsKt.startsWith(message, "provider.http.status|", false)) {
                message = null;
            }
            if (message != null) {
                return StringsKt.toIntOrNull(StringsKt.substringAfter(message, '|', message));
            }
        }
        return null;
    }

    /**
     * Hands an uncaught coroutine exception to the context's handler, or to the global handling
     * when the context has none.
     */
    public static final void handleCoroutineException(Throwable exception, CoroutineContext contextChain) {
        CoroutineExceptionHandlerKt.handleCoroutineException(contextChain, exception);
    }

    /**
     * The continuation as the context's dispatcher wraps it; it is built once and kept.
     */
    public static Continuation intercepted(Continuation pipeline) {
        Intrinsics.checkNotNullParameter(pipeline, "<this>");
        return IntrinsicsKt.intercepted(pipeline);
    }

    public static Continuation interceptContinuation(Continuation pipeline) {
        return intercepted(pipeline);
    }

    public static final ArrayList getChildObjects(JsonElement value, String... keys) {
        // A list value is used directly. Otherwise the keys are tried in order and the first key
        // holding a list wins. For example, with keys ("items", "data"), a missing "items" and a
        // list under "data" uses "data". If none matches, the list is empty.
        boolean isList = value instanceof ValueList;
        int i = 0;
        ValueList array;
        if (!isList) {
            int length = keys.length;
            int keyIndex = 0;
            while (true) {
                if (keyIndex < length) {
                    String key = keys[keyIndex];
                    // toJsonObject turns a non-object into an empty object, so get returns null
                    // and the next key is tried.
                    JsonElement child = toJsonObject(value).get(key);
                    if (child != null) {
                        if (!(child instanceof ValueList)) {
                            child = null;
                        }
                        if (child != null) {
                            array = child.asList();
                        } else {
                            array = null;
                        }
                    } else {
                        array = null;
                    }
                    if (array == null) {
                        keyIndex++;
                        continue;
                    }
                } else {
                    array = null;
                }
                if (array == null) {
                    array = new ValueList();
                }
                break;
            }
        } else {
            array = value.asList();
        }
        ArrayList result = new ArrayList<>();
        ArrayList elements = array.elements;
        int size = elements.size();
        while (i < size) {
            Object item = elements.get(i);
            i++;
            JsonElement element = (JsonElement) item;
            // getClass throws NullPointerException for a null entry; non-object entries are
            // skipped.
            element.getClass();
            JsonObject map;
            if (element instanceof JsonObject) {
                map = element.asMap();
            } else {
                map = null;
            }
            if (map != null) {
                result.add(map);
            }
        }
        return result;
    }

    public static final String makeSourceKey(Config source, String id) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(id, "id");
        // Joins the source id and the item id with ':'. For example, source "s1" and id "42" give
        // "s1:42".
        return Texts.concat(source.getId(), ":", id);
    }

    public static final long getLongOr(JsonObject json, String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        // The text is parsed as a double and then truncated toward zero, so "12.9" gives 12 and
        // "1e3" gives 1000. A missing or non-numeric value gives defaultValue.
        Double number = StringsKt.toDoubleOrNull(getStringOrDefault(key, "", json));
        if (number != null) {
            return (long) number.doubleValue();
        }
        return defaultValue;
    }

    /**
     * Null or non-object values give a new empty JsonObject, so chained get calls simply return
     * null.
     */
    public static final JsonObject toJsonObject(JsonElement value) {
        if (value != null && value instanceof JsonObject) {
            return value.asMap();
        }
        return new JsonObject();
    }

    public static float callEdgeEffectOnPullDistance(final EdgeEffect edgeEffect, final float float1, final float float2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return androidx.core.widget.EdgeEffectCompat.onPullDistance(edgeEffect, float1, float2);
        }
        // Before Android 12 the pull is applied with onPull, and the whole requested delta is
        // returned as if it were consumed.
        edgeEffect.onPull(float1, float2);
        return float1;
    }

    public static final JsonElement parseJson(String text) {
        try {
            try {
                // Trimming first and then removing a leading U+FEFF byte-order mark lets padded or
                // BOM-prefixed bodies parse.
                return JsonParsing.parse(StringsKt.removePrefix(StringsKt.trim(text).toString(), "\ufeff"));
            } catch (Exception e) {
                // Any parser exception becomes ProviderException(INVALID_RESPONSE). Since that
                // exception is checked and not declared here, sneakyThrow carries it out.
                throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The list is first cleaned by distinctTrimmed. The method returns the first cleaned entry the
     * filter accepts, otherwise the first cleaned entry, and null when nothing is left. For
     * example, ["  ", "hd", "HD", "sd"] with a filter for "sd" gives "sd", and with a filter that
     * accepts nothing gives "hd".
     */
    public static String firstMatchingOrFirst(ArrayList list, Converter filter) {
        ArrayList candidates = distinctTrimmed(list);
        int size = candidates.size();
        int i = 0;
        Object match;
        do {
            // Running out of candidates breaks before the while test, so the filter is never
            // called with null.
            if (i >= size) {
                match = null;
                break;
            }
            match = candidates.get(i);
            i++;
        } while (!(Boolean) filter.convert(match));
        String found = (String) match;
        if (found == null) {
            return (String) CollectionsKt.firstOrNull(candidates);
        }
        return found;
    }

    /** programmeAt, serverErrorMessage, recordingErrorMessage, parseJson and toHttpUri under their callers' other names. */
    public static final Programme findActiveSchedule(long time, List schedule) {
        return programmeAt(time, schedule);
    }

    public static final Programme findCurrent(long time, List schedule) {
        return programmeAt(time, schedule);
    }

    public static final Programme findAt(long time, List schedule) {
        return programmeAt(time, schedule);
    }

    public static String errorMessage(Context context, Throwable error) {
        return recordingErrorMessage(context, error);
    }

    public static final String getRecordingErrorMessage(Context context, Throwable error) {
        return recordingErrorMessage(context, error);
    }

    public static final JsonElement parseJsonElement(String text) {
        return parseJson(text);
    }

    public static final URI validateAddress(String address) {
        return toHttpUri(address);
    }

    /**
     * Picks the programme covering time, with start inclusive and end exclusive. Among overlaps
     * the latest start wins, and on equal starts the later end wins. For example, with A from 10
     * to 20 and B from 15 to 18, time 16 gives B and time 18 gives A. An empty schedule gives
     * null.
     */
    public static final Programme programmeAt(long time, List schedule) {
        Intrinsics.checkNotNullParameter(schedule, "schedule");
        Programme best = null;
        for (Programme programme : (List<Programme>) schedule) {
            if (time >= programme.getStart() && time < programme.getEnd() && (best == null
                    || programme.getStart() > best.getStart()
                    || programme.getStart() == best.getStart() && programme.getEnd() > best.getEnd())) {
                best = programme;
            }
        }
        return best;
    }

    public static final Pair getTimestampRange(JsonObject json) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        // Timestamps are in seconds and are scaled to milliseconds.
        long startSeconds = getLongOr(json, "start_timestamp", 0L);
        long millis = 1000;
        long start = startSeconds * millis;
        // stop_timestamp is preferred and end_timestamp is the fallback. For example, start 100
        // and stop 160 give (100000, 160000).
        long end = getLongOr(json, "stop_timestamp", getLongOr(json, "end_timestamp", 0L)) * millis;
        // A missing or zero start, or an end not after the start, yields null instead of a range.
        if (start > 0L && end > start) {
            Long startValue = start;
            Long endValue = end;
            return new Pair(startValue, endValue);
        }
        return null;
    }

    public static final String appendQueryParams(String address, Map parameters) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // Uses '&' when the address already has a query. For example, "/list?x=1" with {q: "a b"}
        // gives "/list?x=1&q=a%20b". Keys and values go through String.valueOf, so a null value
        // becomes "null", and an empty map leaves a bare '?' or '&'.
        return StringBuilders.concat(address, StringsKt.contains(address, '?', false) ? "&" : "?",
                CollectionsKt.joinToString(parameters.entrySet(), "&", "", "", -1, "...", entry -> urlEncode(String.valueOf(((Map.Entry) entry).getKey())) + "=" + urlEncode(String.valueOf(((Map.Entry) entry).getValue()))));
    }

    /**
     * Chooses the message in this order of precedence: a busy error, then a kind key found in
     * ErrorMessages.BY_KEY, then a known message code, then the generic save-failed text.
     */
    public static final String recordingErrorMessage(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(error, "error");
        boolean busy = error instanceof BusyException;
        Integer mapped = null;
        BusyException busyException;
        if (busy) {
            busyException = (BusyException) error;
        } else {
            busyException = null;
        }
        Integer busyMessage;
        if (busyException != null) {
            // A retryable busy error gets the backup variant of the busy message.
            busyMessage = busyException.retryable ? R.string.edit_busy_backup : R.string.edit_busy;
        } else {
            busyMessage = null;
        }
        int intValue;
        if (busyMessage != null) {
            intValue = busyMessage;
        } else {
            ErrorException keyed;
            if (error instanceof ErrorException) {
                keyed = (ErrorException) error;
            } else {
                keyed = null;
            }
            if (keyed != null) {
                Object messages = ErrorMessages.BY_KEY;
                String key = keyed.kind.getKey();
                mapped = (Integer) ((Map) ErrorMessages.BY_KEY).get(key);
            }
            if (mapped != null) {
                intValue = mapped;
            } else {
                // These codes are compared exactly; any other message, or none, falls to
                // recording_save_failed.
                String message = error.getMessage();
                if (message != null) {
                    switch (message) {
                        case "recording_conflict":
                            intValue = R.string.recording_conflict;
                            break;
                        case "recording_overlap":
                            intValue = R.string.recording_overlap;
                            break;
                        case "invalid_recording":
                            intValue = R.string.recording_invalid;
                            break;
                        case "channel_not_cached":
                            intValue = R.string.recording_channel_not_cached;
                            break;
                        default:
                            intValue = R.string.recording_save_failed;
                            break;
                    }
                } else {
                    intValue = R.string.recording_save_failed;
                }
            }
        }
        // Every chosen resource receives the same two integer format arguments; strings without
        // placeholders ignore them.
        String string = context.getString(intValue, Integer.valueOf(8), Integer.valueOf(200));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public abstract void write(byte[] buffer, int offset, int length);

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast throws the original throwable unchanged. Callers write throw
        // sneakyThrow(e) only so the statement reads as a throw; the method never returns.
        throw (T) thrown;
    }

    /** OkHttp's message formatting of header checks (AppUtils.checkHeaderName, checkHeaderValue). */
    public static String format(String format, Object... args) {
        return okhttp3.internal.Util.format(format, args);
    }

    /** Headers whose values checkHeaderValue leaves out of its message (Authorization, Cookie, ...). */
    public static boolean isSensitiveHeader(String name) {
        return okhttp3.internal.Util.isSensitiveHeader(name);
    }

    /**
     * The first element for which the predicate answers true, tried in order; null when none
     * does. The predicate is not asked about the elements after the match.
     */
    public static String findFirstMatch(java.util.List candidates, Converter predicate) {
        for (Object candidate : candidates) {
            // The predicate must return a Boolean; a null answer throws NullPointerException when
            // it is unboxed.
            if (((Boolean) predicate.convert(candidate)).booleanValue()) {
                return (String) candidate;
            }
        }
        return null;
    }
    /**
     * How much a live channel's buffer holds and how far the position is behind live, for the
     * player controls (overlay: the playback's BufferOverlay, or null while it plays plainly).
     * A timeshift window counts what it has buffered and how far the position lies behind its
     * shifted live edge, and gives null until it is ready; a join overlay counts its playlist
     * window, the position being counted from the window's start as the player reports it.
     * Without an overlay the player's own duration is the span: null while it is unknown.
     */
    public static BufferTimeline getTimeRange(long durationMs, long positionMs, Object overlay) {
        if (overlay instanceof WindowOverlay) {
            LiveBufferWindow window = ((WindowOverlay) overlay).window;
            if (!window.ready) {
                return null;
            }
            // A negative position is clamped to 0 before the window computes the delay.
            WindowResult result = window.computeWindow(positionMs < 0L ? 0L : positionMs, 0L, System.currentTimeMillis());
            // The span is from the window start to its edge, floored at 0 so that a stale edge
            // cannot give a negative size.
            long available = window.edgeMs - window.startMs;
            return new BufferTimeline(available < 0L ? 0L : available, result.delayMs);
        }
        if (overlay instanceof JoinOverlay) {
            PlaylistWindow window = ((JoinOverlay) overlay).snapshot.window;
            // The position is counted from the window start. For example, a window from 1000 to
            // 5000 at position 1500 reaches 2500, so it is 2500 behind with a span of 4000.
            long reached = window.startMs + (positionMs < 0L ? 0L : positionMs);
            long behind = window.endMs - reached;
            return new BufferTimeline(window.endMs - window.startMs, behind < 0L ? 0L : behind);
        }
        if (overlay != null) {
            // Any other overlay type is rejected rather than treated as a plain playback.
            throw new IllegalArgumentException("not a buffer overlay: " + overlay);
        }
        // The large negative number is Media3's C.TIME_UNSET for an unknown duration.
        if (durationMs == -9223372036854775807L || durationMs < 0L) {
            return null;
        }
        // The position is kept within 0 to the duration. For example, a duration of 60000 and a
        // position of 70000 give 0 behind.
        long clamped = positionMs < 0L ? 0L : (positionMs > durationMs ? durationMs : positionMs);
        return new BufferTimeline(durationMs, durationMs - clamped);
    }
}
