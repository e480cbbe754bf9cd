/*
 * Tidies URL strings for storage and display. encodeUrl trims the text, encodes spaces and
 * rewrites the scheme prefix. normalizeAddress builds on encodeUrl and rebuilds a parsable address
 * from its parts. ellipsize shortens an address to a length limit, keeping the scheme and host
 * plus as many trailing path segments as fit.
 */
package app.core;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class UriUtils {
    public static final RegexPattern schemePattern;
    public static final RegexPattern hostPattern;

    static {
        RegexPattern scheme = new RegexPattern("^([A-Za-z][A-Za-z0-9+.-]*)://");
        schemePattern = scheme;
        String pattern = scheme.nativePattern.pattern();
        Intrinsics.checkNotNullExpressionValue(pattern, "pattern(...)");
        RegexPattern host = new RegexPattern(pattern.concat("[^/]*"));
        hostPattern = host;
    }

    public static String encodeUrl(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        // Leading and trailing whitespace is removed first, so only inner spaces become %20.
        String encoded = StringsKt.replace(StringsKt.trim(raw).toString(), " ", "%20", false);
        LambdaMapper lambdaMapper = new LambdaMapper(19);
        // Each match of the scheme prefix is replaced by whatever LambdaMapper(19) returns for
        // that match.
        return schemePattern.replace(encoded, lambdaMapper);
    }

    // Lower-cases the host and drops trailing slashes; an address that does not parse is returned as is.
    public static String normalizeAddress(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        String trimmed = StringsKt.trimEnd(encodeUrl(raw), '/');
        Object parsed;
        try {
            parsed = new URI(trimmed);
        } catch (Throwable e) {
            parsed = Outcomes.failure(e);
        }
        // A parse failure leaves uri null, and the trimmed text is returned unchanged.
        URI uri = (URI) (parsed instanceof kotlin.Result.Failure ? null : parsed);
        if (uri != null) {
            String host = uri.getHost();
            if (host != null) {
                String scheme = uri.getScheme();
                String lowerHost = host.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerHost, "toLowerCase(...)");
                String port = uri.getPort() != -1 ? CoreUtils.withPrefix(uri.getPort(), ":") : "";
                String rawPath = uri.getRawPath();
                // Only the scheme, host, explicit port and raw path are kept, so user info, query
                // and fragment are dropped from parsed addresses.
                return scheme + "://" + lowerHost + port + (rawPath != null ? rawPath : "");
            }
        }
        return trimmed;
    }

    public static String ellipsize(int maxLength, String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        if (address.length() <= maxLength) {
            return address;
        }
        // Without a scheme match the prefix is empty, and the budget applies to path segments
        // alone.
        RegexMatchResult match = hostPattern.find(address);
        String prefix = match != null ? match.getValue() : null;
        if (prefix == null) {
            prefix = "";
        }
        Iterable segments = StringsKt.split(StringsKt.removePrefix(address, prefix), new char[]{'/'}, false, 0);
        ArrayList arrayList = new ArrayList();
        for (Object obj : segments) {
            if (((String) obj).length() > 0) {
                arrayList.add(obj);
            }
        }
        // Keeps as many trailing path segments as fit after the host.
        Iterator it = CollectionsKt.asReversed(arrayList).iterator();
        String str = "";
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String candidate = StringBuilders.concat("/", (String) it.next(), str);
            // The extra 2 reserves room for the "/…" marker inserted between the prefix and the
            // kept segments.
            if (prefix.length() + 2 + candidate.length() > maxLength) {
                break;
            }
            str = candidate;
        }
        if (str.length() > 0) {
            return StringBuilders.combine(prefix, "/…", str);
        }
        // When not even one segment fits, the fallback keeps the last maxLength - 1 characters
        // after a leading "…"; a maxLength of 0 makes count negative and throws.
        int count = maxLength - 1;
        if (count < 0) {
            throw new IllegalArgumentException(CoreUtils.surround(count, "Requested character count ", " is less than zero.").toString());
        }
        int length = address.length();
        String substring = address.substring(length - (count > length ? length : count));
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return "…".concat(substring);
    }
}
