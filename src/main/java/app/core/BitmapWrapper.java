/*
 * Holds one non-null Bitmap; the constructor rejects null with Kotlin's parameter check before
 * storing it.
 */
package app.core;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapWrapper {
    public final Bitmap bitmap;

    public BitmapWrapper(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
    }
}
