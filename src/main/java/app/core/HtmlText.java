/*
 * Turns HTML into plain text. Tags are removed first, then each entity match is rewritten by a
 * replacement function, and surrounding whitespace is trimmed from the result.
 */
package app.core;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class HtmlText {
    public static final Regex tagPattern = new Regex("<[^>]+>");
    public static final Regex entityPattern = new Regex("&(#x[0-9a-fA-F]+|#[0-9]+|amp|lt|gt|quot|apos|nbsp);");

    public static String stripHtml(String input) {
        String withoutTags = tagPattern.replace(input, "");
        ActionDispatcher5 processor = new ActionDispatcher5(24);
        return StringsKt.trim(entityPattern.replace(withoutTags, processor)).toString();
    }
}
