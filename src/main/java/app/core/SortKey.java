/*
 * Pairs a text with a CollationKey, both stored as given.
 */
package app.core;

import java.text.CollationKey;

public final class SortKey {
    public final String text;
    public final CollationKey key;

    public SortKey(String text, CollationKey collationKey) {
        this.text = text;
        this.key = collationKey;
    }
}
