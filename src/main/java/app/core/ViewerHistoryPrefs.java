/*
 * Reads viewer history settings from the private "viewer" preferences file and accepts only values
 * from fixed option lists. Any stored value not in its list makes getHistoryLimit fall back to 200
 * and getHistoryDays to 0. cutoffTime turns the day count into a millisecond timestamp, giving 0
 * when the day count is 0.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ViewerHistoryPrefs {

    public static final List HISTORY_LIMIT_OPTIONS;

    public static final List HISTORY_DAYS_OPTIONS;

    public final SharedPreferences prefs;

    public final long cutoffTime(final long currentTime) {
        long cutoffTime;
        // A day count of 0 gives cutoff 0. Otherwise 3 days, for example, subtracts 259,200,000 ms
        // from currentTime.
        if (this.getHistoryDays() == 0) {
            cutoffTime = 0L;
        } else {
            cutoffTime = currentTime - this.getHistoryDays() *
                    86400000L;
        }
        return cutoffTime;
    }

    public final int getHistoryDays() {
        Integer historyDays;

        final SharedPreferences prefs = this.prefs;
        historyDays = prefs.getInt("history_days", 0);

        // A stored day count outside the option list reads as 0.
        if (!ViewerHistoryPrefs.HISTORY_DAYS_OPTIONS.contains(historyDays)) {
            historyDays = null;
        }
        int n;
        if (historyDays != null) {
            n = historyDays;
        } else {
            n = 0;
        }
        return n;
    }

    public final int getHistoryLimit() {
        Integer historyLimit;

        final SharedPreferences prefs = this.prefs;
        // A stored limit not among the options, such as 30, reads as the default 200.
        historyLimit = prefs.getInt("history_limit", 200);

        if (!ViewerHistoryPrefs.HISTORY_LIMIT_OPTIONS.contains(historyLimit)) {
            historyLimit = null;
        }
        int n;
        if (historyLimit != null) {
            n = historyLimit;
        } else {
            n = 200;
        }
        return n;
    }

    static {
        HISTORY_LIMIT_OPTIONS = CollectionsKt.listOf(new Integer[] { 20, 50, 100, 200 });
        HISTORY_DAYS_OPTIONS = CollectionsKt.listOf(new Integer[] { 0, 1, 3, 5, 10, 15, 30, 60 });
    }

    public ViewerHistoryPrefs(final Context context) {
        this.prefs = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
    }
}
