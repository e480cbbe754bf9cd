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
 * Media3's playback session factory wrapper that remembers the session names, as it stood in
 * MultiTask: a copy of library code that stays in pending/ and is not built.
 */
public final class PlaybackSessionRecorder implements PlaybackSessionFactory {
    public final int kind;
    public Object source;
    public Object target;
    public Object helper;

    /** Wraps factory; the audio session's name goes to target, the video one's to helper. */
    public PlaybackSessionRecorder(PlaybackSessionFactory factory) {
        this.kind = 0;
        this.source = factory;
    }

    /**
     * Delegates to the wrapped factory and records the audio session's name in target; the video
     * path uses helper.
     */
    @Override
    public Session createForAudio(TrackFormat format, LogSessionId logSessionId) {
        Session session = ((PlaybackSessionFactory) this.source).createForAudio(format, logSessionId);
        this.target = session.getName();
        return session;
    }

    @Override
    public Session createForVideo(TrackFormat format, Surface surface, boolean z, LogSessionId logSessionId) {
        Session session = ((PlaybackSessionFactory) this.source).createForVideo(format, surface, z, logSessionId);
        this.helper = session.getName();
        return session;
    }

}
