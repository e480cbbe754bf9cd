package app.core;

import java.util.Objects;

/**
 * Key of a TextCache entry: the text, the width in whole pixels it was laid out for, and the text
 * size. A cache keeps one of these as its reusable lookup key.
 */
public final class TextCacheKey {
    public String label;
    public int count;
    public float weight;

    public TextCacheKey(String label, int count, float weight) {
        this.label = label;
        this.count = count;
        this.weight = weight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextCacheKey)) {
            return false;
        }
        TextCacheKey key = (TextCacheKey) other;
        return this.count == key.count && Float.compare(this.weight, key.weight) == 0 && Objects.equals(this.label, key.label);
    }

    @Override
    public final int hashCode() {
        return (((this.label == null ? 0 : this.label.hashCode()) * 31) + this.count) * 31 + Float.floatToIntBits(this.weight);
    }

    @Override
    public final String toString() {
        return "TextCacheKey(label=" + this.label + ", count=" + this.count + ", weight=" + this.weight + ')';
    }
}
