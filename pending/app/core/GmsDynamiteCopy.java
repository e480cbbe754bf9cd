package app.core;

import androidx.media3.common.MediaItem;
import okhttp3.Headers;
import okhttp3.Handshake;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.EdgeEffect;
import androidx.media3.common.Player;
import bg.orbit.tv.R;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.Continuation;

/**
 * Play services' dynamite module class loader and its google_app_id lookup, as the app carried them in HttpUtils; no Play services run here, so this copy stays in pending/ and is not built.
 */
public final class GmsDynamiteCopy {
    public static ClassLoader dynamiteClassLoader;

    public static Thread dynamiteThread;

    // Finds or starts the shared "GmsDynamite" thread and returns its context class loader.
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = HttpUtils.dynamiteThread;
            ClassLoader loader = null;
            lookup: {
                if (thread == null) {
                    ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                    if (mainGroup == null) {
                        thread = null;
                    } else {
                        // Locks on Void.class, which is shared process-wide, so the group and
                        // thread search below runs under one lock for all code that uses that same
                        // lock.
                        synchronized (Void.class) {
                            created: {
                                Throwable error;
                                failed: {
                                    ThreadGroup group;
                                    try {
                                        // The array is sized from an activeCount-style estimate;
                                        // groups created after this snapshot are left out by
                                        // enumerate, and this call may then create a second
                                        // "dynamiteLoader" group.
                                        int groupCount = mainGroup.activeGroupCount();
                                        ThreadGroup[] groups = new ThreadGroup[groupCount];
                                        mainGroup.enumerate(groups);
                                        int threadIndex = 0;
                                        int groupIndex = 0;
                                        while (true) {
                                            if (groupIndex >= groupCount) {
                                                group = null;
                                                break;
                                            }
                                            group = groups[groupIndex];
                                            if ("dynamiteLoader".equals(group.getName())) {
                                                break;
                                            }
                                            groupIndex++;
                                        }
                                        if (group == null) {
                                            // Only reached when no child group of the main
                                            // thread's group is named "dynamiteLoader"; the new
                                            // group is a child of that main group.
                                            group = new ThreadGroup(mainGroup, "dynamiteLoader");
                                        }
                                        int threadCount = group.activeCount();
                                        Thread[] threads = new Thread[threadCount];
                                        group.enumerate(threads);
                                        while (true) {
                                            if (threadIndex >= threadCount) {
                                                thread = null;
                                                break;
                                            }
                                            thread = threads[threadIndex];
                                            if ("GmsDynamite".equals(thread.getName())) {
                                                break;
                                            }
                                            threadIndex++;
                                        }
                                        // An existing "GmsDynamite" thread is reused as is; only a
                                        // thread created here gets its context loader set to null
                                        // and is started.
                                        if (thread != null) {
                                            break created;
                                        }
                                    } catch (SecurityException e) {
                                        error = e;
                                        thread = null;
                                        break failed;
                                    }
                                    try {
                                        thread = new ReleaseThread(group, "GmsDynamite");
                                    } catch (SecurityException e) {
                                        error = e;
                                        break failed;
                                    }
                                    try {
                                        // The loader is cleared before start() because it can only
                                        // be read back through getContextClassLoader below.
                                        thread.setContextClassLoader(null);
                                        thread.start();
                                        break created;
                                    } catch (SecurityException e) {
                                        error = e;
                                    }
                                }
                                String message = error.getMessage();
                                // 39 is the length of "Failed to enumerate thread/threadgroup ",
                                // so the builder fits the text; a null message counts as the four
                                // chars of "null".
                                int capacity = String.valueOf(message).length() + 39;
                                Log.w("DynamiteLoaderV2CL",
                                        new StringBuilder(capacity).append("Failed to enumerate thread/threadgroup ")
                                        .append(message).toString());
                            }
                        }
                    }
                    // Stored even when null, so the next call searches again instead of reusing a
                    // missing thread.
                    HttpUtils.dynamiteThread = thread;
                    if (thread == null) {
                        break lookup;
                    }
                }
                synchronized (thread) {
                    try {
                        // Reads the field set just above, which at this point is the same object
                        // as thread.
                        loader = HttpUtils.dynamiteThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        String message = e.getMessage();
                        // 41 is the length of "Failed to get thread context classloader ".
                        int capacity = String.valueOf(message).length() + 41;
                        Log.w("DynamiteLoaderV2CL",
                                new StringBuilder(capacity).append("Failed to get thread context classloader ")
                                .append(message).toString());
                    }
                }
            }
            dynamiteClassLoader = loader;
        }
        return dynamiteClassLoader;
    }

    /**
     * An empty package name falls back to the context's resource package. A missing resource gives
     * null.
     */
    public static String getGoogleAppId(Context context, String packageName) {
        Intrinsics.checkNotNull(context);
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("google_app_id", "string",
                TextUtils.isEmpty(packageName) ? CommonChecks.getResourcePackageName(context) : packageName);
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
