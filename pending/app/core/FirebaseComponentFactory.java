package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;
import com.google.firebase.FirebaseCommonRegistrar;

/**
 * Firebase components' factories (a factory run inside a trace section, and the library version
 * components read from the app: target SDK, device form factor, installer), as they stood in
 * TaskRouter: a copy of the library's code that stays out of the build with the other Firebase
 * copies.
 */
public final class FirebaseComponentFactory {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public FirebaseComponentFactory(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public Object run(ComponentLookup lookup) {
        switch (type) {
            case 1 -> {                          // wrap call in Trace section
                String sectionName = (String) arg1;
                TracedTask task = (TracedTask) arg2;
                try {
                    Trace.beginSection(sectionName);
                    return task.delegate.run(lookup);
                } finally {
                    // endSection runs in finally, so trace sections stay balanced when the
                    // delegate throws.
                    Trace.endSection();
                }
            }
            default -> {
                String key = (String) arg1;
                ServiceFactory2 factory = (ServiceFactory2) arg2;

                Context context = (Context) lookup.get(Context.class);
                String installingPackageName;
                String value;

                switch (factory.kind) {
                    case 13: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // Empty string when no ApplicationInfo is available.
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 14: {
                        value = FirebaseCommonRegistrar.a(context);
                        break;
                    }
                    case 15: {
                        int i = Build.VERSION.SDK_INT;
                        String systemAvailableFeature;
                        // The first matching feature wins: television, then watch, then
                        // automotive, then embedded.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            systemAvailableFeature = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            systemAvailableFeature = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            systemAvailableFeature = "auto";
                        } else if (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            systemAvailableFeature = "embedded";
                        } else {
                            // Empty string when no listed feature is present.
                            systemAvailableFeature = "";
                        }
                        value = systemAvailableFeature;
                        break;
                    }
                    default: {
                        installingPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        // Empty string when no installer package is recorded.
                        value = installingPackageName != null ? FirebaseCommonRegistrar.b(installingPackageName) : "";
                        break;
                    }
                }

                return new NamedValue(key, value);
            }
        }
    }
}
