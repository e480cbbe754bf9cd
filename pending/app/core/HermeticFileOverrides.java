package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.os.UserManager;
import android.util.Log;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Play services Phenotype's hermetic flag overrides (a file that test builds of a device may
 * hold), as they stood in SystemHelpers: a copy of the library's code that stays out of the build
 * with the other Play services copies.
 */
public final class HermeticFileOverrides {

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
    /**
     * Null until the first loadHermeticOverrides call finishes. It is volatile so the unlocked
     * first read in that method sees a fully built value.
     */
    public static volatile Optional cachedOverrides;
}
