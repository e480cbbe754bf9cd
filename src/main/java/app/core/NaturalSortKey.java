package app.core;

import java.util.Arrays;

/**
 * A natural sort key: the text split into digit and non-digit runs. Digit runs compare by their
 * numeric value ("7" before "10"), other runs by their collation key; when one key is a prefix of
 * the other, the shorter sorts first.
 */
public final class NaturalSortKey implements Comparable<NaturalSortKey> {
    public final SortKey[] parts;

    public NaturalSortKey(SortKey[] parts) {
        this.parts = parts;
    }

    @Override
    public int compareTo(NaturalSortKey other) {
        int count = Math.min(this.parts.length, other.parts.length);
        for (int i = 0; i < count; i++) {
            SortKey a = this.parts[i];
            SortKey b = other.parts[i];
            int result;
            if (a.text != null && b.text != null) {
                // Both runs are digits without leading zeros: the longer number is the larger.
                result = Integer.compare(a.text.length(), b.text.length());
                if (result == 0) {
                    result = a.text.compareTo(b.text);
                }
            } else {
                result = a.key.compareTo(b.key);
            }
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(this.parts.length, other.parts.length);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NaturalSortKey && compareTo((NaturalSortKey) other) == 0;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{this.parts.length});
    }
}
