/*
 * MultiTask is one holder class used for many unrelated jobs. Each constructor stores a fixed kind
 * number and up to three collaborators in the untyped slots source, target and helper. Each
 * instance method casts those slots back to the types one particular constructor put there, so
 * calling a method on an instance built by a different constructor fails with ClassCastException.
 * The methods cover several areas: routing agent tool calls, formatting programme timing text,
 * checking reminders, resolving channels and streams, moving stored channel ids after channel
 * moves, timing portal calls and reporting memory use.
 */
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

public final class MultiTask {

    /**
     * Process-wide monitor; applyChannelMoves holds it for its whole read, rewrite and delete of
     * channel_moves, so two runs in this process never interleave.
     */
    public static final Object databaseLock = new Object();
    public static final Object otherLock = new Object();
    /**
     * Fixed by the constructor that built the instance, from 1 to 31 in the constructors shown,
     * and never changed afterwards.
     */
    public final int kind;
    /**
     * The meaning of source, target and helper depends on the constructor; each method's casts
     * show which layout it expects.
     */
    public Object source;
    public Object target;
    public Object helper;

    public MultiTask(int kind) {
        this.kind = kind;
    }

    public MultiTask(int kind, Object value) {
        this.kind = kind;
        this.source = value;
    }

    /**
     * This layout stores the first argument in helper, the second in source and the third in
     * target, which is a different order from the five-argument constructor below.
     */
    public MultiTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.helper = first;
        this.source = second;
        this.target = third;
    }

    /**
     * The flag is not stored; it only makes this signature distinct from the four-argument one,
     * whose slot order is different.
     */
    public MultiTask(int kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.source = first;
        this.target = second;
        this.helper = third;
    }

    /**
     * Kind 13 starts with a fresh lock-like Object, an identity map and an empty HashMap;
     * decrementCount works on that HashMap in helper.
     */
    public MultiTask() {
        this.kind = 13;
        this.source = new Object();
        this.target = new IdentityHashMap<>();
        this.helper = new HashMap<>();
    }

    /**
     * Kind 7 serves createLink: source builds links directly and helper is the executor for the
     * background portal step.
     */
    public MultiTask(LinkFactory links, ActionDispatcher2 portal, ExecutorService background) {
        this.kind = 7;
        Intrinsics.checkNotNullParameter(background, "background");
        this.source = links;
        this.target = portal;
        this.helper = background;
    }

    /**
     * Kind 1 serves applyChannelMoves, which reads context, database and converter from these
     * three slots.
     */
    public MultiTask(Context context, LibraryDatabase store, Converter locale) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(store, "store");
        this.source = context;
        this.target = store;
        this.helper = locale;
    }

    /**
     * Kind 3 serves dispatchRequest; handles in helper is passed on only to AgentToolRouter for
     * tools with an empty path.
     */
    public MultiTask(Context context, AppComponent backend, HandleRegistry handles) {
        this.kind = 3;
        Intrinsics.checkNotNullParameter(backend, "backend");
        this.source = context;
        this.target = backend;
        this.helper = handles;
    }

    /** A recordings observer: the task scheduler, the step that reads a task for the audience, and the clock. */
    public MultiTask(RecordingScheduler3 scheduler, ActionHandler2 reader, ResultTask clock) {
        // validateReminder reads its current time by calling the clock stored in helper.
        this.kind = 31;
        this.source = scheduler;
        this.target = reader;
        this.helper = clock;
    }

    /**
     * Kind 14: the transport is not kept directly; it goes into a TaskRunner3 wrapped in
     * SynchronizedLazy, so that work is deferred until the lazy value is first asked for.
     */
    public MultiTask(SourceRepository library, ServiceFactory factory, Transport transport) {
        this.kind = 14;
        Intrinsics.checkNotNullParameter(library, "repository");
        Intrinsics.checkNotNullParameter(transport, "transport");
        this.source = library;
        this.target = factory;
        TaskRunner3 task = new TaskRunner3(6, this, transport);
        this.helper = new SynchronizedLazy(task);
    }

    /**
     * Kind 11 keeps the library in target and the parental gate in helper; resolveStream and
     * findSourceChannel instead read a SourceRepository from source.
     */
    public MultiTask(Context context, ParentalGate parental, SourceRepository library) {
        this.kind = 11;
        Intrinsics.checkNotNullParameter(library, "library");
        Intrinsics.checkNotNullParameter(parental, "parental");
        this.source = context;
        this.target = library;
        this.helper = parental;
    }

    /**
     * Kind 20 caches the time format and the medium date format that follow the device's user
     * settings; formatTimingSpan and getTimeFormat reset their time zone before each use.
     */
    public MultiTask(Context context) {
        this.kind = 20;
        this.source = context;
        this.target = android.text.format.DateFormat.getTimeFormat(context);
        this.helper = android.text.format.DateFormat.getMediumDateFormat(context);
    }

    /**
     * Kind 16: describeMemory calls the ResultTask in source to get the named counts it appends;
     * the main-looper Handler and TaskDispatcher are also built here.
     */
    public MultiTask(ResultTask stats) {
        this.kind = 16;
        this.source = stats;
        this.target = new Handler(Looper.getMainLooper());
        this.helper = new TaskDispatcher(10, this);
    }

    /**
     * Kind 23 keeps a schema list, the JSON values and an extra map; only schema is checked for
     * null.
     */
    public MultiTask(kotlin.collections.builders.ListBuilder schema, JsonObject values, LinkedHashMap extra) {
        this.kind = 23;
        Intrinsics.checkNotNullParameter(schema, "schema");
        this.source = schema;
        this.target = values;
        this.helper = extra;
    }

    /**
     * Kind 24 holds three views; only the first is checked for null.
     */
    public MultiTask(View view, View first, View second) {
        this.kind = 24;
        Intrinsics.checkNotNullParameter(view, "view");
        this.source = view;
        this.target = first;
        this.helper = second;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw
        // without a throws clause. The cast is erased at run time, so the original throwable,
        // checked or not, leaves unchanged. The declared return type lets callers write "throw
        // rethrow(e)" and end the path.
        throw (T) thrown;
    }

    /**
     * Routes a tool call in a fixed order: history tool names, then the recording file methods, then any
     * tool with an empty path to local tools, and everything else to the web API's storage routes with
     * its other routes (ApiRoutes) as fallback. A 2xx response becomes parsed JSON, and any other status throws
     * IllegalStateException carrying an error code. Every throwable, checked or not, leaves
     * unchanged through rethrow.
     */
    public JsonElement dispatchRequest(Tool tool, JsonObject arguments, SubtitleTask context) {
        try {
            // body starts as the full arguments object; the GET and config branches further down
            // may replace it before the storage call.
            JsonObject body = arguments;
            // This method expects the kind 3 layout: Context in source, AppComponent in target and
            // HandleRegistry in helper.
            Context appContext = (Context) this.source;
            AppComponent backend = (AppComponent) this.target;
            String path = tool.path;
            String method = tool.method;
            Intrinsics.checkNotNullParameter(arguments, "args");
            JsonMemberMap members = arguments.members;
            Set historyNames = HistoryMethods.METHODS.keySet();
            String name = tool.name;
            // History tools are matched by exact name against HistoryMethods.METHODS keys. A name
            // in that key set but missing from the switch falls through to unsupported_method.
            if (historyNames.contains(name)) {
                ViewingHistoryManager history = backend.history();
                Intrinsics.checkNotNullParameter(history, "history");
                Intrinsics.checkNotNullParameter(name, "name");
                switch (name) {
                    case "history.clear": {
                        String kind = arguments.get("kind").getAsString();
                        Intrinsics.checkNotNullExpressionValue(kind, "getAsString(...)");
                        // requestSync receives the kind argument as given; the reply is always the
                        // fixed object {"ok": true}.
                        history.requestSync(kind);
                        Codec encoder = new Codec();
                        Boolean ok = Boolean.TRUE;
                        JsonElement result = encoder.toJsonTree(MapsKt.mapOf(new Pair("ok", ok)));
                        Intrinsics.checkNotNullExpressionValue(result, "toJsonTree(...)");
                        return result;
                    }
                    case "history.list": {
                        // page must be a JSON number that getAsInt can read; the page object is
                        // serialized as it is.
                        JsonElement result = new Codec().toJsonTree(history.getHistoryPage(arguments.get("page").getAsInt()));
                        Intrinsics.checkNotNullExpressionValue(result, "toJsonTree(...)");
                        return result;
                    }
                    case "history.habits": {
                        String[] selectionArgs = new String[1];
                        // now comes from the history manager's clock, so the window and the "to"
                        // field use the same instant.
                        long now = ((Number) history.clock.call()).longValue();
                        ZoneId zone = ZoneId.systemDefault();
                        EventBus store = history.store;
                        // Thirty days in milliseconds: 30 * 86400000 = 2,592,000,000, which is
                        // above Integer.MAX_VALUE. The long literal keeps the product from
                        // overflowing int.
                        long since = now - 30 * 86400000L;
                        SourceRepository library = (SourceRepository) store.source;
                        ChannelAccess directory = (ChannelAccess) store.target;
                        LibraryDatabase viewingsDao = library.getDatabase();
                        selectionArgs[0] = String.valueOf(since);
                        // The query keeps viewings whose end is at or after the window start, in
                        // start order. Viewings that began before the window but ended inside it
                        // are still included.
                        Cursor cursor = viewingsDao.getReadableDatabase()
                                .rawQuery("SELECT subject,kind,channel_id,source_id,title,programme_start,started,ended FROM viewings WHERE ended>=? ORDER BY started",
                                        selectionArgs);
                        List viewings;
                        try {
                            List builder = CollectionsKt.createListBuilder();
                            while (cursor.moveToNext()) {
                                // The stored kind text is compared with each ViewingKind name. A
                                // row with no matching name ends with match null and is skipped,
                                // not failed.
                                Iterator kinds = ViewingKind.entries().iterator();
                                Object match;
                                do {
                                    if (!kinds.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = kinds.next();
                                } while (!Intrinsics.areEqual(((ViewingKind) match).name(), cursor.getString(1)));
                                ViewingKind viewingKind = (ViewingKind) match;
                                if (viewingKind != null) {
                                    String subject = cursor.getString(0);
                                    Intrinsics.checkNotNullExpressionValue(subject, "getString(...)");
                                    String channelId = cursor.getString(2);
                                    Intrinsics.checkNotNullExpressionValue(channelId, "getString(...)");
                                    String sourceId = cursor.getString(3);
                                    Intrinsics.checkNotNullExpressionValue(sourceId, "getString(...)");
                                    String title = cursor.getString(4);
                                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                                    long programmeStart = cursor.getLong(5);
                                    long started = cursor.getLong(6);
                                    long ended = cursor.getLong(7);
                                    builder.add(new ViewingState(subject, viewingKind, channelId, sourceId, title, programmeStart, started, ended));
                                }
                            }
                            viewings = CollectionsKt.build(builder);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(cursor, e);
                            }
                        }
                        cursor.close();
                        ChannelAccessPolicy snapshot = directory.current();
                        HashSet channelIds = new HashSet<>();
                        ListIterator idIterator = viewings.listIterator(0);
                        while (idIterator.hasNext()) {
                            String channelId = ((ViewingState) idIterator.next()).channelId;
                            // Blank channel ids are dropped, so partitionChannels is only asked
                            // about real ids; a set removes duplicates across viewings.
                            if (StringsKt.isBlank(channelId)) {
                                channelId = null;
                            }
                            if (channelId != null) {
                                channelIds.add(channelId);
                            }
                        }
                        // Only the first map of the partition result is used: channels the current
                        // access policy can resolve, keyed by id.
                        Map channelsById = (Map) directory.partitionChannels(snapshot, channelIds).getFirst();
                        Set blockedIds = ((ParentalGate) store.registry).getMediaSources();
                        ArrayList visible = new ArrayList<>();
                        ListIterator visibleIterator = viewings.listIterator(0);
                        while (visibleIterator.hasNext()) {
                            Object next = visibleIterator.next();
                            ViewingState viewing = (ViewingState) next;
                            String channelId = viewing.channelId;
                            String sourceId = viewing.sourceId;
                            // Only movie viewings pass their source id to isAllowed, so the source
                            // block list is checked for movies only; other kinds pass null.
                            if (viewing.kind != ViewingKind.MOVIE) {
                                sourceId = null;
                            }
                            if (ViewingHistoryManager.isAllowed(channelId, sourceId, channelsById, blockedIds)) {
                                visible.add(next);
                            }
                        }
                        Intrinsics.checkNotNullParameter(zone, "zone");
                        HashMap byTitle = new HashMap<>();
                        HashMap byChannel = new HashMap<>();
                        HashMap byFilm = new HashMap<>();
                        int visibleCount = visible.size();
                        int visibleIndex = 0;
                        while (visibleIndex < visibleCount) {
                            Object item = visible.get(visibleIndex);
                            visibleIndex++;
                            ViewingState viewing = (ViewingState) item;
                            long ended = viewing.ended;
                            String channelId = viewing.channelId;
                            String title = viewing.title;
                            // The same lower bound as the SQL filter, applied again to the visible
                            // list before grouping.
                            if (ended >= since) {
                                // Movies are grouped by title alone. Other viewings are grouped by
                                // channel id and, when they have a non-empty title, also by the
                                // (title, channel id) pair.
                                if (viewing.kind == ViewingKind.MOVIE) {
                                    Object stats = byFilm.get(title);
                                    if (stats == null) {
                                        stats = new HabitStats();
                                        byFilm.put(title, stats);
                                    }
                                    ((HabitStats) stats).add(viewing, zone);
                                } else {
                                    Object stats = byChannel.get(channelId);
                                    if (stats == null) {
                                        stats = new HabitStats();
                                        byChannel.put(channelId, stats);
                                    }
                                    ((HabitStats) stats).add(viewing, zone);
                                    if (title.length() > 0) {
                                        Pair key = new Pair(title, channelId);
                                        Object titleStats = byTitle.get(key);
                                        if (titleStats == null) {
                                            titleStats = new HabitStats();
                                            byTitle.put(key, titleStats);
                                        }
                                        ((HabitStats) titleStats).add(viewing, zone);
                                    }
                                }
                            }
                        }
                        // Title groups are ranked with a limit of 20, channels and films with 10.
                        // collectionSizeOrDefault only sizes the result lists, using 10 when the
                        // ranking is not a Collection.
                        Iterable topTitles = Rankings.top(byTitle, 20);
                        ArrayList titleHabits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topTitles, 10));
                        for (Map.Entry entry : (Iterable<Map.Entry>) topTitles) {
                            Pair key = (Pair) entry.getKey();
                            HabitStats stats = (HabitStats) entry.getValue();
                            String title = (String) key.getFirst();
                            String channelId = (String) key.getSecond();
                            int minutes = stats.totalMinutes();
                            // days is the number of distinct entries in the stats day set, not a
                            // span of dates.
                            int days = stats.days.size();
                            LinkedHashMap byHour = HabitStats.sorted(stats.byHour);
                            LinkedHashMap byDay = HabitStats.sorted(stats.byDay);
                            long lastSeen = stats.lastSeen;
                            titleHabits.add(new TitleHabit(title, channelId, minutes, days, byHour, byDay, lastSeen));
                        }
                        Iterable topChannels = Rankings.top(byChannel, 10);
                        ArrayList channelHabits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topChannels, 10));
                        for (Map.Entry entry : (Iterable<Map.Entry>) topChannels) {
                            String channelId = (String) entry.getKey();
                            HabitStats stats = (HabitStats) entry.getValue();
                            int minutes = stats.totalMinutes();
                            int days = stats.days.size();
                            LinkedHashMap byHour = HabitStats.sorted(stats.byHour);
                            LinkedHashMap byDay = HabitStats.sorted(stats.byDay);
                            long lastSeen = stats.lastSeen;
                            channelHabits.add(new ChannelHabit(channelId, minutes, days, byHour, byDay, lastSeen));
                        }
                        Iterable topFilms = Rankings.top(byFilm, 10);
                        ArrayList filmHabits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topFilms, 10));
                        for (Map.Entry entry : (Iterable<Map.Entry>) topFilms) {
                            String title = (String) entry.getKey();
                            HabitStats stats = (HabitStats) entry.getValue();
                            int minutes = stats.totalMinutes();
                            long lastSeen = stats.lastSeen;
                            filmHabits.add(new FilmHabit(minutes, lastSeen, title));
                        }
                        ArrayList namedTitles = new ArrayList<>();
                        int titleCount = titleHabits.size();
                        int titleIndex = 0;
                        while (titleIndex < titleCount) {
                            Object item = titleHabits.get(titleIndex);
                            titleIndex++;
                            TitleHabit habit = (TitleHabit) item;
                            Intrinsics.checkNotNullParameter(habit, "it");
                            // Title and channel habits whose channel is not in channelsById are
                            // dropped here, so they never appear in the response. Film habits are
                            // not filtered this way.
                            Channel channel = (Channel) channelsById.get(habit.channelId);
                            Pair named;
                            if (channel != null) {
                                named = new Pair(channel, item);
                            } else {
                                named = null;
                            }
                            if (named != null) {
                                namedTitles.add(named);
                            }
                        }
                        ArrayList namedChannels = new ArrayList<>();
                        int channelCount = channelHabits.size();
                        int channelIndex = 0;
                        while (channelIndex < channelCount) {
                            Object item = channelHabits.get(channelIndex);
                            channelIndex++;
                            ChannelHabit habit = (ChannelHabit) item;
                            Intrinsics.checkNotNullParameter(habit, "it");
                            Channel channel = (Channel) channelsById.get(habit.channelId);
                            Pair named;
                            if (channel != null) {
                                named = new Pair(channel, item);
                            } else {
                                named = null;
                            }
                            if (named != null) {
                                namedChannels.add(named);
                            }
                        }
                        // Response shape: window with from, to and timezone id, then titles,
                        // channels and films arrays, all dates formatted in the system zone.
                        JsonObject response = new JsonObject();
                        JsonObject window = new JsonObject();
                        window.addProperty("from", DateTimes.format(since, zone));
                        window.addProperty("to", DateTimes.format(now, zone));
                        window.addProperty("timezone", zone.getId());
                        response.add("window", window);
                        ValueList titles = new ValueList();
                        int namedTitleCount = namedTitles.size();
                        int namedTitleIndex = 0;
                        while (namedTitleIndex < namedTitleCount) {
                            Object item = namedTitles.get(namedTitleIndex);
                            namedTitleIndex++;
                            Pair named = (Pair) item;
                            Intrinsics.checkNotNullParameter(named, "named");
                            TitleHabit habit = (TitleHabit) named.getSecond();
                            JsonObject entry = new JsonObject();
                            entry.addProperty("title", habit.title);
                            Channel channel = (Channel) named.getFirst();
                            entry.add("channel", HabitsJson.gson.toJsonTree(MiscHelpers.channelSummary(channel)));
                            HabitsJson.putStats(entry, zone, habit.minutes, habit.days, habit.byHour, habit.byDay, habit.lastSeen);
                            titles.add(entry);
                        }
                        response.add("titles", titles);
                        ValueList channels = new ValueList();
                        int namedChannelCount = namedChannels.size();
                        for (int namedChannelIndex = 0; namedChannelIndex < namedChannelCount; namedChannelIndex++) {
                            Pair named = (Pair) namedChannels.get(namedChannelIndex);
                            Intrinsics.checkNotNullParameter(named, "named");
                            ChannelHabit habit = (ChannelHabit) named.getSecond();
                            JsonObject entry = new JsonObject();
                            Channel channel = (Channel) named.getFirst();
                            entry.add("channel", HabitsJson.gson.toJsonTree(MiscHelpers.channelSummary(channel)));
                            HabitsJson.putStats(entry, zone, habit.minutes, habit.days, habit.byHour, habit.byDay, habit.lastSeen);
                            channels.add(entry);
                        }
                        response.add("channels", channels);
                        ValueList films = new ValueList();
                        int filmCount = filmHabits.size();
                        int filmIndex = 0;
                        while (filmIndex < filmCount) {
                            Object item = filmHabits.get(filmIndex);
                            filmIndex++;
                            FilmHabit film = (FilmHabit) item;
                            Intrinsics.checkNotNullParameter(film, "film");
                            JsonObject entry = new JsonObject();
                            entry.addProperty("title", film.title);
                            entry.addProperty("minutes", film.minutes);
                            entry.addProperty("last", DateTimes.format(film.lastSeen, zone));
                            films.add(entry);
                        }
                        response.add("films", films);
                        return response;
                    }
                    case "history.remove": {
                        String id = arguments.get("id").getAsString();
                        Intrinsics.checkNotNullExpressionValue(id, "getAsString(...)");
                        history.removeViewing(id);
                        Codec encoder = new Codec();
                        Boolean ok = Boolean.TRUE;
                        JsonElement result = encoder.toJsonTree(MapsKt.mapOf(new Pair("ok", ok)));
                        Intrinsics.checkNotNullExpressionValue(result, "toJsonTree(...)");
                        return result;
                    }
                    default:
                        break;
                }
                // Reached only by a history tool name that none of the cases above handle.
                throw new IllegalStateException("unsupported_method");
            }
            if (RecordingsRpcHandler.fileMethods.contains(name)) {
                // Recording file methods run with a locale-wrapped context and the backend's
                // reminders; arguments and result cross through GsonBridge in both directions.
                Context localized = LocaleContexts.wrap(appContext, null);
                AppContextHolder holder = new AppContextHolder(localized, 0);
                RecordingProvider reminders = backend.getReminders();
                return GsonBridge.fromGson(new RecordingsRpcHandler(holder, reminders).invokeFile(name, GsonBridge.toGson(arguments), context));
            }
            // A tool with an empty path has no HTTP route, so local tools take it before any
            // request body is prepared.
            if (path.length() == 0) {
                HandleRegistry handles = (HandleRegistry) this.helper;
                return new AgentToolRouter(appContext, backend, handles).call(name, arguments, context);
            }
            // GET sends an empty body. Other methods send the "config" member when present, else
            // the whole arguments object.
            if (Intrinsics.areEqual(method, "GET")) {
                body = new JsonObject();
            } else if (members.containsKey("config")) {
                body = arguments.getAsJsonObject("config");
                Intrinsics.checkNotNullExpressionValue(body, "getAsJsonObject(...)");
            }
            RecordingStore account = backend.storageService();
            Context localized = LocaleContexts.wrap(appContext, null);
            AppContextHolder2 holder = new AppContextHolder2(localized);
            // The storage routes are tried first; a null result means no storage route matched and
            // the catalog routes are tried next.
            HttpResponse result = new StorageApi(account, holder).handleRequest(method, path, body);
            String errorCode;
            if (result == null) {
                SourceRepository library = backend.repository();
                ChannelAccess directory = backend.channels();
                GuideRepository favourites = backend.guide();
                ParentalGate parental = backend.parental();
                ContextHolder links = (ContextHolder) backend.screenState.getValue();
                errorCode = null;
                Context catalogContext = LocaleContexts.wrap(appContext, null);
                AppContextHolder2 catalogHolder = new AppContextHolder2(catalogContext);
                ApiRoutes catalog = new ApiRoutes(library, directory, favourites, parental, links, catalogHolder);
                Map query;
                // For GET, every argument member becomes a query parameter, converted with
                // getAsString. The initial capacity is mapCapacity of the member count but at
                // least 16; for example 3 members give 16.
                if (method.equals("GET")) {
                    Set entries = members.entrySet();
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    query = new LinkedHashMap<>(initialCapacity);
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        query.put(entry.getKey(), ((JsonElement) entry.getValue()).getAsString());
                    }
                } else {
                    query = MapsKt.emptyMap();
                }
                result = catalog.handle(method, path, query, body);
                // Neither route set handled the method and path.
                if (result == null) {
                    throw new IllegalStateException("unsupported_method");
                }
            } else {
                errorCode = null;
            }
            byte[] bytes = result.body;
            int status = result.status;
            // Any status from 200 to 299 counts as success; the body bytes are decoded as UTF-8
            // before parsing.
            if (200 <= status && status < 300) {
                return JsonParsing.parse(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
            }
            // The body's "code" is used only if the body parses as a JSON object and the code is
            // among AgentErrorCodes's codes. A parse failure, a missing code or an unknown code all
            // give operation_failed. For example, a body whose code "x" is not in the known set
            // throws "operation_failed".
            Object code;
            try {
                JsonElement codeElement = JsonParsing.parse(new String(bytes, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().get("code");
                if (codeElement != null) {
                    code = codeElement.getAsString();
                } else {
                    code = null;
                }
            } catch (Throwable e) {
                code = ResultKt.createFailure(e);
            }
            // A parse failure was turned into a Result failure above, and here it becomes null,
            // the same as a body with no code member.
            String reportedCode = (String) (code instanceof kotlin.Result.Failure ? null : code);
            if (reportedCode != null) {
                if (AgentErrorCodes.ERROR_MESSAGES.containsKey(reportedCode)) {
                    errorCode = reportedCode;
                }
                if (errorCode == null) {
                    errorCode = "operation_failed";
                }
            } else {
                errorCode = "operation_failed";
            }
            String message = errorCode.toString();
            throw new IllegalStateException(message);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public String formatTimingSpan(Programme programme) {
        // This method expects the kind 20 layout: Context in source, time format in target and
        // medium date format in helper.
        Context context = (Context) this.source;
        Intrinsics.checkNotNullParameter(programme, "programme");
        Date date = new Date(programme.getStart());
        Date date2 = new Date(programme.getEnd());
        DateFormat dateFormat = (DateFormat) this.helper;
        // The time zone is set again before each format, so a change of the device zone since
        // construction is picked up.
        dateFormat.setTimeZone(TimeZone.getDefault());
        String locale = dateFormat.format(date);
        dateFormat.setTimeZone(TimeZone.getDefault());
        String locale2 = dateFormat.format(date2);
        // Start and end are compared by their formatted date text. For example, 22:00 to 23:30 on
        // the same day uses the single-date string; 23:30 to 00:30 crosses midnight and uses the
        // two-date string.
        if (Intrinsics.areEqual(locale, locale2)) {
            String string = context.getString(R.string.programme_timing_span, locale,
                    getTimeFormat().format(date), getTimeFormat().format(date2));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        String string2 = context.getString(R.string.programme_timing_span_days, locale,
                getTimeFormat().format(date), locale2, getTimeFormat().format(date2));
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        return string2;
    }

    public void validateReminder(long startTime, long endTime, String name) {
        // longValue is the current time from the clock in helper; all bounds below are measured
        // from it.
        long longValue = ((Number) ((ResultTask) this.helper).call()).longValue();
        // Names must be non-blank and at most 200 characters long.
        if (StringsKt.isBlank(name) || name.length() > 200) {
            throw new IllegalArgumentException("invalid_reminder");
        }
        // start must be strictly in the future and end strictly after start; equal times are
        // rejected.
        if (startTime <= longValue || endTime <= startTime) {
            throw new IllegalArgumentException("invalid_reminder");
        }
        // 86400000 ms is 24 hours. A reminder from now + 1 h to now + 25 h lasts exactly 24 h and
        // passes; one more millisecond fails.
        if (endTime - startTime > 86400000L) {
            throw new IllegalArgumentException("invalid_reminder");
        }
        // 31622400000 ms is 366 days, the furthest ahead a reminder may start.
        if (startTime > longValue + 31622400000L) {
            throw new IllegalArgumentException("invalid_reminder");
        }
    }

    public Identifiable resolveForAudience(GuideChannel guideChannel, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        // The ServiceFactory in target is called for each request to get the channel access
        // service, so a fresh directory is used each time.
        ChannelAccess directory = (ChannelAccess) ((ServiceFactory) this.target).call();
        // listOfNotNull gives zero or one settings entries, so the map holds at most the channel's
        // own settings keyed by their id.
        Iterable iterable = CollectionsKt.listOfNotNull(guideChannel.settings);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map linkedHashMap = new LinkedHashMap<>(initialCapacity);
        for (Object next : iterable) {
            linkedHashMap.put(((ChannelSettings) next).getId(), next);
        }
        ChannelAccessPolicy snapshot = directory.buildSettingsFrom(linkedHashMap);
        // The policy is built only from this channel's settings. toFound combines the row with
        // whether its source is enabled, and checkAudience then decides against the requested
        // audience.
        return snapshot.checkAudience(snapshot.toFound(guideChannel.row, guideChannel.source.isEnabled()), audience);
    }

    public void applyChannelMoves() throws IOException {
        // This method expects the kind 1 layout: Context in source, LibraryDatabase in target and
        // Converter in helper.
        synchronized (MultiTask.databaseLock) {
            // A cheap check for any pending move; with none, the method returns without opening
            // any store.
            Cursor rawQuery = ((LibraryDatabase) this.target).getReadableDatabase().rawQuery("SELECT 1 FROM channel_moves LIMIT 1", null);
            boolean hasMoves;
            try {
                hasMoves = rawQuery.moveToFirst();
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(rawQuery, e);
                }
            }
            rawQuery.close();
            if (hasMoves) {
                Cursor cursorRawQuery = ((LibraryDatabase) this.target).getReadableDatabase()
                        .rawQuery("SELECT IFNULL(MAX(rowid),0) FROM channel_moves", null);
                long maxRowId;
                try {
                    cursorRawQuery.moveToFirst();
                    maxRowId = cursorRawQuery.getLong(0);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursorRawQuery, e);
                    }
                }
                cursorRawQuery.close();
                // The last watched channel id from the "viewer" preferences is added to the keys,
                // so it is remapped together with favourites.
                SharedPreferences sharedPreferences = ((Context) this.source).getSharedPreferences("viewer", Context.MODE_PRIVATE);
                FavoritesStore favouriteStore = new FavoritesStore((Context) this.source, 0);
                FavoritesStore watchlist = new FavoritesStore((Context) this.source, 1);
                TaskStore history = new TaskStore((Context) this.source, (Converter) this.helper);
                try {
                    String string = sharedPreferences.getString("last_channel", null);
                    LinkedHashSet favouriteIds = (LinkedHashSet) SetsKt.plus(favouriteStore.loadFavorites(), CollectionsKt.listOfNotNull(string));
                    Iterable entries = watchlist.loadGroups();
                    ArrayList watchlistIds = new ArrayList<>();
                    for (ChannelGroup entry : (Iterable<ChannelGroup>) entries) {
                        CollectionsKt.addAll(watchlistIds, entry.getIds());
                    }
                    // Keys come from favourites with the last channel, every id in the watchlist
                    // groups and the history store's channel ids, merged in insertion order
                    // without duplicates.
                    LinkedHashSet keysForUpdate = (LinkedHashSet) SetsKt.plus(SetsKt.plus(favouriteIds, watchlistIds), history.channelIds());
                    LinkedHashMap update = ((LibraryDatabase) this.target).resolveChannelMoves(keysForUpdate);
                    // When no stored id has a move, nothing is rewritten, but the processed
                    // channel_moves rows are still deleted below.
                    if (!update.isEmpty()) {
                        favouriteStore.updateFavorites(new MoveLookup(update, 2));
                        // The preference is rewritten only when the last channel itself moved.
                        if (string != null && update.containsKey(string)) {
                            ProfileUtils.editPreferencesOrThrow(sharedPreferences, new PrefsUpdate(14, string, update));
                        }
                        watchlist.applyIdMap(update);
                        // History rewrites run under the shared history lock.
                        synchronized (SyncLocks.history) {
                            history.update(new HistoryUpdate(25, history, update));
                        }
                    }
                } catch (Throwable e) {
                    // On failure the history store is closed with the error attached and the error
                    // is rethrown, so the delete is skipped and the moves remain for a retry.
                    try {
                        throw e;
                    } finally {
                        kotlin.jdk7.AutoCloseableKt.closeFinally(history, e);
                    }
                }
                kotlin.jdk7.AutoCloseableKt.closeFinally(history, null);
                ((LibraryDatabase) this.target).getWritableDatabase().delete("channel_moves", "rowid<=?", new String[]{String.valueOf(maxRowId)});
                return;
            }
        }
    }

    public GuideWindowResult resolveStream(GuideChannel guideChannel, GuideTimeSpan req, boolean allowPlayback, ResultTask callback) {
        // This method expects a SourceRepository in source, as stored by the kind 11 and kind 14
        // constructors.
        MediaProvider source = ((SourceRepository) this.source).getProvider(guideChannel.source);
        // When the span holds now, a Stalker portal answers with its short EPG around now.
        if (allowPlayback && (source instanceof StalkerProvider)) {
            return new GuideWindowResult(2, ((StalkerProvider) source).shortEpg(guideChannel.row));
        }
        // Otherwise archive programmes are fetched for the requested start and end, with the
        // callback passed on to the provider.
        return source.getArchivePrograms(guideChannel.row, req.startMs, req.endMs, callback);
    }

    public GuideChannel findSourceChannel(String sourceId, String channelId, Channel fallback) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        // This method also expects a SourceRepository in source.
        SourceRepository library = (SourceRepository) this.source;
        Config sourceConfig = library.getSource(sourceId);
        // An unknown source id gives null before the database is read.
        if (sourceConfig == null) {
            return null;
        }
        Channel channel = library.getDatabase().getChannel(sourceId, channelId);
        Channel channel2 = channel;
        // The stored channel wins; fallback is used only when the database has no row. With
        // neither, the result is null.
        if (channel2 == null) {
            if (fallback == null) {
                return null;
            }
            channel2 = fallback;
        }
        // Settings are looked up by the id of the channel actually chosen, which may be the
        // fallback's.
        return new GuideChannel(sourceConfig, channel2, library.getDatabase().getChannelSetting(channel2.getId()));
    }

    public String formatProgrammeTiming(Programme programme, long now) {
        Context context = (Context) this.source;
        Intrinsics.checkNotNullParameter(programme, "programme");
        ProgrammeTiming d = Schedules.timing(programme, now);
        int i = d.durationMinutes;
        // A duration of zero or less leaves out the duration part.
        Number number = i > 0 ? Integer.valueOf(i) : null;
        String strMj = number != null ? context.getResources().getQuantityString(R.plurals.programme_timing_duration, number.intValue(), number) : null;
        // filterNotNull drops the missing parts, so the joined text may hold one, two or three
        // parts: span, duration and remaining time.
        ArrayList parts = (ArrayList) ArraysKt.filterNotNull(new String[]{formatTimingSpan(programme), strMj, formatRemainingTime(d)});
        String string = context.getString(R.string.programme_timing_separator);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // A limit of -1 means the joined text is never truncated, so the "..." marker is not used.
        return CollectionsKt.joinToString(parts, string, "", "", -1, "...", null);
    }

    public void closeListener() {
        // This method expects the call in source, its response in target and the owning provider
        // in helper.
        okhttp3.Call subscription = (okhttp3.Call) this.source;
        subscription.cancel();
        ((okhttp3.Response) this.target).close();
        ((HttpSourceProvider) this.helper).calls.remove(subscription);
    }

    /**
     * Works on the kind 13 HashMap in helper, treating a missing key as 0.
     */
    public void decrementCount(String str) {
        HashMap<String, Integer> linkedHashMap = (HashMap) this.helper;
        Integer num = linkedHashMap.get(str);
        if (num == null) {
            num = 0;
        }
        // Counts never stay at zero or below: 2 becomes 1 and is stored, 1 becomes 0 and is
        // removed, and a missing key becomes -1 and the remove does nothing.
        int counterValue = num - 1;
        if (counterValue > 0) {
            linkedHashMap.put(str, counterValue);
        } else {
            linkedHashMap.remove(str);
        }
    }

    public DateFormat getTimeFormat() {
        DateFormat dateFormat = (DateFormat) this.target;
        // Resetting the zone on every call lets the cached format follow changes to the default
        // time zone.
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat;
    }

    public String describeMemory() {
        Runtime runtime = Runtime.getRuntime();
        ResultTask stats = (ResultTask) this.source;
        Object result;
        try {
            result = stats.call();
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // If stats.call() throws, the report simply has no counts.
        Map counts = (Map) (result instanceof kotlin.Result.Failure ? MapsKt.emptyMap() : result);
        // used is heap taken now: total memory the runtime holds minus its free part.
        long used = runtime.totalMemory() - runtime.freeMemory();
        long maxMemory = runtime.maxMemory();
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        StringBuilder builder = new StringBuilder("heap ");
        // Shifting right by 20 divides by 1,048,576 and rounds down, so 157,286,400 bytes show as
        // 150 MB.
        builder.append(used >> 20);
        builder.append('/');
        builder.append(maxMemory >> 20);
        builder.append(" MB, native ");
        builder.append(nativeHeapAllocatedSize >> 20);
        builder.append(" MB");
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            String key = (String) entry.getKey();
            int intValue = ((Number) entry.getValue()).intValue();
            builder.append(", ");
            // Newlines in count names become spaces, so the report stays on one line.
            builder.append(key.replace('\n', ' '));
            builder.append(' ');
            builder.append(intValue);
        }
        return builder.toString();
    }

    public String formatRemainingTime(ProgrammeTiming programmeTiming) {
        // A null remaining time gives null, which formatProgrammeTiming then leaves out.
        Number num = programmeTiming.remainingMinutes;
        if (num == null) {
            return null;
        }
        int count = num.intValue();
        return ((Context) this.source).getResources().getQuantityString(R.plurals.programme_timing_remaining, count, Integer.valueOf(count));
    }

    public ResolvedStream createLink(Channel channel, ArchiveKey trace) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        // Channels that do not use a portal get their link straight from the LinkFactory in
        // source, with no executor work and no timing.
        if (!channel.usesPortal()) {
            ResolvedStream stream = ((LinkFactory) this.source).create(channel);
            if (trace != null) {
                trace.log("link made without a portal call ch=" + channel.getName());
                return stream;
            }
            return stream;
        }
        // The background task is queued on the executor in helper before the timed call. If
        // queuing throws, the failure is dropped and the link is still requested.
        try {
            ((Executor) this.helper).execute(new TaskRunner(3, trace, channel, this));
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        // The link itself is produced by DispatchTask6 inside runTimed, so its request and answer
        // appear in the trace under create_link.
        return (ResolvedStream) runTimed(trace, "create_link", channel, new DispatchTask6(13, this, channel));
    }

    /**
     * The trace is optional; with null trace the action runs with no logging and the same result
     * or exception.
     */
    public static Object runTimed(ArchiveKey trace, String label, Channel channel, ResultTask action) {
        if (trace != null) {
            trace.log(label + " sent ch=" + channel.getName());
        }
        long jNanoTime = System.nanoTime();
        try {
            Object result = action.call();
            if (trace != null) {
                // Elapsed time comes from nanoTime divided by 1,000,000 and rounded down, so
                // 2,500,000 ns logs as ms=2.
                trace.log(label + " answered ok ms=" + (System.nanoTime() - jNanoTime) / 1000000);
                return result;
            }
            return result;
        } catch (Exception e) {
            if (trace != null) {
                Throwable serviceError;
                if (e instanceof ServiceException) {
                    serviceError = (ServiceException) e;
                } else {
                    serviceError = null;
                }
                String message;
                // A ServiceException's message is logged when it has one; otherwise the
                // exception's simple class name is used.
                if (serviceError == null || (message = serviceError.getMessage()) == null) {
                    message = e.getClass().getSimpleName();
                }
                trace.log(label + " answered error=" + message + " ms=" + (System.nanoTime() - jNanoTime) / 1000000);
            }
            // The original exception is rethrown after logging, so callers see the same failure.
            throw e;
        }
    }

    public static boolean hasChannels(Config source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // A source counts as having channels when feedKeys returns at least one key.
        return !ExtraEpgSettings.feedKeys(source).isEmpty();
    }

}
