/*
 * Carries the request code, result code and optional Intent of a finished activity call, and
 * writes them into a Parcel as one framed section of numbered fields, read back through the shared
 * CREATOR.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult extends SafeParcelableBase {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreatorFactory(26);
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Fields 1 and 2 each get a header declaring four bytes before their int, field 3 goes through
     * the parcelable helper, and the position returned by beginParcelSection is handed back to
     * endParcelSection to close the same section.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        int start = MiscUtils.beginParcelSection(parcel, 20293);
        MiscUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(requestCode);
        MiscUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(resultCode);
        MiscUtils.writeParcelableField(parcel, 3, data, flags);
        MiscUtils.endParcelSection(parcel, start);
    }
}
