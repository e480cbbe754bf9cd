/*
 * Sorts requests by URL host, keyed by request key: hosts that contain ':' or match ipv4Pattern
 * must equal validEtld1 and go to primaryEntries, and other hosts go to fallbackEntries. An
 * unparsable URL, a missing host or a mismatched IP-literal host only raises rejectCount.
 */
package app.core;


import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Locale;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class EntryValidator {
    public static final TextPattern ipv4Pattern = new TextPattern("\\d{1,3}(\\.\\d{1,3}){3}");

    public final long createdAt;
    public final long expiresAt;
    public int rejectCount;
    public final LinkedHashMap<String, Request2> primaryEntries;
    public final LinkedHashMap<String, Pair<Request2, String>> fallbackEntries;

    public EntryValidator(ResultTask now) {
        long currentTimeMillis = ((Number) now.call()).longValue();
        this.createdAt = currentTimeMillis;
        // The expiry is fixed at 3000 ms after the clock value, so a clock value of 10000 gives
        // 13000.
        this.expiresAt = currentTimeMillis + 3000;
        this.primaryEntries = new LinkedHashMap<>();
        this.fallbackEntries = new LinkedHashMap<>();
    }

    public final void validate(Request2 request2, String validEtld1) {
        Object uriHost;
        String cacheKey = request2.key;
        String resolvedHost = null;
        try {
            uriHost = new URI(request2.url).getHost();
        } catch (Throwable e) {
            // A URI syntax error is caught as a Result failure, so the host stays null and the
            // request is counted as rejected instead of throwing.
            uriHost = ResultKt.createFailure(e);
        }
        if (!(uriHost instanceof kotlin.Result.Failure)) {
            resolvedHost = (String) uriHost;
        }
        String host = resolvedHost;
        if (host != null) {
            // IP-literal hosts are only accepted when they equal the expected host
            if (StringsKt.contains(host, ':', false) || ipv4Pattern.matches(host)) {
                String trimmedHost = StringsKt.removeSuffix(StringsKt.removePrefix(host, "["), "]");
                // Brackets are stripped, text from '%' on is dropped and case is folded, so
                // "[FE80::1%eth0]" compares as "fe80::1".
                String cmpHost = StringsKt.substringBefore(trimmedHost, '%', trimmedHost).toLowerCase(Locale.ROOT);
                String trimmedEtld = StringsKt.removeSuffix(StringsKt.removePrefix(validEtld1, "["), "]");
                String cmpEtld = StringsKt.substringBefore(trimmedEtld, '%', trimmedEtld).toLowerCase(Locale.ROOT);
                if (!cmpHost.equals(cmpEtld)) {
                    this.rejectCount++;
                    return;
                }
            }
            if (StringsKt.contains(host, ':', false) || ipv4Pattern.matches(host)) {
                this.primaryEntries.putIfAbsent(cacheKey, request2);
                return;
            }
            // A named host only reaches the fallback map while no IP-literal entry exists for the
            // key, and the first entry for a key wins; validEtld1 is kept with it.
            if (!this.primaryEntries.containsKey(cacheKey)) {
                this.fallbackEntries.putIfAbsent(cacheKey, new Pair<>(request2, validEtld1));
            }
        } else {
            this.rejectCount++;
        }
    }
}
