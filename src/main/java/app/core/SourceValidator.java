/*
 * Checks an edited source Config against the version it replaces and returns a normalized copy. It
 * throws IllegalArgumentException carrying a message key at the first rule that fails. Most checks
 * run only on fields that are new or differ from the previous version, so stored values are not
 * rechecked until they are edited. The steps run in this order: normalize, id and name, address,
 * EPG, credentials, timezone, headers, options, and lastly the source limit. parseUri and
 * normalizeScheme support the address and EPG URL checks.
 */
package app.core;

import java.net.URI;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class SourceValidator {
    /**
     * Schemes accepted for a source address. "orbit-m3u" is checked by MediaUtils2, and "content"
     * only passes for M3U sources listed in providerConfig.m3uUrls.
     */
    public static final Set supportedSchemes = ArraysKt.toSet(new String[]{"http", "https", "content", "orbit-m3u"});
    /**
     * Option keys that, when any of them changes, cause the stream options to be applied again.
     */
    public static final Set allowedOptionKeys = ArraysKt.toSet(new String[]{"streamProxyResolve", "minimalGetProfile", "streamForwardedFor"});

    public static Pair parseUri(String address) {
        Object result;
        try {
            URI uri = new URI(StringsKt.trim(address).toString());
            String scheme = uri.getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(scheme, "toLowerCase(...)");
            } else {
                scheme = null;
            }
            String host = uri.getHost();
            if (host != null && StringsKt.isBlank(host)) {
                host = null;
            }
            result = new Pair(scheme, host);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Pair empty = new Pair(null, null);
        if (result instanceof kotlin.Result.Failure) {
            return empty;
        }
        return (Pair) result;
    }

    public static Config validateSource(Config previous, Config edited, ProviderConfig providerConfig) {
        boolean sourceChanged;
        Intrinsics.checkNotNullParameter(edited, "edited");
        boolean addressValid = true;
        // A new source, or a change to kind, address, username, password or MAC, counts as a
        // changed source. This decides whether the kind conversion and the credential rules apply.
        if (previous == null || previous.getKind() != edited.getKind() || !Intrinsics.areEqual(previous.getAddress(), edited.getAddress()) || !Intrinsics.areEqual(previous.getUsername(), edited.getUsername()) || !Intrinsics.areEqual(previous.getPassword(), edited.getPassword()) || !Intrinsics.areEqual(previous.getMac(), edited.getMac())) {
            sourceChanged = true;
        } else {
            sourceChanged = false;
        }
        if (sourceChanged) {
            // An Xtream source with only a MAC address is really a Stalker portal
            if (edited.getKind() == ServerType.XTREAM && StringsKt.isBlank(edited.getUsername()) && StringsKt.isBlank(edited.getPassword()) && AppUtils2.isMacAddress(edited.getMac())) {
                // Rebuilds edited with kind STALKER. Because of this, an Xtream source with only a
                // MAC reaches the later credential checks as Stalker.
                edited = Config.copy$default(edited, null, ServerType.STALKER, null, null, null, null, null, null, null, null, null, null, null, null, null, false, 262139);
            }
        }
        Config normalized = Config.copy$default(edited, null, null, !Intrinsics.areEqual(previous != null ? previous.getAddress() : null, edited.getAddress()) ? normalizeScheme(edited.getAddress()) : edited.getAddress(), !Intrinsics.areEqual(previous != null ? previous.getEpgUrl() : null, edited.getEpgUrl()) ? normalizeScheme(edited.getEpgUrl()) : edited.getEpgUrl(), null, null, null, null, null, null, null, null, null, null, null, false, 262119);
        LinkedHashSet defaultOrder = ConfigMerger.DEFAULT_ORDER;
        // Selects the "provider.web.source_moved" message in place of the MAC or sign-in message
        // when the credential checks fail.
        boolean isMoved = FormatSupport2.isMoved(previous, normalized);
        if (previous == null || !Intrinsics.areEqual(previous.getId(), normalized.getId()) || previous == null || !Intrinsics.areEqual(previous.getName(), normalized.getName())) {
            String id = normalized.getId();
            Pattern idPattern = Pattern.compile("[a-zA-Z0-9_-]{1,80}");
            Intrinsics.checkNotNullExpressionValue(idPattern, "compile(...)");
            Intrinsics.checkNotNullParameter(id, "input");
            // The id must be 1 to 80 letters, digits, underscores or hyphens. The name must be
            // non-blank and no longer than 120 characters. Both are checked only for new sources
            // or when the id or name changed.
            if (!idPattern.matcher(id).matches() || StringsKt.isBlank(normalized.getName()) || normalized.getName().length() > 120) {
                throw new IllegalArgumentException("provider.source.name");
            }
        }
        if (previous == null || !Intrinsics.areEqual(previous.getAddress(), normalized.getAddress()) || previous == null || !Intrinsics.areEqual(previous.getKind(), normalized.getKind())) {
            Pair parsed = parseUri(normalized.getAddress());
            String scheme = (String) parsed.getFirst();
            String host = (String) parsed.getSecond();
            // A null scheme is never in the set, so an address that fails to parse is rejected
            // here, as is any address longer than 8192 characters.
            if (normalized.getAddress().length() <= 8192 && CollectionsKt.contains(supportedSchemes, scheme)) {
                if (Intrinsics.areEqual(scheme, "orbit-m3u")) {
                    addressValid = MediaUtils2.isValidM3uSource(normalized);
                } else if (!Intrinsics.areEqual(scheme, "content")) {
                    addressValid = host != null && !StringsKt.isBlank(host);
                } else if (normalized.getKind() != ServerType.M3U || !providerConfig.m3uUrls.contains(normalized.getAddress())) {
                    addressValid = false;
                }
            } else {
                addressValid = false;
            }
            if (!addressValid) {
                throw new IllegalArgumentException("provider.source.address");
            }
        }
        // A blank EPG URL is allowed. A non-blank one that is new or changed must be http or
        // https, have a host and be at most 8192 characters long.
        if ((previous == null || !Intrinsics.areEqual(previous.getEpgUrl(), normalized.getEpgUrl())) && !StringsKt.isBlank(normalized.getEpgUrl())) {
            Pair parsedEpg = parseUri(normalized.getEpgUrl());
            String epgScheme = (String) parsedEpg.getFirst();
            String epgHost = (String) parsedEpg.getSecond();
            if (!(normalized.getEpgUrl().length() <= 8192 && CollectionsKt.contains(ArraysKt.toSet(new String[]{"http", "https"}), epgScheme) && epgHost != null && !StringsKt.isBlank(epgHost))) {
                throw new IllegalArgumentException("provider.source.epg_address");
            }
        }
        // Credentials are required only when the source changed: Stalker needs a valid MAC, and
        // Xtream needs both a username and a password.
        if (sourceChanged) {
            if (normalized.getKind() == ServerType.STALKER && !AppUtils2.isMacAddress(normalized.getMac())) {
                throw new IllegalArgumentException((!isMoved ? "provider.stalker.mac_required" : "provider.web.source_moved").toString());
            }
            if (normalized.getKind() == ServerType.XTREAM && (StringsKt.isBlank(normalized.getUsername()) || StringsKt.isBlank(normalized.getPassword()))) {
                throw new IllegalArgumentException((!isMoved ? "provider.source.sign_in" : "provider.web.source_moved").toString());
            }
        }
        if (previous == null || !Intrinsics.areEqual(previous.getTimezone(), normalized.getTimezone())) {
            String[] availableIDs = TimeZone.getAvailableIDs();
            Intrinsics.checkNotNullExpressionValue(availableIDs, "getAvailableIDs(...)");
            // The timezone must exactly match one of TimeZone.getAvailableIDs, and is checked only
            // when new or changed.
            if (!ArraysKt.contains(availableIDs, normalized.getTimezone())) {
                throw new IllegalArgumentException("provider.source.timezone");
            }
        }
        Map headers = normalized.getHeaders();
        LinkedHashMap changedHeaders = new LinkedHashMap();
        // Collects headers that are new or whose value differs from the previous one. Removed
        // headers never appear here, so only added or edited ones are validated.
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            String headerName = (String) entry.getKey();
            String headerValue = (String) entry.getValue();
            Map previousHeaders;
            String previousValue;
            if (previous != null && (previousHeaders = previous.getHeaders()) != null) {
                previousValue = (String) previousHeaders.get(headerName);
            } else {
                previousValue = null;
            }
            if (!Intrinsics.areEqual(previousValue, headerValue)) {
                changedHeaders.put(entry.getKey(), entry.getValue());
            }
        }
        boolean hasChangedHeaders = !changedHeaders.isEmpty();
        boolean headersValid = true;
        if (hasChangedHeaders) {
            Iterator headerIterator = changedHeaders.entrySet().iterator();
            do {
                boolean hasNext = headerIterator.hasNext();
                headersValid = true;
                if (!hasNext) {
                    break;
                }
                Map.Entry headerEntry = (Map.Entry) headerIterator.next();
                String headerName = (String) headerEntry.getKey();
                String headerValue = (String) headerEntry.getValue();
                Pattern headerPattern = Pattern.compile("[A-Za-z0-9-]{1,80}");
                Intrinsics.checkNotNullExpressionValue(headerPattern, "compile(...)");
                Intrinsics.checkNotNullParameter(headerName, "input");
                // A header name must be 1 to 80 letters, digits or hyphens. A value may be at most
                // 8192 characters and must contain no CR or LF, so it cannot break into a second
                // header line. The loop stops at the first failing entry.
                if (!headerPattern.matcher(headerName).matches() || headerValue.length() > 8192 || StringsKt.contains(headerValue, '\r', false) || StringsKt.contains(headerValue, '\n', false)) {
                    headersValid = false;
                }
            } while (headersValid);
        }
        if (!headersValid) {
            throw new IllegalArgumentException("provider.source.headers");
        }
        int headerCount = normalized.getHeaders().size();
        Map previousHeaders = previous != null ? previous.getHeaders() : null;
        // The limit of 30 applies only when the header count grows. For example, going from 35 to
        // 34 headers passes, while going from 30 to 31 is rejected.
        if (headerCount > (previousHeaders != null ? previousHeaders.size() : 0) && normalized.getHeaders().size() > 30) {
            throw new IllegalArgumentException("provider.source.headers");
        }
        Map options = normalized.getOptions();
        LinkedHashMap changedOptions = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) options.entrySet()) {
            String optionName = (String) entry.getKey();
            String optionValue = (String) entry.getValue();
            Map previousOptions;
            String previousValue;
            if (previous != null && (previousOptions = previous.getOptions()) != null) {
                previousValue = (String) previousOptions.get(optionName);
            } else {
                previousValue = null;
            }
            if (!Intrinsics.areEqual(previousValue, optionValue)) {
                changedOptions.put(entry.getKey(), entry.getValue());
            }
        }
        boolean hasChangedOptions = !changedOptions.isEmpty();
        boolean optionsValid = true;
        if (hasChangedOptions) {
            Iterator optionIterator = changedOptions.entrySet().iterator();
            while (true) {
                if (!optionIterator.hasNext()) {
                    break;
                }
                Map.Entry optionEntry = (Map.Entry) optionIterator.next();
                String optionName = (String) optionEntry.getKey();
                String optionValue = (String) optionEntry.getValue();
                // A changed option needs a name of at most 80 characters and a value of at most
                // 65536; the first violation stops the loop.
                if (!(optionName.length() <= 80 && optionValue.length() <= 65536)) {
                    optionsValid = false;
                    break;
                }
            }
        }
        if (!optionsValid) {
            throw new IllegalArgumentException("provider.source.options");
        }
        int optionCount = normalized.getOptions().size();
        Map previousOptions = previous != null ? previous.getOptions() : null;
        // Same growth-only rule as for headers, with a limit of 50.
        if (optionCount > (previousOptions != null ? previousOptions.size() : 0) && normalized.getOptions().size() > 50) {
            throw new IllegalArgumentException("provider.source.options");
        }
        if (changedOptions.containsKey("httpProxy")) {
            String httpProxy = (String) normalized.getOptions().get("httpProxy");
            // Runs when httpProxy was added, changed or removed. A removed value is passed as an
            // empty string, and the result is discarded.
            CommonUtils3.parseProxyUri(httpProxy == null ? "" : httpProxy);
        }
        Set changedKeys = changedOptions.keySet();
        // keySet is never null, so this reduces to "any option changed". The loop then narrows it
        // to whether any changed key is in allowedOptionKeys; for example, changing httpProxy and
        // minimalGetProfile yields true.
        boolean streamOptionChanged = changedKeys == null || !changedKeys.isEmpty();
        if (streamOptionChanged) {
            Iterator keyIterator = changedKeys.iterator();
            while (true) {
                if (!keyIterator.hasNext()) {
                    streamOptionChanged = false;
                    break;
                }
                if (allowedOptionKeys.contains((String) keyIterator.next())) {
                    streamOptionChanged = true;
                    break;
                }
            }
        }
        if (streamOptionChanged) {
            // Each flag is true only for the exact string "true". A missing forwarded-for value is
            // passed as empty, and the returned value is not kept.
            boolean proxyResolve = Intrinsics.areEqual(normalized.getOptions().get("streamProxyResolve"), "true");
            boolean minimalGetProfile = Intrinsics.areEqual(normalized.getOptions().get("minimalGetProfile"), "true");
            String forwardedFor = (String) normalized.getOptions().get("streamForwardedFor");
            CommonUtils3.withStreamOptions(normalized, proxyResolve, minimalGetProfile, forwardedFor != null ? forwardedFor : "");
        }
        if (changedOptions.containsKey("extraEpg")) {
            String extraEpg = (String) normalized.getOptions().get("extraEpg");
            if (extraEpg != null) {
                Set extraKeys = ExtraEpgSettings.EXTRA_KEYS;
                Codec jsonEncoder = SourceResolver.gsonInstance;
                jsonEncoder.getClass();
                // A changed extraEpg value is parsed as a JSON array of ExtraEpgFeed and checked
                // as a list. A removed value gives null and is skipped.
                Object feeds = jsonEncoder.fromJson(extraEpg, new TypeToken<>(ExtraEpgFeed[].class));
                Intrinsics.checkNotNullExpressionValue(feeds, "fromJson(...)");
                ExtraEpgSettings.validateExtraEpg(ArraysKt.toList((Object[]) feeds));
            }
        }
        // Checked last and only for new sources, so a new source that breaks another rule reports
        // that rule first. The limit of 100 follows "|" in the message key.
        if (previous == null && providerConfig.sourceCount >= 100) {
            throw new IllegalArgumentException("provider.source.limit|100");
        }
        return normalized;
    }

    /**
     * Lower-cases only a valid scheme prefix before the first colon. A colon at index 0, no colon,
     * or a prefix not starting with a letter leaves the value unchanged. For example,
     * "Orbit-M3U:list" becomes "orbit-m3u:list", "C:\dir" becomes "c:\dir", and "12:34" is
     * unchanged.
     */
    public static String normalizeScheme(String value) {
        int colonIndex = StringsKt.indexOf(value, ':', 0, false);
        if (colonIndex > 0) {
            String prefix = value.substring(0, colonIndex);
            Intrinsics.checkNotNullExpressionValue(prefix, "substring(...)");
            Pattern schemePattern = Pattern.compile("[A-Za-z][A-Za-z0-9+.-]*");
            Intrinsics.checkNotNullExpressionValue(schemePattern, "compile(...)");
            if (schemePattern.matcher(prefix).matches()) {
                String scheme = value.substring(0, colonIndex);
                Intrinsics.checkNotNullExpressionValue(scheme, "substring(...)");
                String lowerCase = scheme.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String rest = value.substring(colonIndex);
                Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                value = lowerCase.concat(rest);
            }
        }
        return value;
    }
}
