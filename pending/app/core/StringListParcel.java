/*
 * Parcelable holding a string list and a text value. writeToParcel frames the output in an outer
 * section and writes the list as field 1 and the text as field 2. The creator built by
 * ParcelCreatorFactory reads the result back.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class StringListParcel extends ParcelableBase {
    public static final Parcelable.Creator<StringListParcel> CREATOR = new ParcelCreatorFactory(28);
    public final List list;
    public final String text;

    public StringListParcel(String text, ArrayList list) {
        this.list = list;
        this.text = text;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginParcelSection = MiscUtils.beginParcelSection(parcel, 20293);
        List list = this.list;
        // When the list is null, field 1 is left out entirely rather than written as empty, so a
        // reader sees the field as absent.
        if (list != null) {
            int beginParcelSection2 = MiscUtils.beginParcelSection(parcel, 1);
            parcel.writeStringList(list);
            MiscUtils.endParcelSection(parcel, beginParcelSection2);
        }
        MiscUtils.writeStringField(parcel, 2, this.text);
        // Closes the outer section after both fields, so its recorded length covers them.
        MiscUtils.endParcelSection(parcel, beginParcelSection);
    }
}
