package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import app.core.Jl;
import app.core.Jo;
import app.core.Ke0;
import app.core.cy0;
import app.core.rH;
import app.core.rl;
import app.core.uB;
import app.core.ue0;

/**
 * One supplier for three constructions chosen by kind; the argument types depend on kind and are
 * cast unchecked.
 */
public final class SwitchingSupplier implements ue0 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public SwitchingSupplier(int i, Object firstArg, Object secondArg) {
        this.kind = i;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            // Kind 0 hands a new cy0 to the component's f.d.
            case 0:
                Jl playlistManager = (Jl) this.firstArg;
                rl component = (rl) this.secondArg;
                return component.f.d(new cy0(component, playlistManager));
            case 1:
                // Kind 1 builds an rH from the context and the name.
                Context context = (Context) this.firstArg;
                String name = (String) this.secondArg;
                return new rH(context, name);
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
