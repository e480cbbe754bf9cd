/*
 * Static pass-through to Typeface.create with a base typeface, a weight and an italic flag.
 */
package app.core;

import android.graphics.Typeface;

public abstract class TypefaceCreator {
    public static Typeface createTypeface(Typeface object, int n, boolean b) {
        return Typeface.create(object, n, b);
    }
}
