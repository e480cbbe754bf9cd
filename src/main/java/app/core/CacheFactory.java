package app.core;

import android.app.ActivityManager;
import android.content.Context;

import kotlin.Unit;

/**
 * Small fixed tasks chosen by kind: 1 and 8 do nothing (a sheet's close button, a registry
 * writer or a backup's finish step that has nothing to add), 9 makes the codec that
 * SharedCacheHolder keeps, 12 answers that a telemetry send may go on. create makes the image cache
 * that the guide's logos share.
 */
public final class CacheFactory implements ResultTask {
    public final int kind;

    public CacheFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 9:
                return new AesGcmCodec();
            case 12:
                return Boolean.TRUE;
            default:
                return Unit.INSTANCE;
        }
    }

    /** The logos' image cache: an eighth of the memory the app may use, in bytes. */
    public static MemoryCache create(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return new MemoryCache(new AppContextHolder2(context), manager.getMemoryClass() * 1024 * 1024 / 8);
    }
}
