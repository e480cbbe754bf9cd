/*
 * An immutable named value that holds either a number (kind 2, text null) or a string with a
 * caller-given kind; equality and hashing cover all four fields.
 */
package app.core;

import java.util.Objects;

public final class ParsedValue {
    public final int kind;
    public final String name;
    public final double number;
    public final String text;

    public ParsedValue(String name, double number) {
        this.name = name;
        this.kind = 2;
        this.number = number;
        this.text = null;
    }

    /**
     * Text values keep number at 0; a kind-1 value without a 0x or 0X prefix fails the argument
     * check.
     */
    public ParsedValue(String name, String value, int kind) {
        // Kind 1 values must be written in hexadecimal
        ArgumentChecks.checkArgument(kind != 1 || value.startsWith("0x") || value.startsWith("0X"));
        this.name = name;
        this.kind = kind;
        this.text = value;
        this.number = 0d;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedValue)) {
            return false;
        }
        ParsedValue that = (ParsedValue) other;
        // Double.compare makes NaN equal to itself and tells 0.0 from -0.0, unlike ==, keeping
        // equals consistent with hashCode's use of Double.valueOf.
        if (this.kind != that.kind || Double.compare(this.number, that.number) != 0) {
            return false;
        }
        return Objects.equals(this.name, that.name) && Objects.equals(this.text, that.text);
    }

    @Override
    public final int hashCode() {
        Integer kind = Integer.valueOf(this.kind);
        return Objects.hash(this.name, kind, Double.valueOf(this.number), this.text);
    }
}
