package app.core;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Regex;

/** What the M3U line parser (PlaylistParser kind 2) needs: attributes, addresses, the title separator. */
public final class PlaylistHelpers {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z0-9_-]+)=(?:\"([^\"]*)\"|'([^']*)'|([^\\s,]*))");

    /** Text after a comma that still holds an attribute, so the comma is not the title separator. */
    public static final Regex trailingPattern = new Regex("(^|\\s)[A-Za-z0-9_-]+=[\"']");

    private PlaylistHelpers() {
    }

    /** The key="value" attributes of a line, keys in lower case, in their order; a repeated key keeps the last value. */
    public static LinkedHashMap parseAttributes(String line) {
        LinkedHashMap attributes = new LinkedHashMap();
        Matcher matcher = ATTRIBUTE.matcher(line);
        while (matcher.find()) {
            String value = matcher.group(2) != null ? matcher.group(2) : matcher.group(3) != null ? matcher.group(3) : matcher.group(4);
            attributes.put(matcher.group(1).toLowerCase(Locale.ROOT), value.trim());
        }
        return attributes;
    }

    /**
     * value as an absolute address, resolved against the playlist's own address when relative;
     * null when blank or when no absolute address comes out.
     */
    public static String resolveUrl(String source, String value) {
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        try {
            URI resolved = URI.create(trimmed);
            if (!resolved.isAbsolute()) {
                resolved = URI.create(source).resolve(resolved);
            }
            return resolved.isAbsolute() ? resolved.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
