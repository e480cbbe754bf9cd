/*
 * Reads the SDK extension version for SDK level 31 through one shared instance.
 */
package app.core;

import android.os.ext.SdkExtensions;

public final class SdkExtensionsVersion {
   public static final SdkExtensionsVersion INSTANCE = new SdkExtensionsVersion();

   public final int getExtensionVersion() {
      return SdkExtensions.getExtensionVersion(31);
   }
}
