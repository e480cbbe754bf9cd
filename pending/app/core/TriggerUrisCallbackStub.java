/*
 * Binder stub for the trigger-URIs callback. Transaction 2 unpacks a typed list of TimedLabel,
 * stores it in the shared AtomicReference and wakes every thread waiting on that reference. Other
 * codes return false. The context argument is not kept.
 */
package app.core;

import android.os.Parcel;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallbackStub extends BinderStub implements ItemService {
    public final AtomicReference resultRef;

    public TriggerUrisCallbackStub(ServiceContext context, AtomicReference resultRef) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.resultRef = resultRef;
    }

    @Override
    public final boolean handleTransaction(int transactionCode, Parcel data, Parcel reply) {
        if (transactionCode == 2) {
            List list = data.createTypedArrayList(TimedLabel.CREATOR);
            ParcelUtils.finishRead(data);
            onTriggerUris(list);
            return true;
        }
        return false;
    }

    @Override
    public final void onTriggerUris(List triggerUris) {
        AtomicReference lock = resultRef;
        // Setting the value and calling notifyAll under the same monitor means a waiter that wakes
        // on this object sees the new list.
        synchronized (lock) {
            lock.set(triggerUris);
            lock.notifyAll();
        }
    }
}
