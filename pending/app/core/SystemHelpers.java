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
 * Thin wrappers over platform calls, plus two helpers: a programme date label and a
 * once-per-process read of flag overrides.
 */
public abstract class SystemHelpers {
    /**
     * Null until the first loadHermeticOverrides call finishes. It is volatile so the unlocked
     * first read in that method sees a fully built value.
     */
    public static volatile Optional cachedOverrides;

    public static boolean notificationsEnabled(NotificationManager nm) {
        return nm.areNotificationsEnabled();
    }

    public static IntStream codePoints(CharSequence seq) {
        return MiscAdapters.charStream(seq);
    }

    public static IntStream chars(CharSequence seq) {
        return MiscAdapters.codePointStream(seq);
    }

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
        return Html.fromHtml(source, 0);
    }

    public static LocaleList localesOf(Configuration c) {
        return c.getLocales();
    }

    public static boolean isUserUnlocked2(Context targetContext) {
        return ((UserManager) targetContext.getSystemService(UserManager.class)).isUserUnlocked();
    }

    public static void allowGeneratedReplies(Notification.Action.Builder b, boolean allow) {
        b.setAllowGeneratedReplies(allow);
    }

    public static void clearRemoteInputHistory(Notification.Builder builder) {
        builder.setRemoteInputHistory(null);
    }

    public static void stopForeground(Service service, int flags) {
        service.stopForeground(flags);
    }

    /**
     * Return "Today", "Yesterday", "Tomorrow" or a localized weekday, day and month
     * for the given LocalDate.
     */
    public static String formatProgrammeDate(Context context, LocalDate date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Compare with today, yesterday and tomorrow
        if (date.equals(LocalDate.now()))
            return context.getString(R.string.programme_today);
        if (date.equals(LocalDate.now().minusDays(1)))
            return context.getString(R.string.programme_yesterday);
        if (date.equals(LocalDate.now().plusDays(1)))
            return context.getString(R.string.programme_tomorrow);

        // Otherwise show the full date format according to the current locale
        Configuration config = context.getResources().getConfiguration();
        // Before API 24 Configuration has no locale list, so the single locale field is used.
        Locale locale = Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
        // The skeleton asks for an abbreviated weekday, the day and an abbreviated month. The
        // platform orders them and adds separators for the locale, so US English gives something
        // like "Tue, Mar 5".
        String pattern = DateFormat.getBestDateTimePattern(locale, "EEEdMMM");
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, locale);
        // Midnight in the system zone keeps the formatted day equal to the LocalDate.
        // LocalDate.now() above uses the same zone.
        Date dt = new Date(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        String fmtDate = fmt.format(dt);
        Intrinsics.checkNotNull(fmtDate);
        return fmtDate;
    }

    /**
     * Loads flag overrides from "overrides.txt" in the device-protected "phenotype_hermetic"
     * directory. Only eng/userdebug builds signed with dev or test keys read the file; the
     * result is cached.
     */
    public static Optional loadHermeticOverrides(Context ctx) {
        // Double-checked locking: the volatile field is read once without the lock and again
        // inside it, so the file is parsed at most once per process.
        Optional overrides = cachedOverrides;
        if (overrides == null) {
            synchronized (SystemHelpers.class) {
                overrides = cachedOverrides;
                if (overrides == null) {
                    String deviceType = Build.TYPE;
                    String deviceTags = Build.TAGS;
                    Object buildFlags = BuildChecks.flags;

                    // Any other build type or signing tag caches ABSENT without touching the disk.
                    if ((deviceType.equals("eng") || deviceType.equals("userdebug"))
                            && (deviceTags.contains("dev-keys") || deviceTags.contains("test-keys"))) {
                        UserManager userManager = UserManagerHolder.userManager;
                        // Device-protected storage can be read before the user unlocks the device.
                        // Below API 24 the given context is used as is.
                        Context deviceProtectedContext = Build.VERSION.SDK_INT >= 24 && !ctx.isDeviceProtectedStorage()
                                ? ctx.createDeviceProtectedStorageContext() : ctx;
                        // The read runs on the calling thread. StrictMode is relaxed for it, and
                        // the finally block restores the caller's policy even when parsing throws.
                        StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            // getDir creates the directory when it is missing, which counts as a
                            // disk write.
                            StrictMode.allowThreadDiskWrites();

                            Optional file;
                            File candidateFile;
                            try {
                                File dataDir = deviceProtectedContext.getDir("phenotype_hermetic", 0);
                                candidateFile = new File(dataDir, "overrides.txt");
                            } catch (RuntimeException e) {
                                Log.e("HermeticFileOverrides", "no data dir", e);
                                candidateFile = null;
                            }
                            if (candidateFile != null && candidateFile.exists()) {
                                file = new OptionalValue(candidateFile);
                            } else {
                                file = AbsentOptional.ABSENT;
                            }

                            if (!file.isPresent()) {
                                overrides = AbsentOptional.ABSENT;
                            } else {
                                File overridesFile = (File) file.getValue();
                                FlagOverrides parsed;
                                try (BufferedReader reader = new BufferedReader(
                                        new InputStreamReader(new FileInputStream(overridesFile)))) {
                                    Holder2 flags = new Holder2(0);
                                    HashMap stringInternMap = new HashMap();

                                    // Each line is "<package> <flag> <value>", flag and value URI-encoded
                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        // The limit of 3 keeps any spaces inside the value. A line
                                        // with fewer than two spaces is logged and skipped.
                                        String[] comp = line.split(" ", 3);
                                        if (comp.length != 3) {
                                            Log.e("HermeticFileOverrides", new StringBuilder(line.length() + 9)
                                                    .append("Invalid: ").append(line).toString());
                                        } else {
                                            String packageName = new String(comp[0]);
                                            String flagName = Uri.decode(new String(comp[1]));
                                            // Identical raw values share one decoded String. A
                                            // decoded value of 1024 or more chars is cached only
                                            // when decoding returned the same instance.
                                            String value = (String) stringInternMap.get(comp[2]);
                                            if (value == null) {
                                                String rawValue = new String(comp[2]);
                                                value = Uri.decode(rawValue);
                                                if (value.length() < 1024 || value == rawValue) {
                                                    stringInternMap.put(rawValue, value);
                                                }
                                            }

                                            Holder2 innerMap = (Holder2) flags.get(packageName);
                                            if (innerMap == null) {
                                                innerMap = new Holder2(0);
                                                flags.put(packageName, innerMap);
                                            }

                                            // A later line for the same package and flag replaces
                                            // the earlier value.
                                            innerMap.put(flagName, value);
                                        }
                                    }

                                    String filePath = overridesFile.toString();
                                    String packageName = deviceProtectedContext.getPackageName();
                                    int capacity = filePath.length() + 28 + String.valueOf(packageName).length();
                                    Log.w("HermeticFileOverrides", new StringBuilder(capacity)
                                            .append("Parsed ").append(filePath)
                                            .append(" for Android package ").append(packageName).toString());
                                    parsed = new FlagOverrides(flags);
                                } catch (IOException e) {
                                    // A read failure escapes before cachedOverrides is set, so the
                                    // next call tries the file again.
                                    throw new RuntimeException(e);
                                }
                                overrides = new OptionalValue(parsed);
                            }
                        } finally {
                            StrictMode.setThreadPolicy(originalPolicy);
                        }
                    } else {
                        overrides = AbsentOptional.ABSENT;
                    }

                    // An absent result is cached too, so a missing file is not looked for again
                    // until the process restarts.
                    cachedOverrides = overrides;
                }
            }
        }

        return overrides;
    }
}
