/*
 * Static helpers for a media app in five groups: proxy settings, settings validation, telemetry,
 * Android logging, and a trie encoder. parseProxyUri is the one proxy validator. toProxyForm,
 * applyForwardedProxy and withProxyCredentials all call it, and withProxy turns its URI into an
 * OkHttp client. withProxyCredentials and withStreamOptions write the "httpProxy",
 * "streamProxyResolve" and "streamForwardedFor" config options, which applyForwardedProxy later
 * reads to rewrite a resolved stream's headers. Each log method takes the shared logLock and
 * formats through formatLog. encodeTrie writes sorted byte-string keys into a flat run of 32-bit
 * words.
 */
package app.core;

import okhttp3.Protocol;
import okio.ByteString;
import okio.Buffer;
import kotlin.text.Charsets;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import java.util.Objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.ranges.IntRange;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.Pair;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

/**
 * Every member shown here is static, so the helpers work without an instance.
 */
public abstract class CommonUtils3 implements Fetcher2 {

    /**
     * Folds a long to an int by XOR-ing its high 32 bits into its low 32 bits. For example
     * 0x1_00000001L gives 1 ^ 1 = 0.
     */
    public static int longHash(long l) {
        return (int) (l ^ (l >>> 32));
    }

    /**
     * Monitor shared by all the log methods and by formatLog. Java monitors are reentrant, so
     * formatLog can take it again while a log method already holds it.
     */
    public static final Object logLock = new Object();

    public static void logInfo(String str, String str2) {
        synchronized (logLock) {
            Log.i(str, formatLog(str2, null));
        }
    }

    /**
     * Any string containing ':' is treated as a possible IPv6 literal. Everything else must be a
     * dotted IPv4 address.
     */
    public static boolean isIpAddress(String str) {
        if (StringsKt.contains(str, ':', false)) {
            Object lVar;
            try {
                // Only an Inet6Address result counts. Any exception is captured as a failure
                // result instead of being thrown.
                lVar = InetAddress.getByName(str) instanceof Inet6Address;
            } catch (Throwable th) {
                lVar = ResultKt.createFailure(th);
            }

            Boolean bool = false;
            // A captured failure maps to false, so malformed IPv6 text never throws.
            return (Boolean) (lVar instanceof kotlin.Result.Failure ? bool : lVar);
        }

        // A limit of 0 keeps trailing empty parts. "1.2.3." therefore yields four parts whose last
        // is empty, and it fails the length check below.
        List parts = StringsKt.split(str, new char[]{'.'}, false, 0);
        if (parts.size() != 4) return false;

        if (!parts.isEmpty()) {
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                String str2 = (String) it.next();
                int length = str2.length();
                // Each part must have one to three characters. "1234" or an empty part rejects the
                // whole string.
                if (1 > length || length >= 4) {
                    return false;
                }

                for (int i = 0; i < str2.length(); i++) {
                    char charAt = str2.charAt(i);
                    // ':' is the character right after '9', so only ASCII digits pass. Signs,
                    // spaces and letters are rejected.
                    if ('0' > charAt || charAt >= ':') {
                        return false;
                    }
                }

                IntRange intRange = new IntRange(0, 255);

                Integer parseInt = StringsKt.toIntOrNull(str2);
                if (parseInt == null) return false;

                if (!intRange.contains(parseInt)) return false;
            }
        }

        return true;
    }

    /**
     * Wraps the given enum constants in an EnumEntryList after a non-null check on the array.
     */
    public static final EnumEntryList createEnumSerializer(Enum[] enumArr) {
        Intrinsics.checkNotNullParameter(enumArr, "entries");
        return new EnumEntryList(enumArr);
    }

    public static final EnumEntryList entriesOf(Enum[] enumArr) {
        return createEnumSerializer(enumArr);
    }

    /**
     * Builds an ordered map of the channel's fields. A LinkedHashMap keeps keys in the order id,
     * channelId, sourceId, name, group, archiveDays.
     */
    public static LinkedHashMap toChannelMap(Channel Channel) {
        Intrinsics.checkNotNullParameter(Channel, "channel");
        String sourceId = Channel.getSourceId();
        String channelId = Channel.getChannelId();
        String name = Channel.getName();
        String group = Channel.getGroup();
        int archiveDays = Channel.getArchiveDays();
        String str = sourceId;
        String str2 = channelId;
        String str3 = name;
        String str4 = group;
        int i = archiveDays;
        Intrinsics.checkNotNullParameter(str, "sourceId");
        Intrinsics.checkNotNullParameter(str2, "channelId");
        Intrinsics.checkNotNullParameter(str3, "name");
        Intrinsics.checkNotNullParameter(str4, "group");
        // Both "id" and "channelId" hold the channel id.
        Pair pair2 = new Pair("id", (Object) str2);
        Pair pair22 = new Pair("channelId", (Object) str2);
        Pair pair23 = new Pair("sourceId", (Object) str);
        Pair pair24 = new Pair("name", (Object) str3);
        Pair pair25 = new Pair("group", (Object) str4);
        // archiveDays is boxed so that it can sit in the same map as the string values.
        Integer i2 = Integer.valueOf(i);

        return MapsKt.linkedMapOf(pair2, pair22, pair23, pair24, pair25, new Pair("archiveDays", i2));
    }

    // Returns the origin used by the given playback engine, or null when the engine has none.
    public static ArchiveTimeOrigin forEngine(AudioMode audioMode, long j) {
        switch (audioMode) {
            case EXO:
                return WindowStartOrigin.INSTANCE;

            case VLC:
                return new OpenedAt(j);

            case SYSTEM:
            case EXTERNAL:
                return null;

            // Any engine value not listed above throws instead of returning null.
            default:
                throw new FormattedException(false);
        }
    }

    /**
     * Maps a recording destination to a reference string, or to null when the destination is null
     * or no reference can be found.
     */
    public static final String classifyModuleSource(String str, LinkedHashMap linkedHashMap, RecordingDestination recordingDestination) {
        if (recordingDestination != null) {
            if (recordingDestination.getKind() == MediaSourceType.LOCAL) {
                String d = recordingDestination.getLocation();
                // A local destination whose location equals str is reported as "internal". Any
                // other local location becomes a volume reference.
                return Intrinsics.areEqual(d, str) ? "internal" : RefUtils.volumeRef(d);
            } else {
                RecordingDestination nonLocalOrigin = nonLocalOrigin(recordingDestination);
        
                if (nonLocalOrigin != null) {
                    // Non-local destinations are looked up in the map by their key. A missing
                    // entry falls through to null.
                    String str2 = (String) linkedHashMap.get(CoroutineHelper.keyOf(nonLocalOrigin));
        
                    if (str2 != null) {
                        return RefUtils.placeRef(str2);
                    }
                }
            }
        }
    
        return null;
    }

    /**
     * Returns the destination itself when it is non-null and not LOCAL, otherwise null.
     */
    public static final RecordingDestination nonLocalOrigin(RecordingDestination recordingDestination) {
        if (recordingDestination != null && recordingDestination.getKind() != MediaSourceType.LOCAL) {
            return recordingDestination;
        }

        return null;
    }

    public static final String sha256Hex(String str) {
        try {
            Intrinsics.checkNotNullParameter(str, "value");

            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // The input is hashed as its UTF-8 bytes, so the same text always gives the same
            // digest.
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");

            // Joins the 32 digest bytes with no separator, prefix, postfix or limit. Each byte
            // goes through the given transform.
            return ArraysKt.joinToString(digest, "", "", "", -1, "...", new ActionDispatcher5(10));
        } catch (Throwable th) {
            // Rethrows the original throwable unwrapped, including any checked exception from
            // MessageDigest.getInstance.
            throw rethrow(th);
        }
    }

    /**
     * Only an http proxy gets headers. uri's scheme is compared case-insensitively here, and the
     * header is built from uri2.
     */
    public static Map proxyAuthHeaders(URI uri, URI uri2) {
        if (StringsKt.equals(uri.getScheme(), "http", true)) {
            String header = basicAuthHeader(uri2);
            // With no user info, or for any non-http scheme, the shared empty read-only map is
            // returned.
            return header != null ? CommonUtils.mapOf("Proxy-Authorization", header) : EmptyReadOnlyMap.EMPTY;
        } else {
            return EmptyReadOnlyMap.EMPTY;
        }
    }

    // Returns a Basic authorization value built from the user info of an http proxy URI.
    public static String basicAuthHeader(URI uri) {
        if (uri != null) {
            // This scheme check is case-sensitive: "HTTP" yields no header here even though
            // proxyAuthHeaders accepts it.
            if (!Intrinsics.areEqual(uri.getScheme(), "http")) {
                uri = null;
            }
            if (uri != null) {
                String userInfo = uri.getUserInfo();
                if (userInfo != null) {
                    java.util.Base64.Encoder encoder = java.util.Base64.getEncoder();
                    byte[] bytes = userInfo.getBytes(Charsets.UTF_8);
                    // The decoded user info "user:password" is Base64-encoded as UTF-8. For
                    // example "u:p" becomes "Basic dTpw".
                    return StringBuilders.concat("Basic ", encoder.encodeToString(bytes));
                }
            }
        }
        return null;
    }

    /**
     * Returns null for blank input. Throws IllegalArgumentException with a message key for any
     * address that is not acceptable.
     */
    public static URI parseProxyUri(String value) {
        if (StringsKt.isBlank(value)) {
            return null;
        }
        Object result;
        try {
            result = new URI(value);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A syntax error from the URI constructor is reported as invalid_address, not as
        // URISyntaxException.
        if (Outcome4.exceptionOf(result) != null) {
            throw new IllegalArgumentException("provider.proxy.invalid_address");
        }
        URI uri = (URI) result;
        // The scheme must be exactly "http", "socks" or "socks5", lower case, and a host must be
        // present.
        if (ArraysKt.toSet(new String[]{"http", "socks", "socks5"}).contains(uri.getScheme()) && uri.getHost() != null) {
            int port = uri.getPort();
            if (1 <= port && port < 65536) {
                Set set = ArraysKt.toSet(new String[]{"", "/"});
                String path = uri.getPath();
                if (set.contains(path != null ? path : "") && uri.getQuery() == null && uri.getFragment() == null) {
                    // User info is accepted only with the http scheme. A socks URI with
                    // credentials gets its own error key.
                    if (!Intrinsics.areEqual(uri.getScheme(), "http") && uri.getUserInfo() != null) {
                        throw new IllegalArgumentException("provider.proxy.socks_auth_unsupported");
                    }
                    String userInfo = uri.getUserInfo();
                    if (userInfo != null) {
                        for (int i = 0; i < userInfo.length(); i++) {
                            char charAt = userInfo.charAt(i);
                            // A carriage return or line feed anywhere in the decoded user info
                            // rejects the URI.
                            if (charAt == '\r' || charAt == '\n') {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        }
                    }
                    return uri;
                }
            }
        }
        // Every structural failure above ends here with the same use_scheme key.
        throw new IllegalArgumentException("provider.proxy.use_scheme");
    }

    /** The proxy setting split into the fields of the source's proxy form (toProxyForm's parts). */
    public static ProxyFields parseProxy(String value) {
        ProxyFormState form = toProxyForm(value);
        return new ProxyFields(form.address, form.username, form.password);
    }

    /** parseProxy, under the source wizard's name for it. */
    public static ProxyFields parseProxyAddress(String value) {
        return parseProxy(value);
    }

    /**
     * Splits a stored proxy string into the address, user and password fields of the form. Invalid
     * input propagates parseProxyUri's exception unchanged.
     */
    public static ProxyFormState toProxyForm(String str) {
        try {
            URI uri = parseProxyUri(str);
            String password = null;
            if (uri == null) {
                // A blank setting yields the form state for having no proxy.
                return new ProxyFormState(null, 7);
            }
            String address = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), null, null, null).toString();
            String userInfo = uri.getUserInfo();
            String username;
            if (userInfo != null) {
                // The user name is the text before the first ':', or all of the user info when it
                // has no ':'.
                username = StringsKt.substringBefore(userInfo, ':', userInfo);
            } else {
                username = null;
            }
            if (username == null) {
                username = "";
            }
            String userInfo2 = uri.getUserInfo();
            if (userInfo2 != null) {
                // The password is everything after the first ':'. "u:p:q" gives user "u" and
                // password "p:q", and a missing ':' gives "".
                password = StringsKt.substringAfter(userInfo2, ':', "");
            }
            return new ProxyFormState(address, username, password != null ? password : "");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns a new client derived from base with the proxy set. The uri is expected to have
     * passed parseProxyUri, which guarantees a host and port.
     */
    public static OkHttpClient withProxy(OkHttpClient base, URI uri) {
        Proxy.Type type = Intrinsics.areEqual(uri.getScheme(), "http") ? Proxy.Type.HTTP : Proxy.Type.SOCKS;
        String host = uri.getHost();
        // createUnresolved skips the DNS lookup here and keeps the host name as given.
        InetSocketAddress address = InetSocketAddress.createUnresolved(normalizeHost(host), uri.getPort());
        Proxy proxy = new Proxy(type, address);
        String header = basicAuthHeader(uri);
        // A proxy that asks for credentials gets the ones from the URI; without any, none are sent.
        Authenticator proxyAuth = header == null ? Authenticator.NONE
                : (route, response) -> response.request().header("Proxy-Authorization") != null ? null
                : response.request().newBuilder().header("Proxy-Authorization", header).build();
        return base.newBuilder().proxy(proxy).proxyAuthenticator(proxyAuth).build();
    }

    /** A host as a socket address takes it: an IPv6 literal without its brackets. */
    private static String normalizeHost(String host) {
        // "[::1]" becomes "::1". Hosts without both brackets, and the single character "[", pass
        // through unchanged.
        return host.length() > 1 && host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
    }

    /**
     * Applies the forwarded proxy from the config to a resolved stream. This happens only when
     * "streamProxyResolve" is exactly "true" and "httpProxy" is non-blank; otherwise the stream is
     * returned unchanged.
     */
    public static ResolvedStream applyForwardedProxy(Config config, ResolvedStream ResolvedStream) {
        Intrinsics.checkNotNullParameter(ResolvedStream, "stream");
        String forwardedProxy = (String) config.getOptions().get("httpProxy");
        if (forwardedProxy == null) forwardedProxy = "";

        if (Intrinsics.areEqual(config.getOptions().get("streamProxyResolve"), "true") && !StringsKt.isBlank(forwardedProxy)) {
            // Non-blank input never makes parseProxyUri return null, and an invalid stored proxy
            // throws from here.
            URI uri = parseProxyUri(forwardedProxy);
            Intrinsics.checkNotNull(uri);
            String host = uri.getHost();
            Intrinsics.checkNotNullExpressionValue(host, "getHost(...)");
            String host2 = normalizeHost(host);
        
            String streamForwardedFor = (String) config.getOptions().get("streamForwardedFor");
            String ip = StringsKt.trim((streamForwardedFor == null) ? "" : streamForwardedFor).toString();
            // The forwarded address must be empty or a valid IP address of at most 64 characters
            // after trimming.
            if (ip.length() > 64 || ip.length() != 0 && !isIpAddress(ip)) {
                throw new IllegalArgumentException("provider.proxy.forwarded_invalid");
            } else {
                if (StringsKt.isBlank(ip)) {
                    ip = isIpAddress(host2) ? host2 : "";
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Map headers = linkedHashMap;
                for (Object entry : ResolvedStream.headers.entrySet()) {
                    String lowerCase = ((String) ((Map.Entry) entry).getKey()).toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    // Proxy-Authorization is removed under any letter case, so proxy credentials
                    // are never copied into the stream's own headers.
                    if (!lowerCase.equals("proxy-authorization")) {
                        linkedHashMap.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                    }
                }
        
                if (!StringsKt.isBlank(ip)) {
                    AbstractMap partitionOf12 = new LinkedHashMap();
                    for (Object entry2 : linkedHashMap.entrySet()) {
                        // Any existing X-Forwarded-For, matched case-insensitively, is dropped
                        // before the single new value is added, so the header never appears twice.
                        if (!StringsKt.equals((String) ((Map.Entry) entry2).getKey(), "X-Forwarded-For", true)) {
                            partitionOf12.put(((Map.Entry) entry2).getKey(), ((Map.Entry) entry2).getValue());
                        }
                    }
        
                    headers = MapsKt.plus(partitionOf12, new Pair("X-Forwarded-For", ip));
                }
        
                // The copy carries the filtered headers and the proxy string. The numeric argument
                // picks which copy fields keep the stream's current values.
                return ResolvedStream.copy(ResolvedStream, headers, null, null, forwardedProxy, 477);
            }
        } else {
            return ResolvedStream;
        }
    }

    /**
     * Sends the telemetry and crash-report choices through the API, skipping the call when it
     * would repeat a recent identical report. z forces the send.
     */
    public static final Result sendTelemetryIfChanged(Context context, ApiClient api, DeviceIdentityStore identity, boolean z) {
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(identity, "identity");

        SharedPreferences sharedPreferences = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("help_prefs_sent", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
        long currentTimeMillis = System.currentTimeMillis();
        // Telemetry defaults to off and crash reports default to on when the viewer preferences
        // hold no value.
        boolean z2 = sharedPreferences.getBoolean("telemetry", false);
        boolean z3 = sharedPreferences.getBoolean("crash_reports", true);
        String preferenceValue = identity.deviceIdPref.getPreferenceValue(DeviceIdentityStore.PROPERTIES[0]);
        // Without a device id, the report goes out every time and nothing is recorded for
        // deduplication.
        if (preferenceValue == null) return api.reportSettings(z2, z3);
        String preferenceValue2 = identity.emailPref.getPreferenceValue(DeviceIdentityStore.PROPERTIES[1]);
        if (preferenceValue2 == null) preferenceValue2 = "";

        // The fingerprint joins device id, email, telemetry and crash flags. For example
        // "d1|a@b|false|true" changes whenever any of the four changes.
        String str = preferenceValue + "|" + preferenceValue2 + "|" + z2 + "|" + z3;
        // Skip sending when the same settings were sent within the last seven days.
        if (!z) {
            String string = sharedPreferences2.getString("sent", null);
            long j = sharedPreferences2.getLong("sent_at", 0L);
            Intrinsics.checkNotNullParameter(str, "current");
            // currentTimeMillis >= j makes a clock that moved backwards force a new send instead
            // of suppressing it.
            if (Intrinsics.areEqual(string, str) && currentTimeMillis >= j && currentTimeMillis - j < 604800000L) return new OkResult(Unit.INSTANCE);
        }

        Result w = api.reportSettings(z2, z3);
        // The fingerprint and time are stored only after a successful report, so a failed call is
        // retried on the next invocation.
        if (w instanceof OkResult) {
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            edit.putString("sent", str);
            edit.putLong("sent_at", currentTimeMillis);
            // apply writes asynchronously, so a read made right after this may still see the old
            // values.
            edit.apply();
        }

        return w;
    }

    /**
     * Pairs the "telemetry" preferences file with a context-bound task in a new stats store.
     */
    public static final PlaybackStatsStore createTelemetryPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("telemetry", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");

        ContextualTask r = new ContextualTask(context, 6);
        return new PlaybackStatsStore(sharedPreferences, r);
    }


    /**
     * Checks each supplied value against its schema definition. Returns (definition, value) pairs
     * in the members' order, or throws on the first violation.
     */
    public static ArrayList validateSettings(List schema, JsonObject values) {
        JsonMemberMap members = values.members;
        // Having more members than definitions is rejected before any lookup, since at least one
        // key could not match.
        if (members.size() > schema.size()) {
            throw new IllegalArgumentException("provider.settings.too_many");
        }
        Set entries = members.entrySet();
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (Map.Entry entry : (Set<Map.Entry>) entries) {
            String key = (String) entry.getKey();
            JsonElement value = (JsonElement) entry.getValue();
            Iterator iterator = schema.iterator();
            Object found;
            // Linear search for the definition whose key equals the member's key. found stays null
            // when no definition matches.
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!Intrinsics.areEqual(((Setting) found).getKey(), key));
            Setting definition = (Setting) found;
            if (definition == null) {
                throw new IllegalArgumentException(StringBuilders.concat("provider.settings.unknown|", key));
            }
            // Objects, arrays and other non-primitive values are rejected, whatever the declared
            // type.
            if (!(value instanceof JsonPrimitive)) {
                throw new IllegalArgumentException(StringBuilders.concat("provider.settings.invalid_value|", definition.getLabel()));
            }
            JsonPrimitive primitive = value.asPrimitive();
            Serializable raw = primitive.value;
            String type = definition.getType();
            checked: {
                if (!Intrinsics.areEqual(type, "boolean")) {
                    if (Intrinsics.areEqual(type, "integer")) {
                        // An integer must arrive as a JSON number, so the string "5" fails.
                        if (raw instanceof Number) {
                            String text = primitive.asString();
                            Pattern pattern = Pattern.compile("-?\\d+");
                            // The text must be plain digits with an optional minus sign, which
                            // rejects "1.5" or "1e3".
                            if (pattern.matcher(text).matches()) {
                                Long parsed = StringsKt.toLongOrNull(primitive.asString());
                                if (parsed == null) {
                                    throw new IllegalArgumentException("provider.settings.invalid_integer");
                                }
                                long longValue = parsed;
                                // Values outside the int range fail before the optional min and
                                // max bounds are checked.
                                if (-2147483648L > longValue || longValue > 2147483647L) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                // With min 1 and max 10, 0 fails here and 12 fails on the max
                                // check below, while 5 passes.
                                if (definition.getMin() != null && longValue < definition.getMin().intValue()) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                if (definition.getMax() != null && longValue > definition.getMax().intValue()) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                break checked;
                            }
                        }
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // Any other type is text of at most 120 characters without control characters.
                    textCheck: {
                        if (raw instanceof String && value.asString().length() <= 120) {
                            String text = value.asString();
                            for (int i = 0; i < text.length(); i++) {
                                // Any character below 32, such as a tab or newline, ends the text
                                // check and fails the value.
                                if (Intrinsics.compare(text.charAt(i), 32) < 0) {
                                    break textCheck;
                                }
                            }
                            break checked;
                        }
                    }
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // A "boolean" definition accepts only a JSON boolean, not "true" as text.
                if (!(raw instanceof Boolean)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
            // When choices are defined, the value's string form must be one of their keys. This
            // check runs for every type.
            if (!definition.getChoices().isEmpty() && !definition.getChoices().containsKey(value.asString())) {
                throw new IllegalArgumentException(StringBuilders.concat("provider.settings.invalid_choice|", definition.getLabel()));
            }
            list.add(new Pair(definition, value));
        }
        return list;
    }

    /**
     * The unchecked cast lets a checked throwable escape without being declared or wrapped.
     * Declaring a RuntimeException return lets callers write "throw rethrow(th)" so the compiler
     * sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * The key is checked before the value, so a pair with both null reports the null key.
     */
    public static void checkEntry(Object obj, Object obj2) {
        if (obj == null) {
            throw new NullPointerException("null key in entry: null=" + obj2);
        }

        if (obj2 == null) {
            throw new NullPointerException("null value in entry: " + obj + "=null");
        }
    }

    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /**
     * Matches the exact lower-case protocol identifiers. Any other string, including "HTTP/1.1",
     * throws IOException.
     */
    public static Protocol parseProtocol(String str) throws IOException {
        if (str.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (!str.equals("quic")) {
            throw new IOException("Unexpected protocol: ".concat(str));
        }
        return Protocol.QUIC;
    }

    /**
     * Maps java.util.logging levels onto Android priorities by threshold. CONFIG (700) lies
     * between FINE (500) and INFO (800), so it maps to DEBUG, and FINER or FINEST map to VERBOSE.
     */
    public static int toAndroidLogPriority(java.util.logging.Level level) {
        int level_value = level.intValue();
        if (level_value
                >= java.util.logging.Level.SEVERE.intValue()) {
            return Log.ERROR;
        } else if (level_value
                >= java.util.logging.Level.WARNING.intValue()) {
            return Log.WARN;
        } else if (level_value
                >= java.util.logging.Level.INFO.intValue()) {
            return Log.INFO;
        } else if (level_value
                >= java.util.logging.Level.FINE.intValue()) {
            return Log.DEBUG;
        } else {
            return Log.VERBOSE;
        }
    }

    /**
     * Returns msg with the throwable's details appended. With a null throwable msg comes back
     * unchanged.
     */
    public static String formatLog(String msg, Throwable e) {
        String stack = null;
        if (e != null) {
            // Network failures get a short note instead of the full stack trace.
            synchronized (logLock) {
                Throwable current = e;
                while (current != null) {
                    // An UnknownHostException anywhere in the cause chain, not just at the top,
                    // selects the short note.
                    if (current instanceof UnknownHostException) {
                        stack = "UnknownHostException (no network)";
                        break;
                    }

                    current = current.getCause();
                }

                if (stack == null) {
                    // Tabs become four spaces and surrounding whitespace is trimmed before the
                    // trace is indented.
                    stack = Log.getStackTraceString(e).trim().replace("\t", "    ");
                }
            }
        }

        if (!TextUtils.isEmpty(stack)) {
            // Each line of the trace is indented by two spaces and a newline is appended. Message
            // "x" with trace "A\nB" gives "x\n  A\n  B\n".
            msg += "\n  " + stack.replace("\n", "\n  ") + '\n';
        }

        return msg;
    }

    /**
     * Warning-level counterpart of logInfo, holding the same lock.
     */
    public static void logWarning(String str, String str2) {
        synchronized (logLock) {
            Log.w(str, formatLog(str2, null));
        }
    }

    /**
     * Like logWarning, but appends the throwable's trace, or the short network note, through
     * formatLog.
     */
    public static void logWarningWithThrowable(String str, String str2, Throwable th) {
        synchronized (logLock) {
            Log.w(str, formatLog(str2, th));
        }
    }

    public static void logDebug(String str, String str2) {
        synchronized (logLock) {
            Log.d(str, formatLog(str2, null));
        }
    }

    /**
     * Debug-level counterpart that appends the exception's details.
     */
    public static void logDebugWithException(String str, String str2, Exception exc) {
        synchronized (logLock) {
            Log.d(str, formatLog(str2, exc));
        }
    }

    public static void logError(String str, String str2) {
        synchronized (logLock) {
            Log.e(str, formatLog(str2, null));
        }
    }


    /**
     * Error-level counterpart that appends the throwable's details.
     */
    public static void logErrorWithThrowable(String str, String str2, Throwable th) {
        synchronized (logLock) {
            Log.e(str, formatLog(str2, th));
        }
    }

    /**
     * Shortens a tag longer than 23 characters to the part after its last '.' or '$',
     * then caps it at 23 characters.
     */
    public static String truncateLogTag(String str) {
        String result = str;

        if (result.length() > 23) {
            int lastDot = -1;
            for (int i = result.length() - 1; i >= 0; --i) {
                char c = result.charAt(i);
                if (c == '.' || c == '$') {
                    lastDot = i;
                    break;
                }
            }
            // With no '.' or '$', lastDot stays -1 and the whole string is kept.
            // "com.app.ui.MainActivity$Inner" becomes "Inner".
            result = result.substring(lastDot + 1);
        }

        String tag = "".concat(String.valueOf(result));
        // A tag with no separator and 30 characters is cut to its first 23. Shorter tags pass
        // through unchanged.
        return tag.substring(0, Math.min(tag.length(), 23));
    }

    /**
     * Returns a copy of config with "httpProxy" set to the address merged with credentials, or
     * removed when the address is blank. Invalid combinations throw with message keys.
     */
    public static Config withProxyCredentials(Config config, String address, String username, String password) throws URISyntaxException {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");

        String str = "";
        if (StringsKt.isBlank(address)) {
            // A blank address is allowed only when user and password are both blank too. In that
            // case str stays empty and the option is removed.
            if (!StringsKt.isBlank(username) || !StringsKt.isBlank(password)) {
                throw new IllegalArgumentException("provider.proxy.address_required");
            }
        } else {
            URI parse = parseProxyUri(StringsKt.trim(address).toString());
            Intrinsics.checkNotNull(parse);
            // Credentials may come from the address or from the fields, never both at once.
            if (parse.getUserInfo() != null && (!StringsKt.isBlank(username) || !StringsKt.isBlank(password))) {
                throw new IllegalArgumentException("provider.proxy.credentials_fields_only");
            }
            // A ':' in the user name would be read as the user/password separator when split
            // again, so it is refused. The user name is capped at 256 characters and the password
            // at 1024.
            if (StringsKt.contains(username, ':', false) || username.length() > 256 || password.length() > 1024) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            if (username.length() == 0 && password.length() == 0) {
                // Without field credentials, the parsed URI string is stored as is, keeping any
                // user info written in the address.
                str = parse.toString();
            } else {
                if (username.length() <= 0) {
                    throw new IllegalArgumentException("provider.proxy.user_required");
                }

                // Scheme, credentials, host and port are rebuilt into a new URI, and toASCIIString
                // escapes non-ASCII characters.
                str = new URI(parse.getScheme(), StringBuilders.concat(username, ":", password), parse.getHost(), parse.getPort(), null, null, null).toASCIIString();
            }
            Intrinsics.checkNotNull(str);
            parseProxyUri(str);
        }

        Map options;
        if (StringsKt.isBlank(str)) {
            options = MapsKt.minus(config.getOptions(), "httpProxy");
        } else {
            options = MapsKt.plus(config.getOptions(), new Pair("httpProxy", str));
        }

        // Only the options argument is taken from the new map. The numeric argument keeps every
        // other config field as it was.
        return Config.copy(config, null, null, null, null, null, null, null, null, null, null, null, null, null, null, options, false, 196607);
    }

    // Recursively writes the keys list[i2, i3), which share their first i bytes, into qc as a trie.
    public static void encodeTrie(long j, Buffer qc, int i, ArrayList list, int i2, int i3, ArrayList list2) {
        // The range [i2, i3) must be non-empty, and every key in it must be at least i bytes long.
        if (i2 >= i3) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        for (int i4 = i2; i4 < i3; i4++) {
            if (((ByteString) list.get(i4)).size() < i) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        }
        ByteString ad = (ByteString) list.get(i2);
        ByteString ad2 = (ByteString) list.get(i3 - 1);
        int i5 = -1;
        // When the first key ends exactly at depth i, its value is stored in the node header as i5
        // and the key is skipped. Otherwise i5 stays -1.
        if (i == ad.size()) {
            i5 = ((Number) list2.get(i2)).intValue();
            i2++;
            ad = (ByteString) list.get(i2);
        }
        int i6 = 4;
        // First and last keys differing at byte i means a branch node. Equal bytes mean the whole
        // range shares a run of bytes, which is written as a scan node.
        if (ad.getByte(i) != ad2.getByte(i)) {
            int i7 = 1;
            // Distinct bytes are counted as changes between neighbours, so only keys with equal
            // adjacent bytes at position i are grouped together.
            for (int i8 = i2 + 1; i8 < i3; i8++) {
                if (((ByteString) list.get(i8 - 1)).getByte(i) != ((ByteString) list.get(i8)).getByte(i)) {
                    i7++;
                }
            }
            // Offsets count 32-bit words, which is why byte sizes are divided by 4. Children start
            // after this node's header (2), its i7 bytes and its i7 child slots. With j=4, an
            // empty qc and i7=2, that gives 4+2+4=10.
            long j2 = (qc.size() / 4) + j + 2 + (i7 * 2);
            qc.writeInt(i7);
            qc.writeInt(i5);
            for (int i8 = i2; i8 < i3; i8++) {
                byte d = ((ByteString) list.get(i8)).getByte(i);
                if (i8 == i2 || d != ((ByteString) list.get(i8 - 1)).getByte(i)) {
                    // Each distinct byte is written once, masked to 0..255 so negative bytes do
                    // not sign-extend.
                    qc.writeInt(d & 255);
                }
            }
            Buffer qc2 = new Buffer();
            int i9 = i2;
            while (i9 < i3) {
                byte d2 = ((ByteString) list.get(i9)).getByte(i);
                int i10 = i9 + 1;
                while (true) {
                    if (i10 >= i3) {
                        i10 = i3;
                        break;
                    } else if (d2 != ((ByteString) list.get(i10)).getByte(i)) {
                        break;
                    } else {
                        i10++;
                    }
                }
                // A single key that ends right after this byte stores its value directly in the
                // slot.
                if (i9 + 1 == i10 && i + 1 == ((ByteString) list.get(i9)).size()) {
                    qc.writeInt(((Number) list2.get(i9)).intValue());
                } else {
                    // Any other group stores the negated word offset of its subtree, which is then
                    // encoded into qc2 and appended after all slots.
                    qc.writeInt((int) ((qc2.size() / i6) + j2) * -1);
                    encodeTrie(j2, qc2, i + 1, list, i9, i10, list2);
                }
                i9 = i10;
                i6 = 4;
            }
            qc.write(qc2, qc2.size());
            return;
        }
        // The shared run is measured from position i up to the shorter of the first and last keys.
        // For "ab" and "ac" at i=0 it is 1 byte, "a".
        int min = Math.min(ad.size(), ad2.size());
        int i11 = i;
        int i13 = 0;
        while (i11 < min && ad.getByte(i11) == ad2.getByte(i11)) {
            i13++;
            i11++;
        }
        // The child starts after the header (2), the i13 run bytes and one slot. For "ab","ac" at
        // j=0 it is word 4, so -1, -1, 97, -4 are written before the branch node on "b" and "c".
        long j3 = (qc.size() / 4) + j + 2 + i13 + 1;
        // A negative count marks a scan node, while branch nodes store a positive count.
        qc.writeInt(-i13);
        qc.writeInt(i5);
        int i14 = i + i13;
        for (int i15 = i; i15 < i14; i15++) {
            qc.writeInt(ad.getByte(i15) & 255);
        }
        if (i2 + 1 == i3) {
            if (i14 != ((ByteString) list.get(i2)).size()) {
                // A single remaining key must end exactly after the shared run, since its value
                // goes in the slot.
                throw new IllegalStateException("Check failed.");
            }
            qc.writeInt(((Number) list2.get(i2)).intValue());
            return;
        }
        Buffer qc3 = new Buffer();
        qc.writeInt((int) ((qc3.size() / 4) + j3) * -1);
        encodeTrie(j3, qc3, i14, list, i2, i3, list2);
        qc.write(qc3, qc3.size());
    }

    /**
     * Stores the three stream options as strings, replacing earlier values. applyForwardedProxy
     * reads them back.
     */
    public static Config withStreamOptions(Config config, boolean z, boolean z2, String str) {
        Intrinsics.checkNotNullParameter(str, "forwarded");
        String obj = StringsKt.trim(str).toString();
        // Uses the same forwarded-address rule as applyForwardedProxy. An empty value is stored as
        // "", and applyForwardedProxy then falls back to the proxy host.
        if (obj.length() > 64 || obj.length() != 0 && !isIpAddress(obj)) {
            throw new IllegalArgumentException("provider.proxy.forwarded_ip");
        }

        return Config.copy(config, null, null, null, null, null, null, null, null, null, null, null, null, null, null, MapsKt.plus(config.getOptions(), MapsKt.mapOf(
                new Pair("streamProxyResolve", String.valueOf(z)),
                new Pair("minimalGetProfile", String.valueOf(z2)),
                new Pair("streamForwardedFor", obj))), false, 196607);
    }


}
