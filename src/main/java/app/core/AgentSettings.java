/*
 * Reads the viewer's agent settings and applies changes to them with their side effects. On the
 * write path, sendChanges checks the changed keys against a PermissionTier and calls preData. It
 * then applies the change through a SettingsUpdateTask under the LockedCache with a timeout,
 * dispatches a LibraryChange for the returned keys and calls the history factory when a history
 * key is among them. The viewing log follows agent_habits: enableLogIfNeeded invokes log with TRUE
 * when a change turns it on, and clearLogIfDisabled invokes it with FALSE once it is off.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.builders.ListBuilder;

public final class AgentSettings {
    public final ViewerSettingsStore prefs;
    public final ServiceFactory history;
    public final ActionFunction log;
    public final ChangeDispatcher changes;
    public final LockedCache edits;
    // keys whose change refreshes the history
    public static final Set<String> historyKeys = SetsKt.setOf(new String[]{"history_limit", "history_days"});

    public AgentSettings(Context context, ServiceFactory history, ActionFunction log, ChangeDispatcher changes, LockedCache edits) {
        Intrinsics.checkNotNullParameter(changes, "changes");
        Intrinsics.checkNotNullParameter(edits, "edits");
        // The store is built here from the context, so every read below goes through its
        // SharedPreferences.
        ViewerSettingsStore settings = new ViewerSettingsStore(context);
        this.prefs = settings;
        this.history = history;
        this.log = log;
        this.changes = changes;
        this.edits = edits;
    }

    // preferences

    public final ScheduleUtils readAudioAiSettings() {
        ViewerSettingsStore settings = this.prefs;
        // Here and below, getClass() serves only as a null check on the store.
        settings.getClass();
        Set<String> terms = AgentPrefs.agentKeys;
        SharedPreferences p = settings.prefs;
        Intrinsics.checkNotNullExpressionValue(p, "prefs");
        boolean audio = AgentPrefs.isAudioEnabled(p);
        // Video needs both agent_enabled and agent_video, and either one absent counts as false.
        boolean video = p.getBoolean("agent_enabled", false) && p.getBoolean("agent_video", false);
        boolean captions = AgentPrefs.isAiCaptionsEnabled(p);
        return new ScheduleUtils(audio, video, captions);
    }

    public final ViewSettings readViewSettings() {
        ViewerSettingsStore settings = this.prefs;
        settings.getClass();
        Set<String> terms = AgentPrefs.agentKeys;
        SharedPreferences p = settings.prefs;
        Intrinsics.checkNotNullExpressionValue(p, "prefs");
        String mode = AgentPrefs.getSubtitleMode(p);
        // A missing aspect reads as 0.
        int aspect = p.getInt("aspect", 0);
        return new ViewSettings(mode, aspect);
    }

    public final Set collectViewed(Pair[] values, long r) {
        Intrinsics.checkNotNullParameter(values, "values");
        // The pairs become a map, where a repeated key keeps its last value, and then a
        // JsonObject. Rules are VIEWER and keys is null. Mask 16 has bit 8 clear, so r is used as
        // the timeout as given.
        return sendChangesWithDefaults(this, new Codec().toJsonTree(MapsKt.mapOf(values)).getAsJsonObject(), null, PermissionTier.VIEWER, r, 16);
    }

    /** loadSettings, under the agent controller's name: the schema, values and display values. */
    public final MultiTask loadEntries(String locale) {
        return loadSettings(locale);
    }

    public final MultiTask loadSettings(String locale) {
        ViewerSettingsStore settings = this.prefs;
        settings.getClass();
        Companion companion = Companion.INSTANCE;
        Context baseContext = settings.context;
        // Setting definitions load with a context localized to locale, while the defaults come
        // from the base context.
        ListBuilder bookmarks = Companion.loadBookmarks(AppUtils.createLocalizedContext(baseContext, locale));
        JsonObject defaults = Companion.loadDefaults(baseContext);
        Context context = AppUtils.createLocalizedContext(baseContext, locale);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(bookmarks, 10));
        // Small schemas get at least 16 slots, and the size is only a capacity hint.
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap map = new LinkedHashMap(capacity);
        ListIterator iterator = bookmarks.listIterator(0);
        while (true) {
            ListIterator cursor = iterator;
            if (!cursor.hasNext()) {
                // The LinkedHashMap keeps schema order, so display items line up with the
                // definitions.
                return new MultiTask(bookmarks, defaults, map);
            }
            Setting setting = (Setting) cursor.next();
            String key = setting.getKey();
            JsonElement value = defaults.get(setting.getKey());
            // A setting key with no entry in the defaults makes this check throw, which ends the
            // load.
            Intrinsics.checkNotNullExpressionValue(value, "get(...)");
            map.put(key, MediaUtils2.createItem(context, setting, value));
        }
    }

    public final void clearLogIfDisabled(Set changedKeys) {
        // This acts only when agent_habits was among the changed keys and the stored value is now
        // false or absent.
        if (changedKeys.contains("agent_habits")) {
            ViewerSettingsStore settings = this.prefs;
            settings.getClass();
            if (!settings.prefs.getBoolean("agent_habits", false)) {
                Object result;
                try {
                    this.log.invoke(Boolean.FALSE);
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // A failure from log is caught and only logged, so it never reaches the caller.
                Throwable error = Outcome4.exceptionOrNull(result);
                if (error != null) {
                    Object lock = FileLogger.lock;
                    FileLogger.warn("Settings", "the viewing log was not cleared: ".concat(error.getClass().getSimpleName()), null);
                }
            }
        }
    }

    public final void enableLogIfNeeded(JsonObject changes) {
        JsonElement habits = changes.get("agent_habits");
        if (habits != null) {
            // A non-primitive value is treated as absent.
            if (!(habits instanceof JsonPrimitive)) {
                habits = null;
            }
            if (habits != null && habits.asBoolean()) {
                ViewerSettingsStore settings = this.prefs;
                settings.getClass();
                // log is invoked with TRUE only on an off-to-on change: the incoming value is true
                // and the stored one is false or missing.
                if (!settings.prefs.getBoolean("agent_habits", false)) {
                    try {
                        this.log.invoke(Boolean.TRUE);
                    } catch (RuntimeException e) {
                        Object lock = FileLogger.lock;
                        FileLogger.warn("Settings", "the viewing log was not cleared: ".concat(e.getClass().getSimpleName()), null);
                        // Unlike the clearing path, a RuntimeException here is logged and then
                        // rethrown as LogClearFailure, so the caller sees the failure.
                        throw new LogClearFailure();
                    }
                }
            }
        }
    }

    /**
     * After a backup restore: the restored keys are handled as changed settings, so a restored
     * agent_habits of false clears the viewing log ({@link #clearLogIfDisabled}).
     */
    public final void reloadRestored(Set restoredKeys) {
        clearLogIfDisabled(restoredKeys);
    }

    /** After a backup restore: restored history keys are announced ({@link #notifyHistoryChanged}). */
    public final void refreshRestored(Set restoredKeys) {
        notifyHistoryChanged(restoredKeys);
    }

    /** Whether the viewer granted the agent permission named by key. */
    public final boolean granted(String key) {
        return this.prefs.granted(key);
    }

    public final void notifyHistoryChanged(Set set) {
        // An empty set returns at once. Otherwise the loop stops at the first history key, so
        // history.call runs at most once; {history_limit, history_days} gives one call.
        if (set == null || !set.isEmpty()) {
            Iterator it = set.iterator();
            String s;
            do {
                if (!it.hasNext()) {
                    return;
                }
                s = (String) it.next();
            } while (!historyKeys.contains(s));
            this.history.call();
        }
    }

    // checks the keys against the rules, applies them under the edit lock and announces what changed
    public final Set sendChanges(JsonObject changes, JsonObject keys, PermissionTier rules, long timeout, ResultTask preData) {
        Intrinsics.checkNotNullParameter(rules, "rules");
        // The rules check the names of the changed keys.
        Set issues = changes.members.keySet();
        boolean hasOther = keys != null;
        // Wraps the store's granted method as a callable for rules.check.
        DispatchLambda granted = new DispatchLambda(1, this.prefs, ViewerSettingsStore.class, "granted", "granted(Ljava/lang/String;)Z", 0, 0, 29);
        // The check and preData both run before the locked write.
        rules.check(issues, hasOther, granted);
        preData.call();
        SettingsUpdateTask block = new SettingsUpdateTask(this, keys, changes);
        // The update runs under the edits lock with the given timeout and returns the set used as
        // the changed keys.
        Set changedKeys = (Set) this.edits.runWithTimeout(timeout, block);
        // A LibraryChange is dispatched only for a non-empty set, while notifyHistoryChanged
        // handles an empty set itself.
        if (!changedKeys.isEmpty()) {
            LibraryChange dispatch = new LibraryChange(changedKeys, null, null, null, null, 30);
            this.changes.dispatch(dispatch);
        }
        notifyHistoryChanged(changedKeys);
        return changedKeys;
    }

    public static Set sendChangesWithDefaults(AgentSettings settings, JsonObject changes, JsonObject keys, PermissionTier rules, long timeout, int mask) {
        // mask bit 8 selects the default timeout
        if ((mask & 8) != 0) {
            timeout = 10000;
        }
        // With mask 8, any timeout becomes 10000, and preData is always a ValueSelector(16).
        return settings.sendChanges(changes, keys, rules, timeout, new ValueSelector(16));
    }

    public static void syncDefault(AgentSettings agentSettings, Pair[] values) {
        // Passes 10000 directly, the same timeout that bit 8 of the mask would select.
        agentSettings.collectViewed(values, 10000);
    }
}
