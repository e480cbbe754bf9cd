package app.core;

import java.util.Map;
import kotlin.text.Regex;

/**
 * A rule that one JSON value of a request must meet: whether a value matches, its short type name,
 * the phrase an error message uses, and its JSON Schema form.
 */
public abstract class ValidatorBase {
    /** A JSON number written as a whole number: 5 and -3 pass, 5.0 and 1e3 do not. */
    public static final Regex INTEGER_PATTERN = new Regex("-?(0|[1-9][0-9]*)");
    public static final Companion Companion = new Companion();

    /** Whether the value at path meets the rule; nested rules may throw for their own part. */
    public abstract boolean matches(String path, JsonElement value);

    /** Short type name, e.g. "integer 0..10". */
    public abstract String getTypeName();

    /** The phrase after "must be", e.g. "an integer 0..10". */
    public abstract String getDescription();

    /** The rule as a JSON Schema map. */
    public abstract Map toMap();

    /** Throws InvalidArgumentException naming the path when the value does not match. */
    public final void validate(String path, JsonElement value) {
        if (!matches(path, value)) {
            throw new InvalidArgumentException(path, "Field '" + path + "' must be " + getDescription() + ".");
        }
    }

    public final void check(String path, JsonElement value) {
        validate(path, value);
    }

    public final String describe() {
        return getTypeName();
    }

    public static final class Companion {
        public final boolean isIntegerString(String text) {
            return INTEGER_PATTERN.matches(text);
        }
    }
}
