/*
 * Builds short display strings for catalog items from a Context's resources. formatDuration turns
 * a positive second count into a pluralized minute label, and formatDetails joins the non-blank
 * rating, year, duration, season count and genre, in that order, using a separator string from
 * resources.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MediaDetailsFormatter {
    public final Context context;

    /**
     * Kind 1 keeps the application context, while kind 2 and any other kind keep the given one;
     * every kind throws on a null context.
     */
    public MediaDetailsFormatter(Context context, int kind) {
        switch (kind) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                return;
            default:
                context.getClass();
                this.context = context;
                return;
        }
    }

    /** An episode's line under its title: its duration (formatDuration), or null without one. */
    public String describe(CatalogItem entry) {
        return formatDuration(entry);
    }

    public String formatDuration(CatalogItem entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        Number duration = entry.getDurationSeconds();
        // Zero or negative durations count as missing, so the method returns null.
        if (duration.longValue() <= 0) {
            duration = null;
        }
        if (duration != null) {
            long seconds = duration.longValue();
            // Whole minutes, rounded up, at least one.
            int minutes = Math.max(1, (int) Math.min(((seconds / 60) + (seconds % 60 == 0 ? 0L : 1L)), (long) Integer.MAX_VALUE));
            return this.context.getResources().getQuantityString(R.plurals.media_details_duration_minutes, minutes, Integer.valueOf(minutes));
        }
        return null;
    }

    public String formatDetails(CatalogItem entry) {
        Integer seasonCount;
        Intrinsics.checkNotNullParameter(entry, "entry");
        String rating = StringsKt.trim(entry.getRating()).toString();
        if (rating.length() <= 0) {
            rating = null;
        }
        String trimmedYear = StringsKt.trim(entry.getYear()).toString();
        String year = trimmedYear.length() > 0 ? trimmedYear : null;
        String duration = formatDuration(entry);
        // Seasons appear only for SERIES entries with a positive season count.
        if (entry.getKind() != ItemType.SERIES || entry.getSeasonCount() <= 0) {
            seasonCount = null;
        } else {
            seasonCount = Integer.valueOf(entry.getSeasonCount());
        }
        final Context context = this.context;
        final String seasons = seasonCount != null ? context.getResources().getQuantityString(R.plurals.media_details_seasons, seasonCount.intValue(), seasonCount) : null;
        String genre = entry.getGenre();
        String trimmedGenre = null;
        if (genre != null) {
            String trimmed = StringsKt.trim(genre).toString();
            if (trimmed.length() > 0) {
                trimmedGenre = trimmed;
            }
        }
        // Missing parts are dropped, so no separator is ever doubled; for example, only a rating
        // of PG and a genre of Drama gives PG, separator, Drama, and no parts at all gives an
        // empty string.
        ArrayList parts = (ArrayList) ArraysKt.filterNotNull(new String[]{rating, year, duration, seasons, trimmedGenre});
        String string = context.getString(R.string.media_details_metadata_separator);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return CollectionsKt.joinToString(parts, string, "", "", -1, "...", null);
    }
}
