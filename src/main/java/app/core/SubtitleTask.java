/*
 * Runs one of several unrelated background or UI jobs, chosen by kind, behind a single ResultTask.
 * The jobs include agent lease checks, request dispatch, batched channel-setting edits with PIN
 * checks, backup export and import, folder and viewer actions, tab scrolling, subtitle login and
 * search, account tagging and a local catalogue search. The constructors fill four untyped slots.
 * Each branch of call() casts those slots to the types it expects, so a caller must fill them to
 * match the chosen kind, or the cast fails when call() runs. Any throwable from a branch leaves
 * call() unchanged through rethrow, which lets checked exceptions escape a method declared without
 * throws.
 */
package app.core;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import kotlin.Unit;
import app.core.ObjectTriple;
import app.core.StringNumberConversions;
import kotlin.Pair;
import app.core.TypeToken;
import kotlin.collections.EmptyList;
import app.core.JsonElement;
import app.core.JsonObject;
import app.core.Codec;

import java.io.InputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.io.ByteStreamsKt;

public final class SubtitleTask implements ResultTask {
    // Selects which task call() runs.
    public final int kind;

    /**
     * Argument slots whose meaning depends on kind; each is set once in a constructor and only
     * read afterwards.
     */
    public final Object firstArg, secondArg, thirdArg, fourthArg;


    /**
     * The second parameter is stored in thirdArg and the third in secondArg, so callers pass the
     * slots in the order first, third, second, fourth.
     */
    public SubtitleTask(Object first, Object third, Object second, Object fourth, int kind) {
        this.kind = kind;
        this.firstArg = first;
        this.thirdArg = third;
        this.secondArg = second;
        this.fourthArg = fourth;
    }

    /**
     * Kind 22 (login): the username goes into fourthArg and the password into thirdArg, which is
     * the layout login() reads back.
     */
    public SubtitleTask(OpenSubtitlesClient client, String apiKey, String username, String password) {
        this.kind = 22;
        this.firstArg = client;
        this.secondArg = apiKey;
        this.fourthArg = username;
        this.thirdArg = password;
    }

    /**
     * Kind 23 (subtitle search): query in firstArg, language codes in thirdArg, client in
     * fourthArg and API key in secondArg, matching searchSubtitles().
     */
    public SubtitleTask(SubtitleQuery query, List languages, OpenSubtitlesClient client, String apiKey) {
        this.kind = 23;
        this.firstArg = query;
        this.thirdArg = languages;
        this.fourthArg = client;
        this.secondArg = apiKey;
    }


    /**
     * Scrolls a horizontal tab strip so the tab view in fourthArg is fully visible. It acts only
     * while the screen still uses this scroller, the same section is still selected, the screen's
     * tab for that section is still this view, and the view is attached; otherwise a stale task
     * does nothing.
     */
    private final Object scrollToChild() {
        View view = (TextView) this.fourthArg;
        PersonalMyListScreen personalMyListScreen = (PersonalMyListScreen) this.firstArg;
        ScrollViewWithCallback scroller = (ScrollViewWithCallback) this.thirdArg;
        ContentCategory section = (ContentCategory) this.secondArg;
        if (personalMyListScreen.tabScroller == scroller && personalMyListScreen.state.section == section && ((Map) personalMyListScreen.tabViews).get(section) == view && view.getParent() != null) {
            // The viewport excludes horizontal padding; a zero or negative width, or a tab of
            // width zero, means layout has not happened yet, so nothing scrolls.
            int viewportWidth = scroller.getWidth() - scroller.getPaddingLeft() - scroller.getPaddingRight();
            if (viewportWidth <= 0 || view.getWidth() <= 0) {
                return Unit.INSTANCE;
            }

            int left = view.getLeft();
            int right = view.getRight();
            int scrollStart = scroller.getScrollX() + scroller.getPaddingLeft();
            int scrollEnd = scrollStart + viewportWidth;
            // Example: paddingLeft 10, scrollX 100 and viewport 300 give a visible range from 110
            // to 410. A tab at left 50 scrolls to 40, so its left edge meets the padding. A tab
            // with right 500 takes the else branch and scrolls to 500 - 300 - 10 = 190, bringing
            // its right edge to the viewport end.
            if (left < scrollStart) {
                int scrollX = left - scroller.getPaddingLeft();
                View childAt = scroller.getChildAt(0);
                // The maximum scroll is the content child's width minus the viewport, floored at
                // 0; a missing child counts as width 0, so the target is clamped into 0 to that
                // maximum.
                int width = (childAt != null ? childAt.getWidth() : 0) - viewportWidth;
                if (width < 0) {
                    width = 0;
                }
                scroller.scrollTo(RangesKt.coerceIn(scrollX, 0, width), 0);
            } else if (right > scrollEnd) {
                int scrollX2 = (right - viewportWidth) - scroller.getPaddingLeft();
                View childAt2 = scroller.getChildAt(0);
                int width2 = (childAt2 != null ? childAt2.getWidth() : 0) - viewportWidth;
                if (width2 < 0) {
                    width2 = 0;
                }
                scroller.scrollTo(RangesKt.coerceIn(scrollX2, 0, width2), 0);
            }
        }
        return Unit.INSTANCE;
    }


    /**
     * Posts the username and password as JSON with the API key, then requires a non-empty token in
     * the response; a missing or empty token raises ProviderException with INVALID_RESPONSE. The
     * session gets that token and a base URL that stays at the default unless the response
     * supplies an acceptable host.
     */
    private final Object login() throws URISyntaxException, ProviderException {
        OpenSubtitlesClient openSubtitlesClient = (OpenSubtitlesClient) firstArg;
        String str = (String) secondArg;
        String str2 = (String) fourthArg;
        String str3 = (String) thirdArg;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", str2);
        jsonObject.addProperty("password", str3);
        // Dereferences the client so a null client fails here with NullPointerException before any
        // request is built.
        openSubtitlesClient.getClass();
        JsonObject jsonObjectPostJson = openSubtitlesClient.postJson("https://api.opensubtitles.com/api/v1/login", str, null, jsonObject);
        String stringOrDefault = HttpUtils.getStringOrDefault("token", "", jsonObjectPostJson);
        if (stringOrDefault.length() == 0) {
            throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
        }
        // The base_url value is trimmed and lowercased in the ROOT locale, so the pattern check is
        // case-insensitive and independent of the device locale.
        String strTrim = StringsKt.trim(HttpUtils.getStringOrDefault("base_url", "", jsonObjectPostJson)).toString();
        Locale locale = Locale.ROOT;
        String lowerLocale = CoreUtils.toLowerLocale(locale, "ROOT", strTrim, locale, "toLowerCase(...)");
        boolean hostMatches = OpenSubtitlesClient.HOST_PATTERN.matches(lowerLocale);
        String baseUrl = "https://api.opensubtitles.com/api/v1";
        // When the host matches HOST_PATTERN, only the host is swapped: the scheme and path come
        // from the default URL. A non-matching or empty base_url keeps the default.
        if (hostMatches) {
            URI uri = new URI("https://api.opensubtitles.com/api/v1");
            StringBuilder sb = new StringBuilder();
            sb.append(uri.getScheme());
            sb.append("://");
            sb.append(lowerLocale);
            sb.append(uri.getPath());
            baseUrl = sb.toString();
        }
        return new OpenSubtitlesSession(stringOrDefault, baseUrl);
    }

    /**
     * Builds the search URL from the query, language filter and episode or year fields, fetches it
     * and turns each usable item in the response's data array into a SubtitleHit. The returned
     * list keeps response order and holds only the items that pass every check below.
     */
    private final Object searchSubtitles() throws UnsupportedEncodingException {
        SubtitleQuery subtitleQuery = (SubtitleQuery) firstArg;
        List list = (List) thirdArg;
        OpenSubtitlesClient openSubtitlesClient = (OpenSubtitlesClient) fourthArg;
        String apiKey = (String) secondArg;

        String title = subtitleQuery.title;
        String year = subtitleQuery.year;
        Locale locale = Locale.ROOT;
        // The title is lowercased in the ROOT locale and URL-encoded before it goes into the map;
        // the other parameter values are inserted as they are.
        String encode = URLEncoder.encode(CoreUtils.toLowerLocale(locale, "ROOT", title, locale, "toLowerCase(...)"), "UTF-8");
        Pair[] params = {new Pair("query", encode)};
        // A TreeMap keeps keys sorted, so the parameter order is fixed, e.g. episode_number,
        // languages, query, season_number, type for an episode search.
        TreeMap mapLinkedHashMap2 = new TreeMap<>();
        MapsKt.putAll(mapLinkedHashMap2, params);
        ArrayList obj = new ArrayList();

        // Only codes matching LANGUAGE_PATTERN are kept; they are then sorted, so ["fr","en"]
        // becomes the value "en,fr".
        for (Object obj2 : list) {
            if (OpenSubtitlesClient.LANGUAGE_PATTERN.matches((String) obj2)) {
                obj.add(obj2);
            }
        }
        List list2 = CollectionsKt.sorted(obj);
        // An empty filtered list becomes null, so no languages parameter is sent at all rather
        // than an empty one.
        if (list2.isEmpty()) {
            list2 = null;
        }
        if (list2 != null) {
            mapLinkedHashMap2.put("languages", CollectionsKt.joinToString(list2, ",", "", "", -1, "...", null));
        }
        // An episode search sends the season, episode and type and never the year; the year is
        // sent only for non-episode queries with a non-empty year.
        if (subtitleQuery.isEpisode()) {
            mapLinkedHashMap2.put("episode_number", String.valueOf(subtitleQuery.episode));
            mapLinkedHashMap2.put("season_number", String.valueOf(subtitleQuery.season));
            mapLinkedHashMap2.put("type", "episode");
        } else if (year.length() > 0) {
            mapLinkedHashMap2.put("year", year);
        }

        Set entries = mapLinkedHashMap2.entrySet();
        Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
        // Entries are joined with "&" in key order, each formatted by ActionDispatcher5(13), and
        // appended to the subtitles endpoint.
        String strConcat = StringBuilders.concat("https://api.opensubtitles.com/api/v1/subtitles?", CollectionsKt.joinToString(entries, "&", "", "", -1, "...", new ActionDispatcher5(13)));
        JsonElement j = HttpClient.get(openSubtitlesClient.client, strConcat, openSubtitlesClient.buildHeaders(apiKey, null), 1048576, 8).parseBody();

        // A body that is not a JSON object passes null to toObjectOrEmpty instead of failing the
        // cast.
        JsonObject jsonObject = j instanceof JsonObject ? (JsonObject) j : null;
        ValueList array = HttpUtils.toObjectOrEmpty(jsonObject != null ? jsonObject.get("data") : null);
        ArrayList arrayList = new ArrayList();
        ArrayList elements = array.elements;
        int size = elements.size();
        int i = 0;
        // An item yields a hit only when it has an attributes object, its first files entry is an
        // object, its file_id parses as a long, and its language is non-empty after lowercasing;
        // any other item is skipped without error.
        while (i < size) {
            Object element = elements.get(i);
            i++;
            JsonElement j2 = (JsonElement) element;
            JsonObject jsonObject2 = null;
            JsonObject jsonObject3 = j2 instanceof JsonObject ? (JsonObject) j2 : null;
            JsonElement j3 = jsonObject3 != null ? jsonObject3.get("attributes") : null;
            JsonObject jsonObject4 = j3 instanceof JsonObject ? (JsonObject) j3 : null;
            SubtitleHit subtitleHit = null;
            if (jsonObject4 != null) {
                Object j4 = CollectionsKt.firstOrNull(HttpUtils.toObjectOrEmpty(jsonObject4.get("files")));
                if (j4 instanceof JsonObject) {
                    jsonObject2 = (JsonObject) j4;
                }
                if (jsonObject2 != null) {
                    // file_id is read as a string and parsed, so a missing value becomes "" and
                    // then null, which drops the item.
                    Long longOrNull = StringNumberConversions.toLongOrNull(HttpUtils.getStringOrDefault("file_id", "", jsonObject2));
                    if (longOrNull != null) {
                        long jLongValue = longOrNull;
                        String stringOrDefault = HttpUtils.getStringOrDefault("language", "", jsonObject4);
                        Locale locale2 = Locale.ROOT;
                        String lowerLocale = CoreUtils.toLowerLocale(locale2, "ROOT", stringOrDefault, locale2, "toLowerCase(...)");
                        if (lowerLocale.length() != 0) {
                            String stringOrDefault2 = HttpUtils.getStringOrDefault("file_name", "", jsonObject2);
                            String stringOrDefault3 = HttpUtils.getStringOrDefault("release", "", jsonObject4);
                            // A blank release name falls back to the file name, so the hit always
                            // carries some label when file_name is present.
                            if (StringsKt.isBlank(stringOrDefault3)) {
                                stringOrDefault3 = stringOrDefault2;
                            }
                            // A download_count that is missing or unparsable becomes 0 rather than
                            // rejecting the hit.
                            Integer intOrNull = StringNumberConversions.toIntOrNull(HttpUtils.getStringOrDefault("download_count", "", jsonObject4));
                            subtitleHit = new SubtitleHit(intOrNull != null ? intOrNull.intValue() : 0, jLongValue, lowerLocale, stringOrDefault3, stringOrDefault2, "");
                        }
                    }
                }
            }
            if (subtitleHit != null) {
                arrayList.add(subtitleHit);
            }
        }
        return arrayList;
    }


    /**
     * If the account is non-null, maps every held task id in the answer's warn holders to that
     * account's id in the listener registry; null task ids are skipped and an existing key is
     * overwritten. The finisher runs in every case that gets past the casts, including a null
     * account.
     */
    private final Object storeAccounts() {
        StreamAccount streamAccount = (StreamAccount) firstArg;
        RetryStart finisher = (RetryStart) thirdArg;
        PlaybackCoordinator playbackCoordinator = (PlaybackCoordinator) secondArg;
        NeedsOneStreamAnswer needsOneStreamAnswer = (NeedsOneStreamAnswer) fourthArg;
        if (streamAccount != null) {
            ArrayList queuedWork = needsOneStreamAnswer.warn.holders;
            Iterator it = queuedWork.iterator();
            while (it.hasNext()) {
                String key = ((HeldTask) it.next()).taskId;
                if (key != null) {
                    KeyedEntryStore keyedEntryStore9 = playbackCoordinator.listenerRegistry;
                    String accountId = streamAccount.id;
                    keyedEntryStore9.getClass();
                    Intrinsics.checkNotNullParameter(accountId, "account");

                    keyedEntryStore9.entriesByKey.put(key, accountId);
                }
            }
        }
        finisher.run();
        return Unit.INSTANCE;
    }

    /**
     * Handles one picked backup entry. A file starts an ExportTask job with the import-failure
     * message, while a directory extends the path list and starts a DialogCallback job, so the
     * picker descends one level.
     */
    private final Object importBackup() {
        RecordingEntry entry = (RecordingEntry) firstArg;
        PlaylistFilePicker picker = (PlaylistFilePicker) thirdArg;
        RecordingDestination recordingDestination = (RecordingDestination) secondArg;
        List list = (List) fourthArg;
        if (!entry.directory) {
            picker.getClass();
            picker.runJob(new ExportTask(picker, recordingDestination, list, entry.name, 1), R.string.main_import_failed_9cd27b, new ActionHandler2(2, picker, entry.name));
        } else {
            // plus builds a new list with the directory name appended, leaving the caller's path
            // list unchanged.
            List filteredFiles = CollectionsKt.plus(list, entry.name);
            // lastTag is read and then cleared before the job starts, so it is handed to this job
            // only once.
            String str = picker.lastTag;
            picker.lastTag = null;
            picker.runJob(new DialogCallback(str, null, picker, recordingDestination, filteredFiles, 11), StringResourceIds.backup_network_error, new ActionTask7(picker, filteredFiles, recordingDestination, null, 21));
        }
        return Unit.INSTANCE;
    }

    /**
     * Dispatches on kind; any kind without its own case, including kinds outside the listed
     * numbers, runs the default catalogue search. Every throwable passes through rethrow
     * unchanged.
     */
    @Override
    public final Object call() {
        try {
            switch (this.kind) {
                case 0: {
                    AgentController agentController = (AgentController) this.firstArg;
                    TaskRunner7 runner = (TaskRunner7) this.thirdArg;
                    String str = (String) this.secondArg;
                    String message = (String) this.fourthArg;
                    // The revocation check runs before the lease is enforced, so an exception from
                    // it stops enforce from being called.
                    agentController.checkRevoked(runner, str);
                    agentController.enforce(new LeaseRequest(message));
                    return Unit.INSTANCE;
                }
                case 1: {
                    AgentController agentController = (AgentController) this.firstArg;
                    Tool request = (Tool) this.thirdArg;
                    JsonObject jsonObject = (JsonObject) this.secondArg;
                    // The fourth slot holds another SubtitleTask that is passed on to the
                    // dispatcher together with the tool and its JSON arguments.
                    SubtitleTask task = (SubtitleTask) this.fourthArg;
                    return agentController.multiTask.dispatchRequest(request, jsonObject, task);
                }
                // Applies a batch of per-channel setting patches all or nothing. It first
                // validates each edit into a before and after pair, then finds the changes that
                // lift a restriction and checks the PIN for them. If any channel failed, the whole
                // batch is refused with RefusedChangesException. Otherwise it saves every change
                // and applies the favorite flags, returning the saved list paired with the count
                // of favorites that changed.
                case 11: {
                    Map edits = (Map) this.firstArg;
                    ChannelAccess editor = (ChannelAccess) this.thirdArg;
                    String pin = (String) this.secondArg;
                    String sourceId = (String) this.fourthArg;
                    LinkedHashMap failures = new LinkedHashMap<>();
                    ArrayList changes = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) edits.entrySet()) {
                        String key = (String) entry.getKey();
                        ChannelPatch value = (ChannelPatch) entry.getValue();
                        ChannelChange change;
                        try {
                            TypedHolder cache = editor.libraryAccess;
                            cache.getClass();
                            Intrinsics.checkNotNullParameter(key, "channelId");
                            // A channel missing from the local database fails with
                            // "channel_not_cached"; only IllegalStateException is caught and
                            // recorded against its key, while other exceptions abort the whole
                            // batch.
                            Channel channel = ((SourceRepository) cache.value).getDatabase().getChannel(sourceId, key);
                            if (channel == null) {
                                throw new IllegalStateException("channel_not_cached");
                            }
                            ItemDefaults defaults = ChannelSettings.Companion;
                            TypedHolder cache2 = editor.libraryAccess;
                            cache2.getClass();
                            ChannelSettings stored = ((SourceRepository) cache2.value).getDatabase().getChannelSetting(key);
                            defaults.getClass();
                            // Stored settings are filled with defaults before the patch is
                            // applied, so a channel with no saved row still gets a complete before
                            // state.
                            ChannelSettings before = ItemDefaults.withDefaults(key, stored);
                            ChannelSettings after = value.apply(before);
                            // A patch that leaves the channel locked is refused with "pin_first"
                            // unless the gate is already unlocked.
                            if (after.isLocked() && !editor.pin.isUnlocked()) {
                                throw new IllegalStateException("pin_first");
                            }
                            change = new ChannelChange(channel, before, after);
                        } catch (IllegalStateException e) {
                            failures.put(key, e);
                            change = null;
                        }
                        if (change != null) {
                            changes.add(change);
                        }
                    }
                    // Changes are keyed by channel id in insertion order, with room for at least
                    // 16. A later change with the same id replaces the earlier value but keeps its
                    // original position.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(changes, 10));
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    LinkedHashMap byId = new LinkedHashMap<>(initialCapacity);
                    int size = changes.size();
                    int i = 0;
                    while (i < size) {
                        Object item = changes.get(i);
                        i++;
                        byId.put(((ChannelChange) item).channel.getId(), item);
                    }
                    Iterable values = byId.values();
                    ArrayList unlocking = new ArrayList<>();
                    // A change counts as unlocking when the channel is restricted under the policy
                    // built from its before settings but not under the one built from its after
                    // settings; each policy overrides only this one channel.
                    for (Object item : values) {
                        ChannelChange change = (ChannelChange) item;
                        Channel channel = change.channel;
                        ChannelSettings before = change.before;
                        String channelId = channel.getId();
                        ChannelAccessPolicy policy = editor.policyWith(MapsKt.mapOf(new Pair(channelId, before)));
                        if (policy.isRestricted(policy.levelFor(channel, true))) {
                            Channel channel2 = change.channel;
                            ChannelSettings after = change.after;
                            String channelId2 = channel2.getId();
                            ChannelAccessPolicy policy2 = editor.policyWith(MapsKt.mapOf(new Pair(channelId2, after)));
                            if (!policy2.isRestricted(policy2.levelFor(channel2, true))) {
                                unlocking.add(item);
                            }
                        }
                    }
                    // The PIN is verified only when something unlocks and nothing has failed yet.
                    // A wrong PIN records its PinException against every unlocking channel, and if
                    // other failures already exist the batch is refused without checking the PIN.
                    if (!unlocking.isEmpty() && failures.isEmpty()) {
                        try {
                            ParentalGate guard = editor.pin;
                            guard.getClass();
                            guard.verify(pin);
                        } catch (PinException e) {
                            int size1 = unlocking.size();
                            int i1 = 0;
                            while (i1 < size1) {
                                Object item = unlocking.get(i1);
                                i1++;
                                failures.put(((ChannelChange) item).channel.getId(), e);
                            }
                        }
                    }
                    if (!failures.isEmpty()) {
                        throw new RefusedChangesException(failures);
                    }
                    // Only validated changes are written. Favorites come from the original edits
                    // instead: a null favorite is ignored, and the counter rises only when
                    // favorites.set reports a change.
                    ArrayList saved = editor.libraryAccess.updateAll(byId.keySet(), new ApplyChange(byId, 0));
                    int updatedFlags;
                    if (edits.isEmpty()) {
                        updatedFlags = 0;
                    } else {
                        updatedFlags = 0;
                        for (Map.Entry entry : (Set<Map.Entry>) edits.entrySet()) {
                            String key = (String) entry.getKey();
                            Boolean favorite = ((ChannelPatch) entry.getValue()).favorite;
                            if (favorite != null) {
                                boolean favoriteValue = favorite;
                                if (editor.favorites.set(key, favoriteValue)) {
                                    updatedFlags++;
                                }
                            }
                        }
                    }
                    Integer updatedCount = updatedFlags;
                    return new Pair(saved, updatedCount);
                }
                // Exports a backup for one source: it loads the source's stored entries, reads the
                // imported playlist fully into memory only for a valid M3U source (otherwise
                // null), and runs ActionTask7 with the config, entries, bytes and char array
                // inside the chosen directory. It returns the String that job produces.
                case 15: {
                    LinkedHashSet linkedHashSet = MainActivity.preserveKeys;

                    MainActivity context3 = (MainActivity) firstArg;
                    Config config = (Config) thirdArg;
                    RecordingDestination directory5 = (RecordingDestination) secondArg;
                    char[] cArr = (char[]) fourthArg;
                    List sourceEntries = LibraryDatabase.sourceEntries(context3.getOptionsStore().database(), config.getId());

                    byte[] bytes3;
                    if (MediaUtils2.isValidM3uSource(config)) {
                        InputStream stream = new ImportFileStore(context3, 1).openImportedPlaylist(config.getAddress());
                        try {
                            bytes3 = ByteStreamsKt.readBytes(stream);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                ViewHelper.closeQuietly(stream, th);
                            }
                        }
                        stream.close();
                    } else {
                        bytes3 = null;
                    }
                    BackupSessionManager backupSessionManager3 = new BackupSessionManager(context3);
                    String result;
                    try {
                        result = (String) backupSessionManager3.useDirectories(directory5, EmptyList.INSTANCE, new ActionTask7(config, sourceEntries, bytes3, cArr, 12));
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            ViewHelper.closeQuietly(backupSessionManager3, th);
                        }
                    }
                    backupSessionManager3.close();
                    return result;
                }
                case 18: {
                    MainActivity mainActivity2 = (MainActivity) this.firstArg;
                    BooleanHolder booleanHolder2 = (BooleanHolder) this.thirdArg;
                    ArchiveKey archiveKey = (ArchiveKey) this.secondArg;
                    ResultTask action3 = (ResultTask) this.fourthArg;

                    // screen is a late-initialized property; if it is still unset, this throws
                    // UninitializedPropertyAccessException before anything is posted.
                    View view = mainActivity2.screen;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    // The follow-up task is posted to the screen's message queue, so it runs later
                    // on the UI thread rather than inside this call.
                    view.post(new TaskRunner(18, booleanHolder2, archiveKey, action3));
                    return Unit.INSTANCE;
                }
                case 19: {
                    BooleanHolder booleanHolder3 = (BooleanHolder) this.firstArg;
                    ArchiveKey archiveKey2 = (ArchiveKey) this.thirdArg;
                    String str2 = (String) this.secondArg;
                    ResultTask action5 = (ResultTask) this.fourthArg;
                    LinkedHashSet linkedHashSet4 = MainActivity.preserveKeys;
                    // The flag is set before logging and before the action runs, so it is already
                    // true even if the action throws; the action's own result is discarded.
                    booleanHolder3.value = true;
                    archiveKey2.log("viewer: " + str2);
                    action5.call();
                    return Unit.INSTANCE;
                }
                // Shows the folder's action dialog. The scan action is offered only when a
                // destination exists, and filterNotNull also drops a null remove action.
                case 20: {
                    MovieFoldersController controller = (MovieFoldersController) this.firstArg;
                    FilmFolder folder = (FilmFolder) this.thirdArg;
                    Pair removeAction = (Pair) this.secondArg;
                    RecordingDestination destination = (RecordingDestination) this.fourthArg;
                    ActionContext host = controller.context;
                    String title = folder.name;
                    String scanLabel = AppInitializer.text(host, R.string.movies_scan);
                    RunnableTask scan = new RunnableTask(controller, folder, 2);
                    Pair scanAction = new Pair(scanLabel, scan);
                    ArrayList actions = (ArrayList) ArraysKt.filterNotNull(new Pair[]{destination == null ? null : scanAction, removeAction});
                    String shownName;
                    // The help text names the destination truncated to 40 characters, falling back
                    // to the folder name when there is no destination or no truncated name.
                    if (destination != null) {
                        shownName = StringUtils.truncate(40, destination.displayName());
                        if (shownName == null) {
                            shownName = folder.name;
                        }
                    } else {
                        shownName = folder.name;
                    }
                    Ui.showDialog(host, title, actions, AppInitializer.text(host, R.string.movies_remove_help, shownName), 0, null, null, null, null, null,
                            null, null, null, 8184);
                    return Unit.INSTANCE;
                }
                case 21:
                    return scrollToChild();
                case 22:
                    return login();
                case 23:
                    return searchSubtitles();
                case 24: {
                    PlaybackCoordinator playbackCoordinator11 = (PlaybackCoordinator) this.firstArg;
                    Marker6 selectedItem = (Marker6) this.thirdArg;
                    ResultTask launchPlayer = (ResultTask) this.secondArg;
                    ResultTask action6 = (ResultTask) this.fourthArg;
                    // Playback runs for the viewer audience, with the launch task and follow-up
                    // action handed to the coordinator.
                    playbackCoordinator11.execute(selectedItem, RequestAudience.VIEWER, launchPlayer, action6);
                    return Unit.INSTANCE;
                }
                case 25:
                    return storeAccounts();
                case 26:
                    return importBackup();
                // Searches one source's cached catalogue for movies and then series. For each kind
                // it merges the main catalog blob and then cached pages into a deduplicated map,
                // and builds a section from the merged entries with the query. It then trims each
                // section to the per-kind limit.
                default: {
                    EpgSearch epgSearch = (EpgSearch) this.firstArg;
                    Config source = (Config) this.thirdArg;
                    String query = (String) this.secondArg;
                    SearchLimits limits = (SearchLimits) this.fourthArg;

                    String sourceId2 = source.getId();
                    int limit2 = limits.perKind;
                    epgSearch.getClass();

                    Iterable iterableAsIterable = CollectionsKt.listOf(new ItemType[]{ItemType.MOVIE, ItemType.SERIES});
                    ArrayList resultSections = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableAsIterable, 10));

                    for (ItemType kind4 : (Iterable<ItemType>) iterableAsIterable) {

                        SearchComponents c2 = epgSearch.components;
                        c2.getClass();
                        Intrinsics.checkNotNullParameter(sourceId2, "sourceId");
                        Intrinsics.checkNotNullParameter(kind4, "kind");
                        CatalogueService d = c2.catalogue;
                        d.getClass();

                        WatchlistStore store2 = d.store;
                        store2.getClass();
                        LibraryDatabase libraryDatabase = store2.repository.getDatabase();

                        AesGcmCodec codec = libraryDatabase.codec;
                        // The source id must be 1 to 80 letters, digits, underscores or hyphens;
                        // any other id throws IllegalArgumentException("Failed requirement.").
                        if (!CoreUtils.matchesRegex("[A-Za-z0-9_-]{1,80}", "compile(...)", sourceId2)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        LinkedHashMap deduped = new LinkedHashMap();
                        byte[] blob = libraryDatabase.queryBlob("catalog", "source_id=? AND kind=?", new String[]{sourceId2, kind4.name()});
                        List list1 = null;
                        if (blob != null) {
                            Object result11;
                            // A decrypt or JSON failure is caught and turned into null, so a
                            // corrupt blob is treated like a missing one and the search continues.
                            try {
                                Codec gson = SourceResolver.gsonInstance;
                                String decryptedJson = codec.decryptToString(blob);
                                Type type = new TypeCapture().b;
                                gson.getClass();
                                result11 = (List) gson.fromJson(decryptedJson, new TypeToken<>(type));
                            } catch (Throwable th) {
                                result11 = ResultKt.createFailure(th);
                            }
                            if (result11 instanceof kotlin.Result.Failure) {
                                result11 = null;
                            }
                            list1 = (List) result11;
                        }
                        if (list1 != null) {
                            LibraryDatabase.mergeEntries(sourceId2, kind4, deduped, list1);
                        }
                        // Up to 100 page keys are taken, newest first; the query filters only by
                        // source, so both the movie and series passes read the same keys.
                        Cursor cursor3 = libraryDatabase.getReadableDatabase().rawQuery("SELECT cache_key FROM catalog_pages WHERE source_id=? ORDER BY updated DESC LIMIT 100", new String[]{sourceId2});

                        List result13;
                        try {
                            // The cursor is closed on both the success and the failure path, as
                            // with the stream above.
                            List tmp = CollectionsKt.createListBuilder();
                            while (cursor3.moveToNext()) {
                                tmp.add(cursor3.getString(0));
                            }
                            result13 = ResultUtils.frozen(tmp);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                ViewHelper.closeQuietly(cursor3, th);
                            }
                        }
                        cursor3.close();

                        ArrayList cacheKeys = new ArrayList();
                        ListIterator filterResult = result13.listIterator(0);
                        while (true) {
                            ListIterator keys = filterResult;
                            if (!keys.hasNext()) {
                                break;
                            }
                            Object item = keys.next();
                            String it3 = (String) item;
                            Intrinsics.checkNotNullParameter(it3, "key");
                            // Keys starting with "groups:" are skipped, and only the remaining
                            // page keys are loaded.
                            if (!StringsKt.startsWith(it3, "groups:", false)) {
                                cacheKeys.add(item);
                            }
                        }
                        int size = cacheKeys.size();
                        int i = 0;
                        while (i < size) {
                            String pageKey = (String) cacheKeys.get(i);
                            i++;
                            // The 4000 cap is checked before each page, and a page is merged in
                            // full once the check passes, so the map can end above 4000.
                            if (deduped.size() < 4000) {
                                Intrinsics.checkNotNull(pageKey);
                                byte[] blob2 = libraryDatabase.queryBlob("catalog_pages", "source_id=? AND cache_key=?", new String[]{sourceId2, pageKey});
                                CatalogPage page = null;
                                if (blob2 != null) {
                                    Object r7;
                                    try {
                                        Codec gson2 = SourceResolver.gsonInstance;
                                        String decryptedPage = codec.decryptToString(blob2);
                                        gson2.getClass();
                                        r7 = (CatalogPage) gson2.fromJson(decryptedPage, new TypeToken<>(CatalogPage.class));
                                    } catch (Throwable th2) {
                                        r7 = ResultKt.createFailure(th2);
                                    }
                                    // An unreadable page is skipped the same way as an unreadable
                                    // catalog blob, leaving the entries merged so far intact.
                                    if (r7 instanceof kotlin.Result.Failure) {
                                        r7 = null;
                                    }
                                    page = (CatalogPage) r7;
                                }
                                if (page != null) {
                                    List pageEntries = page.getEntries();
                                    if (pageEntries != null) {
                                        LibraryDatabase.mergeEntries(sourceId2, kind4, deduped, pageEntries);
                                    }
                                }
                            }
                        }
                        Collection values = deduped.values();
                        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                        // Sections are added in loop order, so index 0 always holds movies and
                        // index 1 series, which the code below relies on.
                        resultSections.add(AppInitializer.buildSection(query, CollectionsKt.toList(values), new LambdaMapper(7)));
                    }

                    List deduped1 = (List) resultSections.get(0);
                    List deduped2 = (List) resultSections.get(1);
                    List movies = CollectionsKt.take(deduped1, limit2);
                    List series = CollectionsKt.take(deduped2, limit2);
                    // Example: with perKind 20, 25 movie matches and 3 series matches return 20
                    // movies, 3 series and true, because at least one section was cut.
                    return new MediaMatches(movies, series, deduped1.size() > limit2 || deduped2.size() > limit2, false);
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; its RuntimeException return type only lets this line be
            // written as a throw statement.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from call() without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no cast check happens at runtime and the original throwable,
        // checked or not, propagates as it is.
        throw (T) thrown;
    }
}
