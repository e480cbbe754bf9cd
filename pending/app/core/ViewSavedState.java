/*
 * Keeps a parent Parcelable state and uses the shared EMPTY_STATE sentinel to mean there is no
 * parent state. The wrapping constructor rejects null and turns the sentinel into null. The parcel
 * constructor turns a null read back into the sentinel, so superState is never null after reading.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ViewSavedState implements Parcelable {
    public static final EmptyContainer EMPTY_STATE = new EmptyContainer();
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new StateCreator(0);

    public final Parcelable superState;

    public ViewSavedState() {
        this.superState = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }

    public ViewSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    public ViewSavedState(Parcel parcel, ClassLoader loader) {
        Parcelable parcelable = parcel.readParcelable(loader);
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }
}
