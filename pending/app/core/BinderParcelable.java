/*
 * Parcelable that writes a binder into the parcel, building it on first write as a stub over this
 * object; onCallback is an empty overridable hook.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderParcelable implements Parcelable {
    public IResultReceiver binder;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Locking makes concurrent writes share one lazily created binder.
        synchronized (this) {
            if (binder == null) {
                binder = new BinderStub2(this);
            }

            out.writeStrongBinder(binder.asBinder());
        }
    }

    public void onCallback(int resultCode, Bundle resultData) {
    }

    public static final Parcelable.Creator<BinderParcelable> CREATOR = new ParcelCreatorFactory(21);
}
