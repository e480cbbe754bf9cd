/*
 * Matches subtitle files in a listing to a video and labels each with a MIME type, a language code
 * and a forced flag. findSubtitleFiles first takes files named after the video plus suffix tokens,
 * using matchFilesByLanguage and extractLanguageTag. It then scores the remaining subtitle files
 * by how many leading name tokens they share with the video, keeps twenty, and appends those after
 * the exact matches. splitTokens supplies the tokens and pickLanguage resolves them to codes.
 * parseMovieInfo is independent: it reads title, year and plot from a byte input.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import kotlin.text.Regex;
import app.core.ObjectTriple;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public abstract class SubtitleMatcher {

    /**
     * The keys define which extensions count as subtitles. Lookups use the lowercased extension
     * from normalizeKey.
     */
    public static final Object SUBTITLE_MIME_TYPES = MapsKt.mapOf(new Pair("srt", "application/x-subrip"), new Pair("ass", "text/x-ssa"), new Pair("ssa", "text/x-ssa"), new Pair("vtt", "text/vtt"));

    /**
     * Matches runs of characters that are not Unicode letters, marks or digits. For example,
     * "the_movie-2020" splits into the, movie and 2020.
     */
    public static final Regex SEPARATOR_PATTERN = new Regex("[^\\p{L}\\p{M}\\p{N}]+");


    /**
     * True only when movie has a video extension and no other name in files has one. An empty
     * list, or a list holding only movie and non-videos, gives true.
     */
    public static boolean isStandaloneVideo(String movie, List files) {
        Intrinsics.checkNotNullParameter(movie, "film");
        Intrinsics.checkNotNullParameter(files, "names");
        if (!isVideoFile(movie)) {
            return false;
        }
        if (!files.isEmpty()) {
            Iterator it = files.iterator();
            String str;
            do {
                if (!it.hasNext()) return true;

                str = (String) it.next();
            } while (Intrinsics.areEqual(str, movie) || !isVideoFile(str));

            return false;
        }

        return true;
    }

    public static boolean isVideoFile(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Dot-prefixed hidden names never count, even with a video extension.
        return VIDEO_EXTENSIONS.contains(normalizeKey(name)) && !StringsKt.startsWith(name, '.', false);
    }

    public static ArrayList splitTokens(String name) {
        // Only the last extension is removed: "Show.S01E02.mkv" becomes "Show.S01E02" before
        // lowercasing.
        String str = StringsKt.substringBeforeLast(name, '.', name);
        Locale locale = Locale.ROOT;
        String lowerStem = CoreUtils.toLowerLocale(locale, "ROOT", str, locale, "toLowerCase(...)");
        Regex pattern = SEPARATOR_PATTERN;

        Strings.requireNonNegativeLimit(0);
        Matcher matcher = pattern.toPattern().matcher(lowerStem);
        Iterable tokens;

        // Splits by hand, the same way as an unlimited regex split: the text between matches, then
        // the tail after the last match.
        if (!matcher.find()) {
            tokens = CollectionsKt.listOf(lowerStem.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            int index = 0;
            do {
                parts.add(lowerStem.subSequence(index, matcher.start()).toString());
                index = matcher.end();
            } while (matcher.find());
            parts.add(lowerStem.subSequence(index, lowerStem.length()).toString());
            tokens = parts;
        }
        ArrayList result = new ArrayList();
        // Drops empty pieces from leading or trailing separators. For example, "[x] a-b.srt"
        // yields "", x, a, b, and returns [x, a, b].
        for (Object token : tokens) {
            Object it = token;
            if (((String) it).length() > 0) {
                result.add(it);
            }
        }
        return result;
    }

    public static ArrayList findSubtitleFiles(String videoFileName, List allFiles) {
        Intrinsics.checkNotNullParameter(videoFileName, "movie");
        Intrinsics.checkNotNullParameter(allFiles, "files");
        // Exact-base matches are collected first, and their names are skipped during scoring
        // below.
        List languageMatches = matchFilesByLanguage(videoFileName, allFiles);
        HashSet languageMatchNames = new HashSet();
        for (Object track : languageMatches) { languageMatchNames.add(((SubtitleTrack) track).name); }
        ArrayList videoTokens = splitTokens(videoFileName);
        // Computed once for the whole listing. A standalone video unlocks the looser matching
        // below.
        boolean standalone = isStandaloneVideo(videoFileName, allFiles);
        ArrayList scored = new ArrayList();
        for (String file : (List<String>) allFiles) {
            // Skips names already matched and hidden files.
            if (languageMatchNames.contains(file) || StringsKt.startsWith(file, '.', false)) continue;

            String mime = getSubtitleMimeType(normalizeKey(file));
            if (mime == null) continue;

            ArrayList fileTokens = splitTokens(file);
            ArrayList pairs = (ArrayList) CollectionsKt.zip(videoTokens, fileTokens);
            ArrayList prefix = new ArrayList();
            // Counts leading tokens that are equal in both names. zip stops at the shorter list.
            // For example, video [show, s01e02, 1080p] and file [show, s01e02, en] give prefixLen
            // 2 and langTokens [en].
            for (Object item : pairs) {
                Pair pair = (Pair) item;
                if (Intrinsics.areEqual((String) pair.getFirst(), (String) pair.getSecond())) prefix.add(item);
                else break;
            }
            int prefixLen = prefix.size();
            List langTokens = CollectionsKt.drop(fileTokens, prefixLen);
            Set flags = SUBTITLE_FLAGS;
            // Unless the video stands alone, a subtitle needs a shared name prefix and a known language or flag after it.
            if (!standalone) {
                if (prefixLen == 0) continue;
                // An empty remainder, where every file token is in the prefix, is accepted as is.
                if (!langTokens.isEmpty()) {
                    String firstTag = (String) CollectionsKt.first(langTokens);
                    if (!flags.contains(firstTag)) {
                        String code;
                        // "in" never maps to a language, so a file whose first remaining token is
                        // "in" is skipped.
                        if (Intrinsics.areEqual(firstTag, "in")) {
                            code = null;
                        } else {
                            code = (String) ((Map) LANGUAGE_CODES).get(firstTag);
                            if (code == null) code = IsoLanguageCodes.toIsoCode(firstTag);
                        }
                        if (code == null) continue;
                    }
                }
            }
            // With no shared prefix, the language is read from the end of the name. If the last
            // token is a flag, the token before it is used, plus "forced" when that flag is
            // forced; otherwise the last token alone. For example, [movie, en, forced] gives [en,
            // forced], and [movie, sdh] gives [movie].
            if (prefixLen == 0) {
                if (fileTokens.size() > 1 && flags.contains(CollectionsKt.last(fileTokens))) {
                    Object[] dArr = new String[2];
                    dArr[0] = fileTokens.get(fileTokens.size() - 2);
                    Object lastToken = CollectionsKt.last(fileTokens);
                    if (!Intrinsics.areEqual((String) lastToken, "forced")) lastToken = null;

                    dArr[1] = lastToken;
                    langTokens = ArraysKt.filterNotNull(dArr);
                } else {
                    langTokens = CollectionsKt.takeLast(fileTokens, 1);
                }
            }
            // Each triple keeps the prefix length for ranking, the name, and the finished track.
            scored.add(new ObjectTriple(prefixLen, file, new SubtitleTrack(file, mime, pickLanguage(langTokens), langTokens.contains("forced"))));
        }
        Comparator2 cmp = new Comparator2(2);
        // Only the first twenty after ranking are kept, and they are re-sorted by another
        // comparator for output.
        Iterable top20 = CollectionsKt.take(CollectionsKt.sortedWith(scored, new FieldComparator(11, cmp)), 20);
        ArrayList otherSubs = new ArrayList(CollectionsKt.collectionSizeOrDefault(top20, 10));
        for (ObjectTriple it : (Iterable<ObjectTriple>) top20) { otherSubs.add((SubtitleTrack) it.third); }
        // Exact-base matches always come before the scored ones in the returned list.
        return (ArrayList) CollectionsKt.plus(languageMatches, CollectionsKt.sortedWith(otherSubs, new Comparator2(3)));
    }

    public static List matchFilesByLanguage(String movieName, List allFiles) {
        Intrinsics.checkNotNullParameter(movieName, "movie");
        Intrinsics.checkNotNullParameter(allFiles, "files");
        // Only the last extension is removed, so video "a.b.mkv" has base "a.b".
        String baseName = StringsKt.substringBeforeLast(movieName, '.', movieName);
        ArrayList tracks = new ArrayList();
        for (String file : (List<String>) allFiles) {
            List langTokens = extractLanguageTag(baseName, file);
            SubtitleTrack track;
            if (langTokens == null) {
                track = null;
            } else {
                // getValue cannot fail here, because extractLanguageTag returns non-null only for
                // extensions present in SUBTITLE_MIME_TYPES.
                String mime = (String) MapsKt.getValue((Map) SUBTITLE_MIME_TYPES, normalizeKey(file));
                String language = pickLanguage(langTokens);
                boolean forced = langTokens.contains("forced");
                track = new SubtitleTrack(file, mime, language, forced);
            }
            if (track != null) {
                tracks.add(track);
            }
        }
        return CollectionsKt.sortedWith(tracks, new Comparator2(4));
    }

    public static List extractLanguageTag(String baseName, String subName) {
        if (((Map) SUBTITLE_MIME_TYPES).get(normalizeKey(subName)) != null) {
            String base = StringsKt.substringBeforeLast(subName, '.', subName);
            Locale locale = Locale.ROOT;
            String lowerStem = CoreUtils.toLowerLocale(locale, "ROOT", base, locale, "toLowerCase(...)");
            String lowerVideoBase = baseName.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerVideoBase, "toLowerCase(...)");
            // Accepts, ignoring case, the same stem or the stem followed by '.' or '_'. With base
            // "movie", "Movie.en.srt" passes, but "Movies.en.srt" and "movie-en.srt" do not.
            if (lowerStem.equals(lowerVideoBase) || StringsKt.startsWith(lowerStem, lowerVideoBase.concat("."), false) || StringsKt.startsWith(lowerStem, lowerVideoBase.concat("_"), false)) {
                // Removes the base, trims leading '.' and '_', then splits on '.', '_' and '-'.
                // "movie.en_forced" gives [en, forced], and an identical stem gives one empty
                // token.
                return StringsKt.split(StringsKt.trimStart(StringsKt.removePrefix(lowerStem, lowerVideoBase), '.', '_'), new char[]{'.', '_', '-'}, false, 0);
            }
        }
        return null;
    }

    /**
     * Resolves each token through LANGUAGE_CODES, then IsoLanguageCodes, dropping "in" and
     * unresolved tokens. It returns the first code other than "hi", else the first code, else
     * null. For example, [ger] gives "de".
     */
    public static String pickLanguage(List tokens) {
        ArrayList codes = new ArrayList();
        for (Object tok : tokens) {
            String tag = (String) tok;
            String code = null;
            if (!Intrinsics.areEqual(tag, "in")) {
                code = (String) ((Map) LANGUAGE_CODES).get(tag);
                if (code == null) code = IsoLanguageCodes.toIsoCode(tag);
            }
            if (code != null) codes.add(code);
        }
        String result = null;
        for (Object c : codes) {
            if (!Intrinsics.areEqual((String) c, "hi")) {
                result = (String) c;
                break;
            }
        }
        return result == null ? (String) CollectionsKt.firstOrNull(codes) : result;
    }

    public static String normalizeKey(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "name");
        // A name without a dot yields an empty extension, which is in neither VIDEO_EXTENSIONS nor
        // SUBTITLE_MIME_TYPES.
        String base = StringsKt.substringAfterLast(fileName, '.', "");
        Locale loc = Locale.ROOT;
        return CoreUtils.toLowerLocale(loc, "ROOT", base, loc, "toLowerCase(...)");
    }

    public static String getSubtitleMimeType(String ext) {
        // Lowercases again, so callers may pass the extension in any case.
        String lower = CoreUtils.toLowerLocale(Locale.ROOT, "ROOT", ext, Locale.ROOT, "toLowerCase(...)");
        return (String) ((Map) SUBTITLE_MIME_TYPES).get(lower);
    }


    public static final Set VIDEO_EXTENSIONS = ArraysKt.toSet(new String[]{"mkv", "mp4", "m4v", "avi", "mov", "ts", "m2ts", "mts", "webm", "mpg", "mpeg", "wmv", "flv"});
    /**
     * Overrides for a few three-letter tokens, checked before IsoLanguageCodes in both the filter
     * and pickLanguage.
     */
    public static final Object LANGUAGE_CODES = MapsKt.mapOf(new Pair("ger", "de"), new Pair("fre", "fr"), new Pair("gre", "el"), new Pair("rum", "ro"));
    /**
     * Tokens treated as variant markers, not languages. A file whose first remaining token is one
     * of them passes the language check.
     */
    public static final Set SUBTITLE_FLAGS = ArraysKt.toSet(new String[]{"forced", "sdh", "hi", "cc"});

    public static MediaMetadata parseMovieInfo(byte[] nfo) {
        LinkedHashMap fields = new LinkedHashMap();
        StringBuilder current = new StringBuilder();
        Wrapper insideMovie = new Wrapper();
        // XmlTagHandler shares fields, insideMovie and current with this method, and only fields
        // is read after parsing.
        ProviderUtils.parseXmlSafely(nfo, new XmlTagHandler(fields, insideMovie, current), 1048576);
        // A missing tag becomes an empty string, so MediaMetadata never receives null from here.
        String title = (String) fields.get("title"); if (title == null) title = "";
        String year = (String) fields.get("year"); if (year == null) year = "";
        String plot = (String) fields.get("plot"); if (plot == null) plot = "";
        return new MediaMetadata(title, year, plot);
    }
}
