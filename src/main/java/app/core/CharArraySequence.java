/*
 * CharSequence over a char array. charAt and length read the array directly, while toString builds
 * its String once and reuses it, so later edits to chars don't show in toString.
 */
package app.core;

public final class CharArraySequence implements CharSequence {
    public char[] chars;
    public String cached;

    @Override // java.lang.CharSequence
    public final char charAt(int index) {
        return this.chars[index];
    }

    @Override // java.lang.CharSequence
    public final int length() {
        return this.chars.length;
    }

    @Override // java.lang.CharSequence
    public final CharSequence subSequence(int start, int end) {
        // end is exclusive: (2, 5) gives the three chars at 2, 3 and 4.
        return new String(this.chars, start, end - start);
    }

    @Override // java.lang.CharSequence
    public final String toString() {
        if (this.cached == null) {
            this.cached = new String(this.chars);
        }
        return this.cached;
    }
}
