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
 * Play services' Tasks.await helpers, as the app carried them; no Play services run here, so this copy stays in pending/ and is not built.
 */
public final class GmsTasksCopy {
    /**
     * Success is checked first. A canceled task gives CancellationException, and any other outcome
     * wraps the task's exception.
     */
    public static Object getTaskResult(Event4 task) throws ExecutionException {
        if (task.isSuccessful())
            return task.getResult();

        if (task.canceled)
            throw new CancellationException("Task is already canceled");

        throw new ExecutionException(task.getException());
    }

    public static Object awaitTask(Event4 task) throws InterruptedException, ExecutionException {
        Preconditions.checkState(Looper.myLooper() != Looper.getMainLooper(), "Must not be called on the main application thread");
        // Also refused on a thread named GoogleApiHandler.
        Looper myLooper = Looper.myLooper();
        if (myLooper != null && Objects.equals(myLooper.getThread().getName(), "GoogleApiHandler")) {
            throw new IllegalStateException("Must not be called on GoogleApiHandler thread.");
        }

        boolean c;
        // A completed task returns at once without registering listeners.
        synchronized (task.lock) {
            c = task.completed;
        }

        if (c) {
            return getTaskResult(task);
        }

        // The same holder waits for success, failure and cancellation.
        Holder3 takeFirst = new Holder3(10);

        task.listeners.addListener(new TaskEventDispatcher((Executor) Constants.defaultPolicy, (SuccessCallback) takeFirst));

        task.flushIfComplete();

        task.listeners.addListener(new TaskEventDispatcher((Executor) Constants.defaultPolicy, (FailureCallback) takeFirst));

        task.flushIfComplete();

        task.listeners.addListener(new TaskEventDispatcher((Executor) Constants.defaultPolicy, (CanceledCallback) takeFirst));

        task.flushIfComplete();
        ((CountDownLatch) takeFirst.latch).await();
        return getTaskResult(task);
    }

    public static Object awaitTaskTimeout(Event4 task) throws InterruptedException, ExecutionException, TimeoutException {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        
        Preconditions.checkState(Looper.myLooper() != Looper.getMainLooper(), "Must not be called on the main application thread");
        Looper myLooper = Looper.myLooper();
        if (myLooper != null && Objects.equals(myLooper.getThread().getName(), "GoogleApiHandler")) {
            throw new IllegalStateException("Must not be called on GoogleApiHandler thread.");
        }

        Preconditions.checkNotNull(task, "Task must not be null");
        Preconditions.checkNotNull(timeUnit, "TimeUnit must not be null");

        boolean c;
        synchronized (task.lock) {
            c = task.completed;
        }

        if (c) {
            return getTaskResult(task);
        }

        Holder3 takeFirst = new Holder3(10);

        task.listeners.addListener(new TaskEventDispatcher((Executor) Constants.defaultPolicy, (SuccessCallback) takeFirst));

        task.flushIfComplete();

        task.listeners.addListener(new TaskEventDispatcher((Executor) Constants.defaultPolicy, (FailureCallback) takeFirst));

        task.flushIfComplete();

        task.listeners.addListener(new TaskEventDispatcher((Executor) Constants.defaultPolicy, (CanceledCallback) takeFirst));

        task.flushIfComplete();

        // The wait is fixed at 30 seconds, after which TimeoutException is thrown.
        if (((CountDownLatch) takeFirst.latch).await(30000L, timeUnit)) return getTaskResult(task);

        throw new TimeoutException("Timed out waiting for Task");
    }
}
