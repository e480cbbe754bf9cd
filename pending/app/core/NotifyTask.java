/*
 * Holds a package name, id and Notification, and writes them into a Parcel sent as a one-way
 * binder transaction through the SideChannelProxy behind a SideChannelService. The notification
 * tag is always written as null, which toString also reports.
 */
package app.core;

import android.app.Notification;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A notification post delivered to a side-channel service over its binder.
 */
public final class NotifyTask {
    public final String packageName;
    public final int id;
    public final Notification notification;

    public NotifyTask(String str, int i, Notification notification) {
        this.packageName = str;
        this.id = i;
        this.notification = notification;
    }

    /**
     * Sends this notification to the given service as a one-way binder call.
     */
    public final void sendTo(SideChannelService service) throws RemoteException {
        // The cast requires the service to be a SideChannelProxy; any other implementation throws
        // ClassCastException before a parcel is obtained.
        SideChannelProxy proxy = (SideChannelProxy) service;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(SideChannelService.DESCRIPTOR);
            parcel.writeString(this.packageName);
            parcel.writeInt(this.id);
            // Tag slot, always written as null.
            parcel.writeString(null);
            Notification notification = this.notification;
            // A presence flag of 1 or 0 comes before the notification, so the receiver knows
            // whether a parcelled Notification follows.
            if (notification != null) {
                parcel.writeInt(1);
                notification.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call returns
            // without waiting for the receiver.
            proxy.remote.transact(1, parcel, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws
            // RemoteException.
            parcel.recycle();
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NotifyTask[packageName:").append(this.packageName).append(", id:");
        return CommonUtils.appendPair(this.id, ", tag:null]", sb);
    }
}
