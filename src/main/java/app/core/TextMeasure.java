package app.core;

/**
 * A measured line of text: how many pixels it is wider than the space it was measured for
 * (negative when it fits), and the text ellipsized to that space.
 */
public final class TextMeasure {
    public final float overflow;
    public final String displayText;

    public TextMeasure(float overflow, String displayText) {
        this.overflow = overflow;
        this.displayText = displayText;
    }

    @Override
    public final String toString() {
        return "TextMeasure(overflow=" + this.overflow + ", displayText=" + this.displayText + ')';
    }
}
