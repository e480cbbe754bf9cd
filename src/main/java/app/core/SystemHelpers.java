/*
 * Static one-line wrappers that forward to Android platform APIs, plus formatProgrammeDate, which
 * turns a LocalDate into a relative day word or a locale-aware short date. The wrappers hold no
 * state and add no checks, and each call goes straight to its platform method.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.os.StrictMode;
import android.os.UserManager;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.Log;

import bg.orbit.tv.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.stream.IntStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;
import kotlin.jvm.internal.Intrinsics;

/**
 * Thin wrappers over platform calls, plus a programme date label. (The once-per-process read of
 * Phenotype's flag overrides that stood here is kept in HermeticFileOverrides.)
 */
public abstract class SystemHelpers {

    public static boolean notificationsEnabled(NotificationManager nm) {
        return nm.areNotificationsEnabled();
    }

    public static IntStream codePoints(CharSequence seq) {
        return MiscAdapters.codePointStream(seq);
    }

    public static IntStream chars(CharSequence seq) {
        return MiscAdapters.charStream(seq);
    }

    /**
     * Both this method and protectedStorageContext return a context for device-protected storage,
     * which stays readable before the user unlocks the device.
     */
    public static Context deviceStorageContext(Context ctx) {
        return ctx.createDeviceProtectedStorageContext();
    }

    public static Context protectedStorageContext(Context ctx) {
        return ctx.createDeviceProtectedStorageContext();
    }

    public static LocaleList newLocaleList(Locale... LS) {
        return new LocaleList(LS);
    }

    public static Spanned fromHtml(String source) {
        // Flag 0 selects the legacy HTML parsing mode.
        return Html.fromHtml(source, 0);
    }

    public static LocaleList localesOf(Configuration c) {
        return c.getLocales();
    }

    public static boolean isUserUnlocked2(Context targetContext) {
        // Looks up UserManager on each call; returns true once credential-protected storage is
        // available for the current user.
        return targetContext.getSystemService(UserManager.class).isUserUnlocked();
    }

    public static void allowGeneratedReplies(Notification.Action.Builder b, boolean allow) {
        b.setAllowGeneratedReplies(allow);
    }

    public static void clearRemoteInputHistory(Notification.Builder builder) {
        // Passing null clears any remote-input history shown on the notification.
        builder.setRemoteInputHistory((CharSequence[]) null);
    }

    public static void stopForeground(Service service, int flags) {
        // flags goes straight to Service.stopForeground(int), which decides whether the
        // notification is removed or detached.
        service.stopForeground(flags);
    }

    /**
     * Return "Today", "Yesterday", "Tomorrow" or a localized weekday, day and month
     * for the given LocalDate.
     */
    public static String formatProgrammeDate(Context context, LocalDate date) {
        // Only date is null-checked; context is first dereferenced when a string resource is
        // fetched.
        Intrinsics.checkNotNullParameter(date, "date");
        // Compare with today, yesterday and tomorrow
        if (date.equals(LocalDate.now()))
            return context.getString(R.string.programme_today);
        // The checks run in the order today, yesterday, tomorrow, each calling LocalDate.now()
        // again. A date one day after today fails the first two and returns the tomorrow string.
        if (date.equals(LocalDate.now().minusDays(1)))
            return context.getString(R.string.programme_yesterday);
        if (date.equals(LocalDate.now().plusDays(1)))
            return context.getString(R.string.programme_tomorrow);

        // Otherwise show the full date format according to the current locale
        Configuration config = context.getResources().getConfiguration();
        // Uses the first entry of the locale list on Android N and later, and falls back to the
        // single legacy locale field on older releases.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        // The skeleton asks for abbreviated weekday, day of month and abbreviated month, and the
        // platform orders and punctuates them for the locale. A date two days ahead therefore gets
        // a weekday, day and month label.
        String pattern = DateFormat.getBestDateTimePattern(locale, "EEEdMMM");
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, locale);
        // The start of that day in the system default zone is converted to epoch milliseconds,
        // because SimpleDateFormat formats a Date, not a LocalDate.
        Date dt = new Date(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        String fmtDate = fmt.format(dt);
        Intrinsics.checkNotNull(fmtDate);
        return fmtDate;
    }
}
