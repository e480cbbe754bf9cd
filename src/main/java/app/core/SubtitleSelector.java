package app.core;

import java.util.List;
import java.util.Locale;
import kotlin.text.StringsKt;

/**
 * Picks the subtitle a film starts with.
 */
public final class SubtitleSelector {
    private SubtitleSelector() {
    }

    /**
     * The index of the candidate to show: among those in the preferred language (its primary tag,
     * case ignored), full subtitles before forced ones, then the lowest found order (none last),
     * then the first listed. Null when no language is preferred or none matches.
     */
    public static Integer pickIndex(String preferredLanguage, List candidates) {
        if (preferredLanguage == null || StringsKt.isBlank(preferredLanguage)) {
            return null;
        }
        String wanted = primaryTag(preferredLanguage);
        Integer best = null;
        SubtitleCandidate bestCandidate = null;
        for (int i = 0; i < candidates.size(); i++) {
            SubtitleCandidate candidate = (SubtitleCandidate) candidates.get(i);
            if (candidate.language == null || !primaryTag(candidate.language).equals(wanted)) {
                continue;
            }
            if (bestCandidate == null || better(candidate, bestCandidate)) {
                best = i;
                bestCandidate = candidate;
            }
        }
        return best;
    }

    private static boolean better(SubtitleCandidate candidate, SubtitleCandidate current) {
        if (candidate.forced != current.forced) {
            return !candidate.forced;
        }
        if (candidate.found == null) {
            return false;
        }
        return current.found == null || candidate.found < current.found;
    }

    private static String primaryTag(String language) {
        String tag = language.trim().toLowerCase(Locale.ROOT);
        int cut = StringsKt.indexOfAny(tag, new char[]{'-', '_'}, 0, false);
        return cut < 0 ? tag : tag.substring(0, cut);
    }
}
