/*
 * Holds a font either as a Typeface or as a font resource id; the unused one is null or 0.
 */
package app.core;

import android.graphics.Typeface;

public final class FontSpec {
    public final int fontResId;
    public final Typeface typeface;

    public FontSpec(Typeface typeface) {
        this.typeface = typeface;
        this.fontResId = 0;
    }

    public FontSpec(int fontResId) {
        this.typeface = null;
        this.fontResId = fontResId;
    }
}
