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
 * Media3's default audio processor chain (the caller's processors, then silence skipping and
 * speed), as it stood in MultiTask (kind 9): a copy of library code that stays in pending/ and is
 * not built.
 */
public final class AudioProcessorChainCopy {
    public final int kind;
    public Object source;
    public Object target;
    public Object helper;

    public AudioProcessorChainCopy(AudioStage[] stages) {
        this.kind = 9;
        SilenceSkippingStage silenceStage = new SilenceSkippingStage();
        SpeedStage speedStage = new SpeedStage(false);
        // There is room for the caller's stages plus two: the caller's come first, then silence
        // skipping, then speed. With three stages the array has five slots, with silence at 3 and
        // speed at 4.
        AudioStage[] allStages = new AudioStage[stages.length + 2];
        this.source = allStages;
        System.arraycopy(stages, 0, allStages, 0, stages.length);
        this.target = silenceStage;
        this.helper = speedStage;
        allStages[stages.length] = silenceStage;
        allStages[stages.length + 1] = speedStage;
    }

}
