package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

/**
 * Firebase common's data collection default of an app (its preferences, else the manifest), as it
 * stood in SwitchingSupplier: a copy of the library's code that stays out of the build with the
 * other Firebase copies.
 */
public final class FirebaseDataCollectionDefault implements ue0 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public FirebaseDataCollectionDefault(int i, Object firstArg, Object secondArg) {
        this.kind = i;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            default:
                // Any other kind resolves the data-collection default for a Firebase app.
                uB firebaseApp = (uB) this.firstArg;
                Context context3 = (Context) this.secondArg;
                String firebaseProjectId = firebaseApp.c();
                Ke0 runtime = (Ke0) firebaseApp.d.a(Ke0.class);
                Jo result = new Jo();
                int i2 = Build.VERSION.SDK_INT;
                // From API 24 the preferences are read through the context returned by
                // protectedStorageContext.
                if (i2 >= 24) {
                    if (i2 >= 24) {
                        context3 = SystemHelpers.protectedStorageContext(context3);
                    } else {
                        context3 = null;
                    }
                }
                // Preferences file per project id; a stored value there wins over manifest
                // meta-data.
                SharedPreferences config = context3.getSharedPreferences("com.google.firebase.common.prefs:" + firebaseProjectId, 0);
                // Stays enabled when neither the preferences nor the manifest hold the key.
                boolean enabled = true;

                if (config.contains("firebase_data_collection_default_enabled")) {
                    enabled = config.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    // A missing package leaves the default of true in place.
                    try {
                        PackageManager packageManager = context3.getPackageManager();
                        if (packageManager != null) {
                            // Flag 128 is GET_META_DATA; without it metaData is not filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context3.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle metaData = applicationInfo.metaData;
                                if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                                    enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {}
                }

                result.a = enabled;
                return result;
        }
    }
}
