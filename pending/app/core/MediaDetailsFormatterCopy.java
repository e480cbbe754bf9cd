package app.core;

import android.content.Context;
import android.os.Build;
import bg.orbit.tv.R;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Library members that stood in MediaDetailsFormatter, moved out unchanged: Media3's image decoder format support and emoji2's font metadata loader. A copy of the libraries' code that stays out of the build with the other library copies.
 */
public final class MediaDetailsFormatterCopy {
    /**
     * Returns all zeros when the format has no MIME type or k00.m rejects it. A supported image
     * gives 4 in the first position, any other image gives 1. HEIC/HEIF need API 26 and AVIF needs
     * API 34; on older releases they get 1.
     */
    public static int getImageFormatSupport(ZC format) {
        if (format.n == null) {
            return CommonUtils.createCapabilities(0, 0, 0, 0);
        }
        if (!k00.m(format.n)) {
            return CommonUtils.createCapabilities(0, 0, 0, 0);
        }
        String str = format.n;
        str.getClass();
        switch (str) {
            case "image/heic":
            case "image/heif":
                if (Build.VERSION.SDK_INT >= 26) {
                    return CommonUtils.createCapabilities(4, 0, 0, 0);
                }
                break;
            case "image/jpeg":
            case "image/webp":
            case "image/bmp":
            case "image/png":
                return CommonUtils.createCapabilities(4, 0, 0, 0);
            case "image/avif":
                if (Build.VERSION.SDK_INT >= 34) {
                    return CommonUtils.createCapabilities(4, 0, 0, 0);
                }
                break;
        }
        return CommonUtils.createCapabilities(1, 0, 0, 0);
    }

    public void load(ArrayCopies arrayCopies) {
        ThreadFactoryImpl threadFactoryImpl = new ThreadFactoryImpl(0, "EmojiCompatInitializer");
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Creates threads on demand, never more than one, and an idle one stops after 15 seconds.
        // The queue is unbounded, so tasks wait instead of being rejected.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, new LinkedBlockingDeque(), threadFactoryImpl);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new TaskRunner(8, this, arrayCopies, threadPoolExecutor));
    }
}
