/*
 * Builds one flag value provider while the class initializes, and looks up the calling class's
 * name from the Dalvik VM stack.
 */
package app.core;

import android.os.Build;

import dalvik.system.VMStack;

public final class StackProbe extends PlatformBase {
    public static final FlagValueProvider valueProvider;

    static {
        // The probe results below are evaluated but not used.
        try {
            // Any failure here, such as the class or method being absent, is swallowed so class
            // initialization still reaches the provider assignment below.
            Class.forName("dalvik.system.VMStack").getMethod("getStackClass2", null);
            String str = callerClassName();
            FormatSupport2.class.getName().equals(str);
        } catch (Throwable unused) {
        }
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint != null) {
            "robolectric".equals(fingerprint);
        }
        valueProvider = new FlagValueProvider(2);
    }

    public static String callerClassName() {
        // Returns null instead of throwing when VMStack is unavailable or the call fails.
        try {
            return VMStack.getStackClass2().getName();
        } catch (Throwable unused) {
            return null;
        }
    }
}
