/*
 * Holds an Android Context to look up package metadata and to decide whether the app on the other
 * side of the current Binder call is an instant app. The caller's uid is compared with this
 * process's own uid, and a package-manager lookup is made only for a foreign caller on a platform
 * that FormatSupport2 reports as supporting instant apps.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public final class PackageHelper {

    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Argument order is flags then name, the reverse of PackageManager.getPackageInfo.
     */
    public final PackageInfo getPackageInfo2(int flags, String name)
            throws PackageManager.NameNotFoundException {
        Context ctx = context;
        return ctx.getPackageManager().getPackageInfo(name, flags);
    }

    public final boolean isCallerInstantApp() {
        String name;
        // A call from this same process uses ServiceStarter.isInstantApp on the held context
        // instead of the package manager.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            Context context = this.context;
            return ServiceStarter.isInstantApp(context);
        }
        // Returns false when instant apps are unsupported or the calling uid has no package name,
        // so isInstantApp is only queried with a non-null name.
        if (!FormatSupport2.supportsInstantApps()
                || (name = context.getPackageManager().getNameForUid(Binder.getCallingUid())) == null) {
            return false;
        } else {
            return context.getPackageManager().isInstantApp(name);
        }
    }

}
