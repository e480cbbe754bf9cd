/*
 * Handles the result of an activity launched by the proxy billing activity. It reads the billing
 * response code from the returned intent, passes that code and the intent extras to one of the
 * activity's result receivers, and logs a warning on anything but success. It then finishes the
 * activity. The mode set at construction picks the receiver and the log text.
 */
package app.core;

import android.content.Intent;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class ActivityResultHandler2 implements Consumer3 {

    public final ProxyBillingActivityV2 activity;
    /**
     * Mode 0 routes to receiver b0 with the external offer message. Any other value routes to e0
     * with the billing program info message.
     */
    public final int mode;
    public ActivityResultHandler2(ProxyBillingActivityV2 activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void accept4(Object o) {
        int n = this.mode;
        ParcelableType result = (ParcelableType) o;
        switch (n) {
            default: {
                ProxyBillingActivityV2 owner = this.activity;
                Intent data = result.data;
                int responseCode = BillingUtils.getResultFromIntent(data, "ProxyBillingActivityV2").responseCode;
                ResultReceiver resultReceiver = owner.e0;
                if (resultReceiver != null) {
                    // A null intent sends null extras, and the receiver still gets the response
                    // code.
                    resultReceiver.send(responseCode, data == null ? null : data.getExtras());
                }
                int resultCode = result.resultCode;
                // Warns unless the activity result is -1 (Activity.RESULT_OK) and the billing
                // response code is 0. For example, resultCode 0 with responseCode 0 still logs.
                if (resultCode != -1 || responseCode != 0) {
                    BillingUtils.logWarn("ProxyBillingActivityV2", "Billing program info dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
                }
                // Reached in both modes whether or not a receiver was set.
                owner.finish();

                return;
            }
            case 0: {
                ProxyBillingActivityV2 owner = this.activity;
                Intent data = result.data;
                int responseCode = BillingUtils.getResultFromIntent(data, "ProxyBillingActivityV2").responseCode;
                ResultReceiver resultReceiver = owner.b0;
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, data == null ? null : data.getExtras());
                }
                int resultCode = result.resultCode;
                if (resultCode != -1 || responseCode != 0) {
                    BillingUtils.logWarn("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
                }
                owner.finish();

                return;
            }
        }
    }
}
