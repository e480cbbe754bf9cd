package app.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * ISO 639 language codes as subtitle names and searches use them: a two-letter (639-1) or
 * three-letter (639-2/T) code maps to its two-letter form. Unknown codes map to null.
 */
public final class IsoLanguageCodes {
    /** Every known code, two- and three-letter, to its two-letter form. */
    public static final Map CODES = buildCodes();

    private IsoLanguageCodes() {
    }

    private static Map buildCodes() {
        HashMap codes = new HashMap();
        for (String two : Locale.getISOLanguages()) {
            codes.put(two, two);
            try {
                String three = new Locale(two).getISO3Language();
                if (three != null && three.length() == 3) {
                    codes.put(three, two);
                }
            } catch (MissingResourceException e) {
                // A language without a three-letter code is known by its two letters only.
            }
        }
        return codes;
    }

    /** The two-letter code for a two- or three-letter code in any case, or null when unknown. */
    public static String toIsoCode(String code) {
        if (code == null) {
            return null;
        }
        return (String) CODES.get(code.trim().toLowerCase(Locale.ROOT));
    }

    public static String lookup(String code) {
        return toIsoCode(code);
    }

    public static String normalize(String code) {
        return toIsoCode(code);
    }
}
