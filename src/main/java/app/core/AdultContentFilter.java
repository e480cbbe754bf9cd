/*
 * A case-insensitive pattern for adult-content terms in English and Bulgarian, matched only as
 * whole words.
 */
package app.core;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public abstract class AdultContentFilter {
    /**
     * A term must be bounded by a string edge or a non-letter, non-digit character. "XXX movies"
     * matches but "xxxl" does not.
     */
    public static final Regex ADULT_PATTERN = new Regex("(?:^|[^\\p{L}\\p{N}])(?:for\\s+adults|adults?|xxx|18\\+|за\\s+възрастни|еротика)(?:$|[^\\p{L}\\p{N}])", RegexOption.IGNORE_CASE);
}
