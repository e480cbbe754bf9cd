/*
 * Turns a string into a comparison key for natural ordering, so embedded numbers compare by value.
 * The text is cut into alternating runs of ASCII digits and other characters; each run becomes a
 * SortKey holding a collation key and, for runs that start with a digit, the number text without
 * leading zeros.
 */
package app.core;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NaturalKeyBuilder {
    public final Collator collator;

    public NaturalKeyBuilder() {
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        Collator instance = Collator.getInstance(locale);
        // Strength 0 is Collator.PRIMARY, so only base letters count: case and accents are ignored
        // when runs are compared.
        instance.setStrength(0);
        this.collator = instance;
    }

    public final NaturalSortKey buildSortKey(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        ArrayList list = new ArrayList<>();
        int endIndex;
        for (int startIndex = 0; startIndex < text.length(); startIndex = endIndex) {
            // split the text into alternating runs of ASCII digits and other characters
            char first = text.charAt(startIndex);
            // Only '0' through '9' start a digit run, since ':' is the character right after '9'.
            // Example: "file007b" splits into "file", "007" and "b".
            int digitRun = '0' <= first && first < ':' ? 1 : 0;
            for (endIndex = startIndex + 1; endIndex < text.length(); endIndex++) {
                char next = text.charAt(endIndex);
                if (('0' <= next && next < ':' ? 1 : 0) != digitRun) {
                    break;
                }
            }
            String part = text.substring(startIndex, endIndex);
            Intrinsics.checkNotNullExpressionValue(part, "substring(...)");
            if (part.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            String zeros;
            // Example: "007" keeps "7" and "000" becomes "0", so both compare as numbers
            // regardless of padding; other runs keep a null here.
            if (Character.isDigit(part.charAt(0))) {
                zeros = StringsKt.trimStart(part, '0');
                if (zeros.length() == 0) {
                    zeros = "0";
                }
            } else {
                zeros = null;
            }
            CollationKey collationKey = this.collator.getCollationKey(part);
            Intrinsics.checkNotNullExpressionValue(collationKey, "getCollationKey(...)");
            list.add(new SortKey(zeros, collationKey));
        }
        // An empty string gives a key with no parts.
        SortKey[] keys = (SortKey[]) list.toArray(new SortKey[0]);
        return new NaturalSortKey(keys);
    }
}
