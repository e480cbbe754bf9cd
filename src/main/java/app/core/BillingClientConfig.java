/*
 * Holds a context along with volatile listener and connection slots, and reads a boolean manifest
 * metadata flag that enables billing overrides testing.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import android.text.TextUtils;
import com.google.common.base.Preconditions;

public final class BillingClientConfig {
    public final Object context;
    public volatile Object listener;
    public volatile Object connection;

    public BillingClientConfig(Object context) {
        this.context = context;
    }

    public boolean isBillingOverridesEnabled() {
        try {
            Context context = (Context) this.context;
            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled. Any
            // failure, such as a missing bundle or a non-Context object, is logged and read as
            // false.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                    .getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception exception) {
            Log.w("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", exception);
            return false;
        }
    }
}
