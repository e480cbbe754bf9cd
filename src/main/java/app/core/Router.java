/*
 * One task object whose integer index picks which action to run against the main activity. get,
 * call and invoke all run the same switch on taskIndex, and any index without its own case falls
 * to the default branch, which clears the options' pendingDialog. The cases range from one-line
 * reads of activity state, such as the player, the screen or the current library, to two long
 * routines. Case 9 is the startup routine: it removes stale cache folders, imports seeded sources,
 * migrates a legacy library file, builds a snapshot and restores a recording. Case 12 checks an
 * update answer and stores it in preferences. Every throwable is passed on unchecked through
 * sneakyThrow.
 */
package app.core;

import androidx.media3.common.Player;
import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class Router implements ResultTask {
    /**
     * Chooses the branch that invoke runs; it is fixed at construction, so each instance always
     * does the same job.
     */
    public final int taskIndex;
    public final MainActivity activity;

    public Router(int taskIndex, MainActivity activity) {
        this.taskIndex = taskIndex;
        this.activity = activity;
    }

    /** The same as invoke, for callers that hold this as a supplier. */
    public final Object get() {
        return invoke();
    }

    @Override
    public final Object call() {
        // Part of ResultTask; it returns the same result as get.
        return invoke();
    }

    @Override
    public final Object invoke() {
        // Catches everything so that checked exceptions from file and JSON work can leave invoke,
        // which declares none, through sneakyThrow.
        try {
            MainActivity m = activity;
            switch (taskIndex) {
                case 1: {
                    Configuration configuration = m.getResources().getConfiguration();
                    Integer w = Integer.valueOf(configuration.smallestScreenWidthDp);
                    Integer u = Integer.valueOf(configuration.uiMode);
                    // The pair is (smallest screen width in dp, uiMode), both boxed from the
                    // current Configuration.
                    return new Pair(w, u);
                }
                case 2:
                    return ViewHelper.currentUiLayout(m);
                case 3: {
                    ChannelGuideView screen = m.screen;
                    // A null screen means the activity has not assigned it yet, so this throws an
                    // uninitialized-property exception instead of going on.
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    screen.reloadLogos();
                    return Unit.INSTANCE;
                }
                case 4:
                    return (SubtitleRepository) m.loadingFlow.getValue();
                case 5:
                    NotificationSettings.openSettings(m);
                    return Unit.INSTANCE;
                case 6:
                    return (SubtitleRepository) m.loadingFlow.getValue();
                case 7:
                    // A mutable list in preference order: the normalized saved subtitle language
                    // first, then "en" as the fallback.
                    return CollectionsKt.toMutableList(ArraysKt.asList(new String[]{IsoLanguageCodes.normalize(AgentPrefs.getSubtitleLanguage(m.getPrefsState())), "en"}));
                case 8:
                    return m.getSettingsState().pick(m.playlistLauncher, new String[]{"*/*"}, new PickerCallbacks(1));
                case 9: {
                    // compareAndSet lets the cache cleanup run only while firstLaunch is still
                    // true, and it flips the flag in the same step, so a second run in the same
                    // process skips it.
                    if (MainActivity.firstLaunch.compareAndSet(true, false)) {
                        // delete stale timeshift temp dirs
                        File[] dirs = m.getCacheDir().listFiles();
                        // listFiles returns null when the cache directory can't be listed; an
                        // empty array turns that case into no work.
                        if (dirs == null) dirs = new File[0];
                        ArrayList staleDirs = new ArrayList();
                        for (File f : dirs) {
                            File file = f;
                            if (file.isDirectory()) {
                                String name = file.getName();
                                // The prefix match is case-sensitive, so only directories named
                                // exactly "timeshift-..." are collected.
                                if (StringsKt.startsWith(name, "timeshift-", false)) {
                                    staleDirs.add(f);
                                }
                            }
                        }

                        // Deletion happens in a second pass over the collected list, after the
                        // scan of the array is complete.
                        Iterator it = staleDirs.iterator();

                        while (it.hasNext()) {
                            Object element = it.next();
                            File file = (File) element;
                            FilesKt.deleteRecursively(file);
                        }
                    }

                    ChangeDispatcher dispatcher = m.getSettings().dispatcher;

                    // Wraps the dispatcher's tell(LibraryChange) method as the callback through
                    // which rescheduling reports library changes.
                    ScreenActionHandler handler = new ScreenActionHandler(1, dispatcher, ChangeDispatcher.class, "tell", "tell(Lbg/orbit/tv/LibraryChange;)V", 0, 0, 6);

                    RecordingScheduler2.rescheduleAll(m, handler);

                    File file = new File(m.getFilesDir(), "import-sources.json");

                    // Import sources from a seed file, if present.
                    if (file.exists()) {
                        String rawJson = FilesKt.readText(file, Charsets.UTF_8);

                        SourceRepository ya = m.getOptionsStore();

                        // addSources parses the seed JSON into configs and returns them in order;
                        // activeIndex below is an index into this list.
                        ArrayList sources = ya.addSources(rawJson, new ActionDispatcher5(20));

                        // The same text is parsed a second time only to read the optional
                        // activeIndex, which defaults to 0.
                        JsonObject obj = JsonParsing.parse(rawJson).getAsJsonObject();

                        int activeIndex;

                        JsonElement idxElem = obj.get("activeIndex");
                        if (idxElem != null) {
                            activeIndex = idxElem.getAsInt();
                        } else {
                            activeIndex = 0;
                        }

                        // The seed is deleted only after the sources were added and activeIndex
                        // was read; an exception before this point leaves the file in place for
                        // the next launch.
                        file.delete();

                        // An activeIndex out of range falls back to the first source, e.g. index 5
                        // with two sources picks the first; with no sources at all, first throws
                        // and the whole task fails.
                        Config c = (Config) CollectionsKt.getOrNull(sources, activeIndex);

                        if (c == null) {
                            c = (Config) CollectionsKt.first(sources);
                        }

                        // A failure to start the refresh is wrapped in a failure value and
                        // dropped, so startup goes on without the refresh.
                        try {
                            SourceRepository optionsStore2 = m.getOptionsStore();

                            DispatchFunction at = new DispatchFunction(14);

                            ProxyCallable action = new ProxyCallable(optionsStore2, c, at, 1);

                            SourceRepository.startRefresh(optionsStore2, c.getId(), action, 6);
                        } catch (Throwable ex) {
                            ResultKt.createFailure(ex);
                        }
                    }


                    SourceRepository ya = m.getOptionsStore();

                    // The legacy migration runs under the repository lock so it can't interleave
                    // with other writers of the same store.
                    synchronized (ya.lock) {
                        // Миграция library.json -> DB като един-единствен източник.
                        File file2 = new File(ya.context.getFilesDir(), "library.json");
                        // Migration runs only when library.json exists and the database holds no
                        // sources, so it can't merge into a library that is already filled.
                        if (file2.exists() && ya.getDatabase().getAllSources().isEmpty())
                        {
                            JSONObject oldData = new JSONObject(FilesKt.readText(file2, Charsets.UTF_8));

                            String source = oldData.getString("source");

                            String epg = oldData.optString("epg");

                            // The legacy playlist becomes one source with id "legacy", named
                            // "Playlist", using the old source URL and EPG string.
                            Config us = new Config("legacy", "Playlist", null, source, epg, null, null, null, 262116);

                            int m2 = 10;

                            StringReader reader = new StringReader(oldData.getString("m3u"));

                            // The base for relative entries defaults to the new config's URL when
                            // the old file has no "base".
                            String base = oldData.optString("base", us.getUrl());

                            ArrayList fresh = new ArrayList();

                            // The parser hands each channel to fresh.add, so fresh ends up holding
                            // the channels in playlist order.
                            M3uParser.parse(reader, base, new CollectingCallback(1, fresh, List.class, "add", "add(Ljava/lang/Object;)Z", 8, 2));

                            int size = CollectionsKt.collectionSizeOrDefault(fresh, m2);

                            ArrayList remapped = new ArrayList(size);

                            List call = fresh;

                            for (Object obj2 : call) {

                                Channel ng = (Channel) obj2;

                                // Each channel gets a new id with the source prefixed, e.g. "42"
                                // becomes "legacy:42", and the old id is passed along too.
                                remapped.add(Channel.copy(ng, "legacy:" + ng.getId(), null, null, null, null, null, null, "legacy", ng.getId(), null, null, null, 65150));
                            }

                            LibraryDatabase kp = ya.getDatabase();

                            kp.putSource(us, remapped, true, false);

                            // The lookup cache is cleared after the write, so later lookups read
                            // the new source from the database.
                            ya.sourceLookup.invalidate();

                            // Observers are told that the "legacy" source changed, with its flag
                            // set to true.
                            LibraryChange change = new LibraryChange(EmptySet.INSTANCE, null, null, null, CollectionsKt.listOf(new SourceFlag(us.getId(), true)), 14);

                            ya.publishChange(change);

                            SharedPreferences v = ya.context.getSharedPreferences("viewer", Context.MODE_PRIVATE);

                            int size2 = CollectionsKt.collectionSizeOrDefault(fresh, m2);

                            ArrayList freshIds = new ArrayList(size2);

                            Iterator it3 = fresh.iterator();

                            while (it3.hasNext()) {
                                Object element = it3.next();
                                Channel ng = (Channel) element;
                                freshIds.add(ng.getId());
                            }

                            // The old, unprefixed ids, used below to tell which saved references
                            // point at migrated channels.
                            Set set2 = CollectionsKt.toSet(freshIds);

                            Set raw = v.getStringSet("favorites", (Set) EmptySet.INSTANCE);

                            if (raw == null) {
                                raw = (Set) EmptySet.INSTANCE;
                            }

                            int size3 = CollectionsKt.collectionSizeOrDefault((Iterable) raw, m2);
                            ArrayList prefixed = new ArrayList(size3);

                            Iterator it4 = ((Iterable) raw).iterator();

                            // Favorites that name a migrated channel are rewritten, e.g. "42"
                            // becomes "legacy:42"; any other entry is kept as it was.
                            while (it4.hasNext()) {
                                Object element = it4.next();
                                String s = (String) element;
                                if (set2.contains(s)) {
                                    s = "legacy:" + s;
                                }
                                prefixed.add(s);
                            }

                            Set set3 = CollectionsKt.toSet(prefixed);

                            String lastId = v.getString("last_channel", null);

                            SharedPreferences.Editor e2 = v.edit().putStringSet("favorites", set3);

                            // The last-played channel is rewritten the same way, and only when it
                            // was one of the migrated ids.
                            if (CollectionsKt.contains(set2, lastId)) {
                                e2.putString("last_channel", "legacy:" + lastId);
                            }

                            // commit writes the preferences synchronously, so the rewritten
                            // references are on disk before the legacy files are deleted.
                            e2.commit();

                            file2.delete();

                            File file4 = new File(ya.context.getFilesDir(), "library.json.bak");

                            // The backup copy of the legacy file is removed along with it.
                            file4.delete();
                        }
                    }

                    // A library with no sources counts as none, and in that case no snapshot is
                    // built.
                    Library fullLibrary = SourceRepository.collectChannels(ya, null, 3);
                    if (fullLibrary.sources.isEmpty()) fullLibrary = null;

                    LibraryScan libraryScan;
                    if (fullLibrary != null) {
                        libraryScan = m.buildSnapshot(fullLibrary);
                    } else {
                        libraryScan = null;
                    }

                    // Wait briefly for the storage migration if it has not finished yet.
                    Context applicationContext = m.getApplicationContext();
                    // Unless the storage migration has already marked itself done, this waits up
                    // to 3000 ms for it; once that time runs out it goes on regardless.
                    if (!applicationContext.getSharedPreferences("storage", Context.MODE_PRIVATE).getBoolean("migrated", false)) {
                        StorageCarryOver.ready.await(3000L, TimeUnit.MILLISECONDS);
                    }

                    // A saved navigation state may name a recording task to restore.
                    JsonObject jsonObject = m.navigationState;

                    TvTask recording = null;
                    if (jsonObject != null) {
                        Object result;
                        try {
                            JsonElement el = jsonObject.get("recording");

                            if (el != null) {
                                // A JSON null element counts as absent.
                                if (el instanceof EmptyInstance) {
                                    el = null;
                                }
                                if (el != null) {
                                    String jsonKey = el.getAsString();
                                    if (jsonKey != null) {
                                        RecordingProvider hg = m.getSettings().recordingProvider();
                                        TvTask recordingKey = hg.database.getTask(jsonKey);
                                        result = recordingKey;
                                        // Only a task that exists and has kind RECORD is kept; any
                                        // other task gives null.
                                        if (result == null || recordingKey.getKind() != ReminderKind.RECORD) {
                                            result = null;
                                        }
                                    } else {
                                        result = null;
                                    }
                                } else {
                                    result = null;
                                }
                            } else {
                                result = null;
                            }
                        } catch (Throwable ex2) {
                            result = ResultKt.createFailure(ex2);
                        }
                        // Any exception while reading the saved recording gives no recording,
                        // never a failed startup.
                        if (result instanceof kotlin.Result.Failure) result = null;
                        recording = (TvTask) result;
                    }

                    // The result pairs the snapshot with the restored recording, and either may be
                    // null.
                    Pair result = new Pair(libraryScan, recording);

                    return result;
                }
                case 10:
                    m.getSettingsState().observe(m.audioCallbacks, new PickerCallbacks(1));
                    return Unit.INSTANCE;
                case 11:
                    // Whether a system folder picker answers (the backup's folder, picked once).
                    return m.getSettingsState().select(m.epgState, null);
                case 13:
                    return m.getSettingsState().pick(m.brightnessLink, new String[]{"*/*"}, new PickerCallbacks(1));
                case 14:
                    // Index 29 has no case of its own, so this callback runs the default branch
                    // and clears pendingDialog.
                    return m.getSettingsState().pick(m.dismissRequest, null, new Router(29, m));
                case 15: {
                    ChannelGuideView screen = m.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    // True while the screen has a layer under the "settings" key.
                    return screen.getLayers().containsKey("settings");
                }
                case 16: {
                    PriorityLoader state = (PriorityLoader) m.hdrLazy.getValue();
                    state.index.post(new LogosFolderActions(state, 5));
                    return Unit.INSTANCE;
                }
                case 17: {
                    ChannelGuideView screen = m.screen;
                    if (screen == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    return screen;
                }
                case 18:  return m.player;
                case 19: {
                    Player player;

                    boolean shouldShow = false;

                    // Picture-in-picture is even considered only when the player is ready, the PIP
                    // feature is enabled and the "pip_on_home" preference is on.
                    if (m.isPlayerReady && m.getPlaybackConfig().isEnabled(PremiumFeature.PIP) && m.getPrefsState().getBoolean("pip_on_home", false)) {
                        ChannelGuideView screen = m.screen;
                        if (screen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }

                        if (screen.getFullscreen()) {
                            player = m.player;

                            if (player != null && player.isPlaying() && m.activeDialog == null) {
                                Channel channel = m.currentChannel;
                                // It shows when playback is running fullscreen with no dialog
                                // open, and when there is no current channel or checkAccess
                                // rejects it.
                                if (channel == null || !m.checkAccess(channel)) {
                                    shouldShow = true;
                                }
                            }
                        }
                    }

                    return Boolean.valueOf(shouldShow);
                }
                case 21: {
                    m.finishAndRemoveTask();
                    return Unit.INSTANCE;
                }
                case 22: {
                    RecordingProvider rg = m.getSettings().recordingProvider();

                    MainActivityAction qs = new MainActivityAction(0, m);

                    return new RecordingsContext(m, rg, qs);
                }
                case 23: {
                    Library lib = m.channelGroup;

                    Object v4;
                    if (lib == null) {
                        v4 = null;
                    } else {
                        ChannelList ctx = lib.playlist;
                        if (ctx == null) {
                            v4 = null;
                        } else {
                            v4 = ctx.channels;
                        }
                    }
                    // With no library or no playlist, callers get an empty list instead of null.
                    return v4 != null ? v4 : EmptyList.INSTANCE;
                }
                case 24: {
                    Library lib = m.channelGroup;

                    List sources;
                    if (lib == null || (sources = lib.sources) == null) {
                        sources = EmptyList.INSTANCE;
                    }
                    int size = CollectionsKt.collectionSizeOrDefault(sources, 10);

                    int newCap = MapsKt.mapCapacity(size);
                    // The map is sized for the sources with a floor of 16 buckets.
                    int actualCap = newCap < 16 ? 16 : newCap;

                    Map map = new LinkedHashMap(actualCap);

                    Iterator it = sources.iterator();

                    while (it.hasNext()) {
                        Object element = it.next();

                        SourceSummary summary = (SourceSummary) element;

                        String id = summary.config.getId();

                        String name = summary.config.getName();

                        // Keyed by source id, in source order; a repeated id keeps its first
                        // position but takes the later name.
                        map.put(id, name);
                    }
                    return map;
                }
                case 25: {
                    Player p = m.player;
                    if (p == null) {
                        return null;
                    }
                    long b = p.getCurrentPosition();
                    long a = m.resolvePosition(p);
                    // The player's position minus the resolved position, e.g. 10000 ms and 7000 ms
                    // give 3000; with no player the result is null.
                    long diff = b - a;

                    return Long.valueOf(diff);
                }
                case 26: {
                    Player p = m.player;

                    boolean j = p != null && p.isPlaying();

                    return Boolean.valueOf(j);
                }
                case 28: {
                    String title = m.getString(R.string.main_multiview_3ef8bf);

                    // The sheet offers two layouts, for 2 and 4 windows, and each label is paired
                    // with an action bound to that count.
                    Iterable numbers = ArraysKt.toList(new Integer[]{2, 4});

                    int sizeHint = CollectionsKt.collectionSizeOrDefault(numbers, 10);
                    ArrayList items = new ArrayList(sizeHint);

                    for (Object obj : numbers) {
                        int n = ((Number) obj).intValue();
                        String label = m.getString(R.string.main_windows_0158de, Integer.valueOf(n));
                        MainActivityTask4 fn = new MainActivityTask4(m, n, 3);
                        items.add(new Pair(label, fn));
                    }

                    DeviceUtils.showSheet(m, title, items, m.getString(R.string.main_keeps_the_current_video_choose_a_channel_a082c2), 0, null, null, null, null, null, null, null, null, 8184);

                    return Unit.INSTANCE;
                }
                case 12: {
                    UpdateChecker checker = m.getSettings().updateChecker();

                    // The device's ABI: an update is asked for only when it is known.
                    String token = checker.sourceId;

                    boolean j = false;

                    if (token != null) {
                        // The same 58 is the bar that an offered versionCode must pass below.
                        Object result = checker.primaryRule.invoke(token, 58L);

                        OkResult a = result instanceof OkResult ? (OkResult) result : null;

                        if (a != null) {
                            JsonElement b = (JsonElement) a.value;

                            JsonObject jsonObject2 = null;

                            if (b instanceof JsonObject) {
                                jsonObject2 = (JsonObject) b;
                            }

                            JsonElement availableElem = null;

                            if (jsonObject2 != null) {
                                availableElem = jsonObject2.get("available");
                            }

                            UpdateAnswer state = null;

                            // An answer is built only when "available" is a boolean primitive; any
                            // other shape leaves state null and nothing is stored.
                            if (availableElem instanceof JsonPrimitive && ((JsonPrimitive) availableElem).value instanceof Boolean) {

                                Object offer2;

                                try {
                                    JsonObject jsonObject3 = b.getAsJsonObject();

                                    boolean available = jsonObject3.get("available").getAsBoolean();

                                    // When an update is available, all five fields must be read; a
                                    // missing or mistyped one throws, and the offer becomes null.
                                    // The hash is lowercased with Locale.ROOT so the pattern check
                                    // doesn't depend on the device locale.
                                    if (available) {
                                        long b2 = jsonObject3.get("version_code").getAsLong();
                                        String b3 = jsonObject3.get("version_name").getAsString();

                                        String b4 = jsonObject3.get("url").getAsString();

                                        String rawSha = jsonObject3.get("sha256").getAsString();
                                        String sha = rawSha.toLowerCase(Locale.ROOT);

                                        long b6 = jsonObject3.get("size").getAsLong();

                                        offer2 = new UpdateOffer(b2, b6, b3, b4, sha);
                                    } else {
                                        offer2 = null;
                                    }

                                } catch (Throwable ex) {
                                    offer2 = ResultKt.createFailure(ex);
                                }

                                if (offer2 instanceof kotlin.Result.Failure) {
                                    offer2 = null;
                                }

                                UpdateOffer offer = (UpdateOffer) offer2;

                                // Only a newer https build with a valid hash and a sane size is offered.
                                if (offer != null && offer.versionCode > 58L && StringsKt.startsWith(offer.url, "https://", false) && HashPatterns.hashPattern.matches(offer.sha256)) {
                                    long size = offer.size;
                                    // The size must lie from 1 to 67108864 inclusive, e.g.
                                    // 67108865 is refused; a blank versionName is refused too.
                                    if (1L > size || size >= 67108865L || StringsKt.isBlank(offer.versionName)) {
                                        offer = null;
                                    }
                                } else {
                                    offer = null;
                                }

                                Object b7;
                                try {
                                    JsonObject jsonObject4 = b.getAsJsonObject();

                                    // A missing or unreadable min_version turns into a failure
                                    // value, which below becomes null.
                                    b7 = Long.valueOf(jsonObject4.get("min_version").getAsLong());

                                } catch (Throwable ex) {
                                    b7 = ResultKt.createFailure(ex);
                                }

                                if (b7 instanceof kotlin.Result.Failure) b7 = null;

                                long minVersion = 1L;

                                Long parsedMin = (Long) b7;

                                // A minimum below 1 is ignored, so the stored minimum is always at
                                // least 1.
                                if (parsedMin != null && parsedMin.longValue() >= 1L) {
                                    minVersion = parsedMin.longValue();
                                }

                                state = new UpdateAnswer(offer, minVersion);
                            }

                            if (state != null) {
                                // This is read before the new minimum is written, so the step
                                // below can tell when the update first becomes required.
                                boolean wasLocked = checker.isUpdateRequired();
                                SharedPreferences preferences = checker.prefs.preferences;
                                SharedPreferences.Editor editor = preferences.edit()
                                        .putLong("update_min_version", state.minVersion);

                                UpdateOffer off = state.offer;

                                // With no valid offer, every stored offer key is removed, so an
                                // old offer can't outlive the answer that replaced it.
                                if (off == null) {
                                    editor.remove("update_offer_code").remove("update_offer_name")
                                            .remove("update_offer_url").remove("update_offer_sha256")
                                            .remove("update_offer_size");
                                } else {
                                    editor.putLong("update_offer_code", off.versionCode)
                                            .putString("update_offer_name", off.versionName)
                                            .putString("update_offer_url", off.url)
                                            .putString("update_offer_sha256", off.sha256)
                                            .putLong("update_offer_size", off.size);
                                }
                                // Drop the pending update when it no longer matches the offer.
                                Long pending = null;
                                if (preferences.contains("update_pending")) {
                                    pending = Long.valueOf(preferences.getLong("update_pending", 0L));
                                }

                                Long offered = off != null ? Long.valueOf(off.versionCode) : null;

                                // A pending update survives only when it names the code now
                                // offered, e.g. pending 60 with offer 61 is dropped, and so is any
                                // pending value when there is no offer.
                                if (!Intrinsics.areEqual(pending, offered)) {
                                    editor.remove("update_pending");
                                }
                                editor.apply();
                                // primaryLimit runs only when the state changes from not required
                                // to required, not on every check that is still required.
                                if (!wasLocked && checker.isUpdateRequired()) {
                                    checker.primaryLimit.call();
                                }
                                // True means an answer was stored, whether or not it held an
                                // offer.
                                j = true;
                            }
                        }
                    }
                    return Boolean.valueOf(j);
                }
                default: {
                    StorageController gv = m.getOptions();
                    ActionDispatcher3 pending = gv.pendingDialog;
                    // Clears the waiting dialog reference.
                    gv.pendingDialog = null;
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable goes on unchanged, with no wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at runtime, so any throwable, checked or
        // not, leaves here as it is.
        throw (T) thrown;
    }
}
