/*
 * LRU cache of bitmaps keyed by string, where maxSize counts bytes because sizeOf reports each
 * bitmap's byte count.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.LruCache;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapCache extends LruCache {
    // Entries are weighed by the bitmap's byte count.
    @Override
    public final int sizeOf(Object key, Object value) {
        // A non-String key or non-Bitmap value fails at the cast, and nulls are rejected by the
        // checks.
        String str = (String) key;
        Bitmap bitmap = (Bitmap) value;
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(bitmap, "value");
        return bitmap.getByteCount();
    }

    public BitmapCache(int maxSize) {
        super(maxSize);
    }
}
