package app.core;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.text.Regex;

/**
 * Accepts a JSON string of minLength to maxLength characters, matching pattern when one is given.
 */
public final class StringParam extends ValidatorBase {
    public final int minLength;
    public final int maxLength;
    public final Regex pattern;

    public StringParam(int minLength, int maxLength, Regex pattern) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.pattern = pattern;
    }

    /** Any string up to maxLength, the empty one included; mask is the callers' defaults mask. */
    public StringParam(int maxLength, Regex pattern, int mask) {
        this(0, maxLength, pattern);
    }

    @Override
    public final boolean matches(String path, JsonElement value) {
        if (!(value instanceof JsonPrimitive) || !(((JsonPrimitive) value).value instanceof String)) {
            return false;
        }
        String text = value.getAsString();
        int length = text.length();
        return minLength <= length && length <= maxLength && (pattern == null || pattern.matches(text));
    }

    @Override
    public final String getTypeName() {
        return minLength > 0 ? "non-empty string" : "string";
    }

    @Override
    public final String getDescription() {
        String text = (minLength > 0 ? "a non-empty string" : "a string") + " of at most " + maxLength + " characters";
        return pattern == null ? text : text + " matching " + pattern.getPattern();
    }

    @Override
    public final Map toMap() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("type", "string");
        if (minLength > 0) {
            map.put("minLength", minLength);
        }
        map.put("maxLength", maxLength);
        if (pattern != null) {
            map.put("pattern", pattern.getPattern());
        }
        return map;
    }
}
