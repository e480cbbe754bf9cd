/*
 * Handles binder transactions for a billing-override result callback. Transaction code 1 carries
 * one int. That int goes to the wrapped callback only after the parcel is checked to hold nothing
 * more.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class BillingOverrideCallbackStub extends AbstractBase {
    public final BillingOverrideCallback callback;

    public BillingOverrideCallbackStub(BillingOverrideCallback callback) {
        super("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback", 1);
        this.callback = callback;
    }

    @Override // app.core.AbstractBase
    public final boolean dispatchTransaction(Parcel parcel, int i) {
        if (i != 1) {
            return false;
        }
        int i2 = parcel.readInt();
        int i3 = BundleParcelHelper.NONE;
        int iDataAvail = parcel.dataAvail();
        // Leftover bytes mean the sender wrote a layout other than the single int read here, so
        // the call is rejected before the callback runs.
        if (iDataAvail > 0) {
            throw new BadParcelableException(CoreUtils.concatIntString(iDataAvail, "Parcel data not fully consumed, unread size: "));
        }
        this.callback.onResult(i2);
        return true;
    }
}
