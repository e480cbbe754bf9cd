package app.core;

import android.graphics.Bitmap;

public final class BitmapWrapper {
    public final Bitmap bitmap;

    /**
     * Rejects a null bitmap, so the field is never null.
     */
    public BitmapWrapper(Bitmap bitmap) {
        Checks.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
    }
}
