/*
 * Parcelable saved state that adds an isIconified flag to the superclass state. writeToParcel
 * writes the superclass data first and the flag last, and the Parcel constructor reads them back
 * in the same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SearchSavedState extends ViewSavedState {
    public static final Parcelable.Creator<SearchSavedState> CREATOR = new StateCreator(2);
    public boolean isIconified;

    @Override // android.view.AbsSavedState
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeValue(Boolean.valueOf(this.isIconified));
    }

    public SearchSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null stored value fails when it is unboxed. A null class loader is enough to read a
        // Boolean.
        this.isIconified = ((Boolean) parcel.readValue(null)).booleanValue();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SearchView.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" isIconified=");
        return CommonUtils.appendBoolAndString(sb, this.isIconified, "}");
    }

    public SearchSavedState(Parcelable parcelable) {
        // isIconified stays false here until it is assigned.
        super(parcelable);
    }
}
