/*
 * Shares one compiled regex for a run of 64 lowercase hexadecimal characters.
 */
package app.core;

import kotlin.text.Regex;

public abstract class HashPatterns {
    public static final Regex hashPattern = new Regex("[0-9a-f]{64}");
}
