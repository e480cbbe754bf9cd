/*
 * Client-side binder proxy for ItemService. setItems writes the list as a typed list into a
 * token-prefixed parcel and sends it one-way, so the call returns without waiting for a reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class ItemServiceProxy extends RemoteProxy implements ItemService {
    public ItemServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    @Override
    public final void setItems(List items) {
        Parcel parcel = this.newTokenParcel();
        parcel.writeTypedList(items);
        this.transactOneway(parcel);
    }
}
