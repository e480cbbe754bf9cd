/*
 * Keeps per-day counters in SharedPreferences under keys built from a day and a counter name, plus
 * a comma-separated "days" list naming the stored days. incrementDayCounter bumps a counter for
 * today and records today in the list. sendDailyTelemetry first drops days older than 28 days. It
 * then uploads up to four earlier days, oldest first, removing each one only after a successful
 * response. Whenever the enabled flag reads false, counting is skipped and every stored day is
 * erased.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import okhttp3.MediaType;

public final class PlaybackStatsStore {
    /**
     * Invoked for the current time as a Number, whose long value goes to AppUtils2.formatDate to
     * name the day.
     */
    public final ResultTask clock;
    /**
     * Invoked for a Boolean on each use, so a change takes effect on the next call or loop
     * iteration.
     */
    public final ContextualTask enabledFlag;
    public final SharedPreferences prefs;

    public PlaybackStatsStore(SharedPreferences prefs, ContextualTask enabledFlag) {
        CurrentTimeMillisFunction2 source = CurrentTimeMillisFunction2.CURRENT_TIME_MILLIS;
        this.prefs = prefs;
        this.enabledFlag = enabledFlag;
        this.clock = source;
    }

    /**
     * The key is the day, a colon and the counter name, joined by ChannelKeys.concat.
     */
    public static String prefixedKey(String str, String str2) {
        return ChannelKeys.concat(str, ":", str2);
    }

    /**
     * Returns true only if a stored day earlier than today remains after the uploads.
     * taskActiveTest is checked before each upload and stops the loop as soon as it yields false.
     */
    public static boolean sendDailyTelemetry(PlaybackStatsStore store, ApiClient apiClient, ResultTask taskActiveTest) {
        ResultTask clock = store.clock;
        SharedPreferences prefs = store.prefs;
        ContextualTask enabledFlag = store.enabledFlag;
        Intrinsics.checkNotNullParameter(apiClient, "api");
        boolean enabled = (Boolean) enabledFlag.invoke();
        boolean hasPendingDays = false;
        // When disabled, every stored day and its counters are removed and the method reports
        // nothing pending.
        if (!enabled) {
            ArrayList days = store.loadDays();
            int size = days.size();
            int i = 0;
            while (i < size) {
                Object day = days.get(i);
                i++;
                store.removeDay((String) day);
            }
            return false;
        }
        // Today's name is fixed once here, while the 28-day cutoff below reads the clock again.
        String dateString = AppUtils2.formatDate(((Number) clock.invoke()).longValue());
        ArrayList allDays = store.loadDays();
        ArrayList expiredDays = new ArrayList<>();
        int size = allDays.size();
        int i = 0;
        while (i < size) {
            Object day = allDays.get(i);
            i++;
            // 2419200000 ms = 28 days
            if (((String) day).compareTo(AppUtils2.formatDate(((Number) clock.invoke()).longValue() - 2419200000L)) < 0) {
                expiredDays.add(day);
            }
        }
        int expiredSize = expiredDays.size();
        int i1 = 0;
        while (i1 < expiredSize) {
            Object day = expiredDays.get(i1);
            i1++;
            store.removeDay((String) day);
        }
        // The list is reloaded because removeDay has rewritten the stored value.
        ArrayList keptDays = store.loadDays();
        ArrayList pastDays = new ArrayList<>();
        int keptSize = keptDays.size();
        int i2 = 0;
        while (i2 < keptSize) {
            Object day = keptDays.get(i2);
            i2++;
            // Only days before today qualify for upload, so today's counters stay in place.
            if (((String) day).compareTo(dateString) < 0) {
                pastDays.add(day);
            }
        }
        // Sorting ascending and taking four picks at most the four oldest days per call. For
        // example, six past days d1..d6 give d1..d4.
        for (String str4 : (List<String>) CollectionsKt.take(CollectionsKt.sorted(pastDays), 4)) {
            if (!(Boolean) taskActiveTest.invoke()) {
                break;
            }
            // The flag is re-read on every iteration, so disabling it mid-loop erases everything
            // and returns false.
            if (!(Boolean) enabledFlag.invoke()) {
                ArrayList days = store.loadDays();
                int daysSize = days.size();
                int i3 = 0;
                while (i3 < daysSize) {
                    Object day = days.get(i3);
                    i3++;
                    store.removeDay((String) day);
                }
                return hasPendingDays;
            }
            // A missing counter reads as 0.
            int starts = prefs.getInt(prefixedKey(str4, "starts"), 0);
            int playErrors = prefs.getInt(prefixedKey(str4, "play_errors"), 0);
            int channels = prefs.getInt(prefixedKey(str4, "channels"), 0);
            Intrinsics.checkNotNullParameter(str4, "day");
            DailyStats dailyStats = new DailyStats(str4, starts, playErrors, channels);
            MediaType jsonMediaType = ApiClient.jsonType;
            Result response = apiClient.request("telemetry", null, dailyStats);
            Result result;
            if (response instanceof OkResult) {
                try {
                    // the cast checks the type of the response body
                    JsonElement jsonElement = (JsonElement) ((OkResult) response).value;
                    Unit unit = Unit.INSTANCE;
                    result = new OkResult(unit);
                } catch (RuntimeException e) {
                    // A body of the wrong type becomes an ApiError with code "response.invalid"
                    // and status 502.
                    result = new ApiError("response.invalid", 502, null);
                }
            } else if (response instanceof ApiError) {
                ApiError apiError = (ApiError) response;
                result = new ApiError(apiError.code, apiError.status, apiError.details);
            } else {
                // Any response that is neither an OkResult nor an ApiError must equal
                // DefaultSettings.INSTANCE, or a FormattedException is thrown.
                result = DefaultSettings.INSTANCE;
                if (!response.equals(result)) {
                    throw new FormattedException(false);
                }
            }
            // The first failed day ends the loop. It stays stored for a later call, and later days
            // are not attempted.
            if (!(result instanceof OkResult)) {
                break;
            }
            // The day is removed only after a successful upload.
            store.removeDay(str4);
        }
        ArrayList remainingDays = store.loadDays();
        // Scans for any remaining day before today. ["today"] gives false, and ["earlier",
        // "today"] gives true.
        if (!remainingDays.isEmpty()) {
            int remainingSize = remainingDays.size();
            int i3 = 0;
            Object day;
            do {
                if (i3 >= remainingSize) {
                    return hasPendingDays;
                }
                day = remainingDays.get(i3);
                i3++;
            } while (((String) day).compareTo(dateString) >= 0);
            hasPendingDays = true;
        }
        return hasPendingDays;
    }

    public final ArrayList loadDays() {
        // A missing value reads as "". Splitting it yields one blank part, which is dropped, so
        // the result is an empty list.
        String string = this.prefs.getString("days", "");
        if (string == null) {
            string = "";
        }
        Iterable<String> parts = StringsKt.split(string, new String[]{","}, false, 0);
        ArrayList arrayList = new ArrayList();
        for (String str : parts) {
            if (!StringsKt.isBlank(str)) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    /**
     * str names the counter, such as "starts". When disabled, nothing is written.
     */
    public final void incrementDayCounter(String str) {
        if (!((Boolean) this.enabledFlag.invoke()).booleanValue()) {
            return;
        }
        String dateString = AppUtils2.formatDate(((Number) this.clock.invoke()).longValue());
        String key = prefixedKey(dateString, str);
        SharedPreferences sharedPreferences = this.prefs;
        // Today is added through a set, so it appears once, and the list is written back sorted
        // and comma-joined. A limit of -1 means no truncation. apply() saves asynchronously.
        sharedPreferences.edit().putInt(key, sharedPreferences.getInt(key, 0) + 1).putString("days", CollectionsKt.joinToString(CollectionsKt.sorted(SetsKt.plus(CollectionsKt.toMutableSet(loadDays()), dateString)), ",", "", "", -1, "...", null)).apply();
    }

    /**
     * Removes the three known counters for the day and drops the day from the list in a single
     * edit. A day that is not in the list leaves the list as it was.
     */
    public final void removeDay(String str) {
        String startsKey = prefixedKey(str, "starts");
        String playErrorsKey = prefixedKey(str, "play_errors");
        String channelsKey = prefixedKey(str, "channels");
        List remainingDays = CollectionsKt.minus(loadDays(), str);
        this.prefs.edit().remove(startsKey).remove(playErrorsKey).remove(channelsKey).putString("days", CollectionsKt.joinToString(remainingDays, ",", "", "", -1, "...", null)).apply();
    }
}
