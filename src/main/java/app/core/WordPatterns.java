/*
 * Holds one compiled pattern whose group 1 captures a run of word characters, followed by
 * anything.
 */
package app.core;

import java.util.regex.Pattern;

public abstract class WordPatterns {
    public static final Pattern wordPattern = Pattern.compile("(\\w+).*");
}
