/*
 * Singleton returning SdkExtensions.getExtensionVersion for extension id 1000000; that class needs
 * Android API 30 or later.
 */
package app.core;

import android.os.ext.SdkExtensions;

public final class SdkExtensionsHelper {
    public static final SdkExtensionsHelper INSTANCE;

    static {
        INSTANCE = new SdkExtensionsHelper();
    }

    public final int getExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
