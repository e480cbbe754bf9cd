/*
 * Decodes images on a background executor and hands back ListenableFutures. canHandle reports
 * which MIME types the running Android version can decode, and decodeBytes and loadFuture wrap a
 * byte array or a Uri in a DecodeTask and submit it. Instances built from a DecoderConfig take
 * their executor from the static decoderFactory supplier and their size limit and hardware flag
 * from the config.
 */
package app.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.base.Supplier;

public final class ImageDecoder implements UriFutureLoader {
    public static final Supplier decoderFactory = FormatSupport2.lazy(new DefaultDecoderFactory(0));
    public final TaskExecutor executor;
    public final ServiceHub resources;
    public final BitmapFactory.Options decodeOptions;
    public final int maxDimension;
    public final boolean useHardware;

    public ImageDecoder(TaskExecutor taskExecutor, ServiceHub serviceHub, BitmapFactory.Options options) {
        this.executor = taskExecutor;
        this.resources = serviceHub;
        this.decodeOptions = options;
        this.maxDimension = 4096;
        this.useHardware = false;
    }

    @Override // app.core.UriFutureLoader
    public final boolean canHandle(String str) {
        boolean z;
        String tag = MediaUtil.TAG;
        switch (str) {
            // AVIF needs API 34 and HEIC/HEIF API 26; anything not listed, including upper-case
            // spellings, is rejected, and a null type throws at the switch.
            case "image/avif":
                z = Build.VERSION.SDK_INT >= 34;
                break;
            case "image/bmp":
            case "image/jpeg":
            case "image/png":
            case "image/webp":
                z = true;
                break;
            case "image/heic":
            case "image/heif":
                z = Build.VERSION.SDK_INT >= 26;
                break;
            default:
                z = false;
                break;
        }
        if (z) {
            return true;
        }
        return false;
    }

    public final ListenableFuture decodeBytes(byte[] bytes) {
        // The trailing 0 here and 1 in loadFuture pair with the byte-array and Uri sources.
        DecodeTask decodeTask = new DecodeTask(this, bytes, 0);
        TaskExecutor taskExecutor = this.executor;
        // The executor must also be a FutureTaskRunner, or this cast fails.
        return ((FutureTaskRunner) taskExecutor).submitListenable(decodeTask);
    }

    @Override // app.core.UriFutureLoader
    public final ListenableFuture loadFuture(Uri uri) {
        DecodeTask decodeTask = new DecodeTask(this, uri, 1);
        TaskExecutor taskExecutor = this.executor;
        return ((FutureTaskRunner) taskExecutor).submitListenable(decodeTask);
    }

    public ImageDecoder(DecoderConfig decoderConfig) {
        Context context = (Context) decoderConfig.context;
        this.resources = new ServiceHub(context, 23);
        TaskExecutor taskExecutor = (TaskExecutor) decoderFactory.get();
        // getClass() makes a null executor from the supplier fail at once instead of later.
        taskExecutor.getClass();
        this.executor = taskExecutor;
        this.decodeOptions = null;
        this.maxDimension = decoderConfig.maxDimension;
        this.useHardware = decoderConfig.useHardware;
    }
}
