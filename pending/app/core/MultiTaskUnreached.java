package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;

import bg.orbit.tv.R;

import java.time.ZoneId;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Each instance plays one role, picked by kind and set only by the constructor; source, target and
 * helper hold that role's objects. Methods cast these fields for their own kind, so calling one on
 * an instance of another kind fails at the casts or on a null field.
 */
/**
 * MultiTask members that no app code reaches, kept here as written, out of the build: the constructors of kinds 2
 * and 8 (nothing calls them; kind 8's one caller, ChannelPlaybackController.createStreamProvider, is unreached itself)
 * and releaseResources (nothing calls it). They name classes the app does not have.
 */
final class MultiTaskUnreached {
    /** The members as they stood in the app's MultiTask. */
    static final class MultiTask {
    public final int kind;
    public Object source;
    public Object target;
    public Object helper;
    public MultiTask(BackendClient backend, LibraryIndex library, Action now) {
        this.kind = 2;
        Intrinsics.checkNotNullParameter(backend, "backend");
        Intrinsics.checkNotNullParameter(now, "now");
        this.source = backend;
        this.target = library;
        this.helper = now;
    }

    public void releaseResources() {
        Controller controller = (Controller) this.target;
        ClosableHandle handle = (ClosableHandle) this.source;
        // The nested finally blocks make each step run even if an earlier one throws: stop, then
        // disable, then close. If more than one throws, the last exception replaces the earlier
        // ones.
        try {
            ((Worker) this.helper).stop();
        } finally {
            try {
                controller.setEnabled(false);
            } finally {
                handle.close();
            }
        }
    }

    public MultiTask(RequestScope scope, RequestStore store, Long timestamp, RequestCallback callback) {
        this.kind = 8;
        this.source = store;
        this.target = timestamp;
        this.helper = callback;
    }

    }
}
