/*
 * Strips a margin marker from multi-line text. The text is split into lines. Each kept line that
 * starts with optional whitespace followed by a vertical bar loses everything up to and including
 * that bar. Lines without the marker are kept unchanged, and the kept lines are joined by
 * ListOps.joinTo into one string.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class StringMargins extends IconRegistry {
    /**
     * Example: for the lines "  |a" and " b", the first line's marker is found after two
     * whitespace characters, so it becomes "a". The second line has no bar and stays " b".
     */
    public static String trimMargin(String rawString) {
        Intrinsics.checkNotNullParameter(rawString, "<this>");
        if (StringsKt.isBlank("|")) {
            throw new IllegalArgumentException("marginPrefix must be non-blank string.");
        }
        List lines = SequenceOps.toList(StringsKt.lineSequence(rawString));
        int length = rawString.length();
        lines.size();
        int lastIndex = IndexOps.lastIndex(lines);
        ArrayList kept = new ArrayList<>();
        int index = 0;
        for (Object obj : lines) {
            int next = index + 1;
            String stripped = null;
            if (index < 0) {
                IndexOps.throwIndexOverflow();
                throw null;
            }
            String str = (String) obj;
            // Blank first and last lines are dropped.
            if (index != 0 && index != lastIndex || !StringsKt.isBlank(str)) {
                int length2 = str.length();
                int i3 = 0;
                while (true) {
                    if (i3 >= length2) {
                        // -1 marks a line that is all whitespace. Such a line between the first
                        // and last is kept unchanged, because startsWith is never tried on it.
                        i3 = -1;
                        break;
                    }
                    if (!AppUtils.isWhitespace(str.charAt(i3))) {
                        break;
                    }
                    i3++;
                }
                if (i3 != -1 && StringsKt.startsWith(str, "|", i3, false)) {
                    stripped = str.substring("|".length() + i3);
                    Intrinsics.checkNotNullExpressionValue(stripped, "substring(...)");
                }
                if (stripped == null) {
                    stripped = str;
                }
            }
            if (stripped != null) {
                kept.add(stripped);
            }
            index = next;
        }
        StringBuilder sb = new StringBuilder(length);
        ListOps.joinTo(kept, sb);
        return sb.toString();
    }
}
