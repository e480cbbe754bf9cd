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
 * Firebase transport's send of the Play Billing library's log events, as it stood in MultiTask
 * (kind 27): a copy of library code that stays in pending/ and is not built.
 */
public final class BillingTransportLog {
    public final int kind;
    public Object source;
    public Object target;
    public Object helper;

    public BillingTransportLog(EventContext eventContext, PayloadEncoding encoding, EventTransport transport, AppComponent component) {
        this.kind = 27;
        this.source = eventContext;
        this.target = encoding;
        this.helper = component;
    }

    /**
     * Sends the encoded event through the app component's scheduler. A copy of the stored context
     * is made with the same name and extras but default priority, and the request is stamped from
     * the component's event and uptime clocks. The scheduler must be an ExecutorScheduler, and the
     * work runs on its executor, not on the caller's thread.
     */
    public void launchPurchase(EncodedEvent encodedEvent) {
        ResolverR resolverR = new ResolverR();
        AppComponent appComponent = (AppComponent) this.helper;
        EventContext transportContext = (EventContext) this.source;
        PayloadEncoding encoding = (PayloadEncoding) this.target;

        ScheduleRunner schedule = appComponent.scheduler;
        EventContextBuilder builderA = EventContext.builder();
        builderA.setName(transportContext.name);
        builderA.priority = EventPriority.DEFAULT;
        builderA.extras = transportContext.extras;
        EventContext transportContextS = builderA.build();

        Request requestT = new Request(1);
        requestT.metadata = new HashMap<>();
        requestT.eventMillis = appComponent.eventClock.getTime();
        requestT.uptimeMillis = appComponent.uptimeClock.getTime();
        requestT.transportName = "PLAY_BILLING_LIBRARY";
        requestT.payload = new Wrapper(encoding, encodedEvent.payload.bytes());
        requestT.code = null;
        TransportEvent eventD = requestT.build();

        ExecutorScheduler scheduler = (ExecutorScheduler) schedule;
        scheduler.executor.execute(new TaskRunner(scheduler, transportContextS, resolverR, eventD));
    }

}
