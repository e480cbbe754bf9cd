package app.core;

import okhttp3.Protocol;
import okio.ByteString;
import okio.Buffer;
import kotlin.text.Charsets;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import java.util.Objects;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.ranges.IntRange;
import app.core.r60;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.Pair;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

/**
 * Guava's AbstractFuture.AtomicHelper (the abstract half of CommonUtils3 that FieldUpdaterHelper fills), as the app carried it; the app uses the real Guava, so this copy stays in pending/ and is not built.
 */
public abstract class GuavaAtomicHelperCopy {
    // Atomic access to future state, supplied by subclasses.
    public abstract void putThread(WaiterNode waiter, Thread thread);

    public abstract void putNextWaiter(WaiterNode waiter, WaiterNode next);

    public abstract boolean compareAndSetWaiters(FutureState future, WaiterNode expect, WaiterNode update);

    public abstract boolean compareAndSetListeners(FutureState future, ListenerNode expect, ListenerNode update);

    public abstract boolean compareAndSetValue(FutureState future, Object expect, Object update);

    public static long[] concatLongArrays(long[]... arrays) {
        long length = 0;

        for (long[] array : arrays) {
            length += array.length;
        }

        // Summing as long and comparing with the int cast detects totals above Integer.MAX_VALUE
        // before allocating.
        int result = (int) length;
        Preconditions.checkArgument(result == length,
                "the total number of elements (%s) in the arrays must fit in an int",
                length);

        int offset = 0;
        long[] all = new long[result];
        for (long[] array : arrays) {
            System.arraycopy(array, 0, all, offset, array.length);
            offset += array.length;
        }
        return all;
    }
}
