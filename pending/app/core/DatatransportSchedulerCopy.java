package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import bg.orbit.tv.MainActivity;

import java.util.Collections;
import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.Hn;
import app.core.MJ;
import app.core.Yr;
import app.core.ar;
import app.core.k00;
import app.core.ol;
import app.core.t5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import com.google.common.base.Preconditions;
import okhttp3.internal.http.HttpMethod;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Firebase datatransport's scheduler factory (ChannelTaskHolder's Provider get() kind); the app uses the real library, so this copy stays in pending/ and is not built.
 */
public final class DatatransportSchedulerCopy {
    /** The kind as it stood in ChannelTaskHolder. */
    static final class ChannelTaskHolder implements EventSource {
    public Object filter;
    public Object source;
    public Object lookup;
    public Object sink;
    public Object index;

    @Override
    public final Object get() {
        // Builds a new TaskRunner on every call from the current provider values.
        return new TaskRunner((Executor) ((Provider4) this.filter).get(), (Scheduler) ((Provider4) this.lookup).get(), (TaggedHolder) ((TaggedHolder) this.source).get(), (SourceCloseable) ((Provider4) this.sink).get(), (Listener) ((Provider4) this.index).get());
    }
}
}
