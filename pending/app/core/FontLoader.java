/*
 * Loads a typeface synchronously for a list of font descriptors and keeps results in a shared
 * 16-entry cache keyed by a string built from the descriptors and a style. fetchFont checks the
 * cache first, then fetches the font files and turns the fetch status and per-file result codes
 * into a single status. It builds a typeface only when that status is 0, and caches the typeface
 * only if one was built. A single-worker executor, a lock object and a pending-request holder are
 * also created once as static state.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {

    public static final LruCache3 cache = new LruCache3(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final Holder2 pendingRequests;

    static {
        ThreadFactory2 threadFactory = new ThreadFactory2(1);
        // Zero core threads, at most one worker and an unbounded deque, so queued tasks run one at
        // a time; with core timeout allowed, an idle worker exits after 10 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new Holder2(0);
    }

    /**
     * Gives every id the same style suffix and puts semicolons between entries but not after the
     * last: ids "a" and "b" with i=400 give "a-400;b-400", and an empty list gives "".
     */
    public static String buildKey(int i, List list) {
        StringBuilder sb = new StringBuilder();
        int i2 = 0;
        while (i2 < list.size()) {
            sb.append(((FontInfo) list.get(i2)).id);
            sb.append("-");
            sb.append(i);
            if (i2 < list.size() - 1) {
                sb.append(";");
            }
            i2++;
        }
        return sb.toString();
    }

    /**
     * Returns a FontSpec holding either a typeface or a status: -1 if the provider package is not
     * found, -2 if the fetch status is 1, -3 for any other fetch status, a negative file code or a
     * null typeface, 1 if the first list has no files, or a positive file code. Trace sections are
     * closed in finally blocks, so they stay balanced on every early return.
     */
    public static FontSpec fetchFont(String key, Context context, List list, int style) {
        LruCache3 cache = FontLoader.cache;
        TraceUtils.beginSection("getFontSync");
        try {
            // A hit is returned without checking the list or the style, so the key must encode
            // both, as buildKey does.
            Typeface typeface = (Typeface) cache.get(key);
            if (typeface != null) {
                return new FontSpec(typeface);
            }
            int resultStatus = 0;
            FontResult result;
            try {
                result = FontFetcher.fetchFonts(context, list);
            } catch (PackageManager.NameNotFoundException e) {
                return new FontSpec(-1);
            }
            List fonts = result.fonts;
            int statusCode = result.statusCode;
            if (statusCode != 0) {
                resultStatus = statusCode == 1 ? -2 : -3;
            } else {
                // Only the first fetched list is checked for file results, even when several lists
                // came back.
                FontFile[] files = (FontFile[]) fonts.get(0);
                if (files == null || files.length == 0) {
                    resultStatus = 1;
                } else {
                    // The first non-zero file result decides; negative codes are reported as -3.
                    for (FontFile file : files) {
                        int code = file.resultCode;
                        if (code != 0) {
                            resultStatus = code < 0 ? -3 : code;
                            break;
                        }
                    }
                }
            }
            if (resultStatus != 0) {
                return new FontSpec(resultStatus);
            }
            Typeface typeface1;
            // The fallback builder is used only for several lists on API 29 or later; otherwise
            // only the first list is turned into a typeface.
            if (fonts.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                TraceUtils.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    typeface1 = TypefaceCompat2.impl.createFromFontInfoWithFallback(context, fonts, style);
                } finally {
                    Trace.endSection();
                }
            } else {
                FontFile[] files = (FontFile[]) fonts.get(0);
                TraceUtils.beginSection("TypefaceCompat.createFromFontInfo");
                try {
                    typeface1 = TypefaceCompat2.impl.createFromFontInfo(context, files, style);
                } finally {
                    Trace.endSection();
                }
            }
            // A null typeface is not cached, so the next call with the same key fetches again.
            if (typeface1 != null) {
                cache.put(key, typeface1);
                return new FontSpec(typeface1);
            }
            return new FontSpec(-3);
        } finally {
            Trace.endSection();
        }
    }
}
