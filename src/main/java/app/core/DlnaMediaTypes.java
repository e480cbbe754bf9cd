/*
 * Parses DLNA protocolInfo strings and picks a subtitle file extension for a media URL.
 * parseProtocolInfo splits the colon-separated fields and lowercases the third as the MIME type.
 * It turns the fourth into name=value parameters, whose flag string sets two booleans.
 * resolveExtension tries the last path segment of the URL first, falls back to mimeByType, and
 * returns the result only when it is a subtitle extension.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class DlnaMediaTypes {
    /**
     * Maps lowercased MIME types to extensions; resolveExtension uses it only when the URL gives
     * no recognized extension.
     */
    public static final Object mimeByType = MapsKt.mapOf(new Pair("video/x-matroska", "mkv"), new Pair("application/x-matroska", "mkv"), new Pair("video/mp4", ""), new Pair("video/x-m4v", ""), new Pair("video/x-msvideo", "avi"), new Pair("video/avi", "avi"), new Pair("video/mpeg", ""), new Pair("", ""), new Pair("video/mp2t", ""), new Pair("", ""), new Pair("video/quicktime", ""), new Pair("", ""), new Pair("", ""), new Pair("", ""), new Pair("application/x-srt", ""), new Pair("application/x-subrip", ""), new Pair("", ""), new Pair("", ""), new Pair("", ""));
    public static final Set knownExtensions = ArraysKt.toSet(new String[]{"txt", "", "xml", "jpg", "jpeg", "png", "gif", "bmp", "", "", "", "flac", "", "", "ogg", "wav", "idx", "sub", "", "pdf", "log"});

    public static ProtocolInfo parseProtocolInfo(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // A limit of 4 keeps any colons after the third separator inside the fourth field.
        List parts = StringsKt.split(value, new char[]{':'}, false, 4);
        // A value with fewer than three fields, or with a first field not starting with http-get,
        // yields null.
        if (parts.size() < 3 || !StringsKt.startsWith((String) parts.get(0), "http-get", false)) {
            return null;
        }
        String lowerCase = StringsKt.trim((String) parts.get(2)).toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String additionalInfo = (String) CollectionsKt.getOrNull(parts, 3);
        // For a fourth field a=1;b;=x only a=1 becomes a pair: b has no '=' and =x has it at index
        // 0, so both are dropped.
        Iterable params = StringsKt.split(additionalInfo == null ? "" : additionalInfo, new char[]{';'}, false, 0);
        ArrayList arrayList = new ArrayList();
        Iterator it = params.iterator();
        while (it.hasNext()) {
            String param = (String) it.next();
            int separator = StringsKt.indexOf(param, '=', 0, false);
            Pair pair = separator <= 0 ? null : new Pair(StringsKt.trim(param.substring(0, separator)).toString(), StringsKt.trim(param.substring(separator + 1)).toString());
            if (pair != null) {
                arrayList.add(pair);
            }
        }
        Map mapValues = MapsKt.toMap(arrayList);
        String flags = (String) mapValues.get("");
        if (flags == null) {
            flags = "";
        }
        // The characters at index 0 and 1 of the flag string each count as true only when they are
        // '1', and a missing or short string gives false; for example, 01 gives a true second flag
        // and a false first flag.
        Character secondFlag = 1 < flags.length() ? Character.valueOf(flags.charAt(1)) : null;
        Character firstFlag = flags.length() > 0 ? Character.valueOf(flags.charAt(0)) : null;
        return new ProtocolInfo(lowerCase, secondFlag != null && secondFlag.charValue() == '1', firstFlag != null && firstFlag.charValue() == '1', mapValues);
    }

    public static String resolveExtension(String url, String mime) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(mime, "mime");
        String path = StringsKt.substringBefore(url, '?', url);
        String extension = SubtitleMatcher.normalizeKey(StringsKt.substringAfterLast(path, '/', path));
        // An extension taken from the URL survives only if it is a subtitle, video or otherwise
        // known extension.
        if (SubtitleMatcher.getSubtitleMimeType(extension) == null && !SubtitleMatcher.VIDEO_EXTENSIONS.contains(extension) && !knownExtensions.contains(extension)) {
            extension = null;
        }
        if (extension == null) {
            String lowerCase = mime.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            // The MIME type is lowercased before lookup, and an unlisted type yields an empty
            // extension.
            extension = (String) ((Map) mimeByType).get(lowerCase);
            if (extension == null) {
                extension = "";
            }
        }
        // Whichever way it was found, an extension is returned only when it has a subtitle MIME
        // type; otherwise the result is null.
        if (SubtitleMatcher.getSubtitleMimeType(extension) != null) {
            return extension;
        }
        return null;
    }
}
