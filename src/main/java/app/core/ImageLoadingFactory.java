package app.core;

import android.content.Context;

/**
 * Makes the image cache that every poster, logo and thumbnail loader of the process shares
 * (MemoryCache.instance): a memory cache of decoded bitmaps, an eighth of the heap at most 64 MiB,
 * over the application's disk cache.
 */
public final class ImageLoadingFactory {
    private ImageLoadingFactory() {
    }

    public static MemoryCache create(Context context) {
        long bytes = Math.min(Runtime.getRuntime().maxMemory() / 8, 64L * 1024 * 1024);
        return new MemoryCache(new AppContextHolder2(context.getApplicationContext()), (int) bytes);
    }
}
