/*
 * Builds and parses subtitle file names of the form stem, optional language, ".orbit", optional
 * number, then extension. buildFileName picks the first such name not already in a
 * case-insensitive set of existing names. parseEpisodeNumber reverses the scheme, checking that a
 * file name extends the film's stem with the pattern and returning its number. Both return null
 * when the extension has no subtitle MIME type.
 */
package app.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.Regex;
import kotlin.text.MatchResult;
import kotlin.sequences.SequencesKt;

public abstract class OrbitFileNames {
    public static final Regex LANGUAGE_CODE = new Regex("[a-z]{2,3}");
    public static final Regex ORBIT_SUFFIX = new Regex("(\\.[a-z]{2,3})?\\.orbit(?:\\.(\\d+))?");

    public static String buildFileName(String nameStem, String language, String subtitleExt, List existingLower) {
        Intrinsics.checkNotNullParameter(nameStem, "stem");
        Locale locale = Locale.ROOT;
        String ext = CoreUtils.toLowerLocale(locale, "ROOT", subtitleExt, locale, "toLowerCase(...)");
        String mime = SubtitleMatcher.getSubtitleMimeType(ext);
        if (mime == null) return null;
        // Only the part before the first '-' is kept and lowercased, so "pt-BR" becomes "pt";
        // anything that is not 2 or 3 lowercase letters, such as "english", drops the language
        // part.
        String code = StringsKt.substringBefore(language, '-', language).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(code, "toLowerCase(...)");
        if (!LANGUAGE_CODE.matches(code)) code = null;
        String lang = code != null ? IsoLanguageCodes.toIsoCode(code) : null;
        String langPart = lang != null ? ".".concat(lang) : "";
        String base = nameStem.concat(langPart);

        // Existing names are lowercased with Locale.ROOT so the free-name check ignores case.
        HashSet existing = new HashSet();
        for (String s : (List<String>) existingLower) {
            existing.add(CoreUtils.toLowerLocale(locale, "ROOT", s, locale, "toLowerCase(...)"));
        }

        // First free name: ".orbit", then ".orbit.2", ".orbit.3", ...
        Iterator it = SequencesKt.generateSequence((Object) 1, new MappingFunction(19)).iterator();
        while (it.hasNext()) {
            int n = (Integer) it.next();
            String numPart = n == 1 ? "" : CoreUtils.concatIntString(n, ".");
            String name = base + ".orbit" + numPart + "." + ext;
            if (!existing.contains(CoreUtils.toLowerLocale(locale, "ROOT", name, locale, "toLowerCase(...)"))) return name;
        }
        throw new NoSuchElementException("Sequence contains no element matching the predicate.");
    }

    public static Integer parseEpisodeNumber(String film, String fileName) {
        Intrinsics.checkNotNullParameter(film, "film");
        String key = fileName;
        Object mime2 = SubtitleMatcher.getSubtitleMimeType(SubtitleMatcher.normalizeKey(key));
        if (mime2 == null) return null;
        // Both names lose their last extension before comparing, so film "Movie.mkv" and file
        // "movie.en.orbit.3.srt" leave the remainder ".en.orbit.3" to match.
        String film2 = StringsKt.substringBeforeLast(film, '.', film);
        String filmLower = CoreUtils.toLowerLocale(Locale.ROOT, "ROOT", film2, Locale.ROOT, "toLowerCase(...)");
        String nameLower = StringsKt.substringBeforeLast(key, '.', key).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(nameLower, "toLowerCase(...)");
        if (!StringsKt.startsWith(nameLower, filmLower, false)) return null;
        String rest = StringsKt.removePrefix(nameLower, filmLower);
        MatchResult mr = ORBIT_SUFFIX.matchEntire(rest);
        if (mr == null) return null;
        // A language part, when present, must be recognised by IsoLanguageCodes.toIsoCode, or the whole name
        // is rejected.
        if (((CharSequence) mr.getGroupValues().get(1)).length() > 0) {
            Object lang = IsoLanguageCodes.CODES;
            if (IsoLanguageCodes.toIsoCode(StringsKt.removePrefix((String) mr.getGroupValues().get(1), ".")) == null) return null;
        }
        // Group 2 is empty when no number follows ".orbit", and toIntOrNull then yields null, so a
        // bare name counts as 1.
        Integer n = StringsKt.toIntOrNull(mr.getGroupValues().get(2));
        return n != null ? n.intValue() : 1;
    }
}
