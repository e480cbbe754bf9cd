package app.core;

/**
 * Line break and indent that a writer puts between tokens; the codec writes compact JSON.
 */
public final class FormattingStyle {
    public static final FormattingStyle COMPACT = new FormattingStyle("", "");

    public final String newline;
    public final String indent;

    public FormattingStyle(String newline, String indent) {
        this.newline = newline;
        this.indent = indent;
    }
}
