package app.core;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import java.util.Collections;
import java.util.Objects;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import com.google.common.base.Preconditions;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One object serves many unrelated roles. The constructor records a role number in type and puts
 * the backing object in target. Each method casts target to the type it needs, so calling a method
 * meant for another role fails with ClassCastException. Its library roles are kept in
 * MultiWrapperCopy.
 */
public final class MultiWrapper implements BillingStateListener {

    public final int type;
    public Object target;

    public MultiWrapper(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public void resetFlag() {
        ((BillingManager) target).premiumStatus = Boolean.FALSE;
    }

    public void onResult(ResponseStatus result) {
        Intrinsics.checkNotNullParameter(result, "result");
        ((BillingManager) target).finishConnect(result.responseCode == 0);
    }

    /**
     * Role 28, the muxer factory of a media download: every muxer writes its MP4 into the stream held in target.
     * path is only null-checked.
     */
    public androidx.media3.muxer.Muxer createMuxer(String path) throws androidx.media3.muxer.MuxerException {
        Intrinsics.checkNotNullParameter(path, "path");
        return new StreamMuxer((java.io.OutputStream) target);
    }

    /**
     * The generic cast is erased, so any Throwable is rethrown as is. The return type lets callers
     * write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
