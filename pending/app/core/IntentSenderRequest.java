/*
 * Bundles an IntentSender with an optional fill-in Intent and two int flag values, and makes the
 * bundle Parcelable so it can be passed in a Parcel. The constructor rejects a null sender, and
 * writeToParcel writes the four fields in a fixed order that the creator has to mirror when it
 * reads them.
 */
package app.core;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class IntentSenderRequest
        implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name when it rebuilds an instance from a
     * Parcel.
     */
    public static
    final Parcelable.Creator CREATOR
            = new ParcelCreatorFactory(3);
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;


    public IntentSenderRequest(
                    IntentSender intentSender,
                    Intent fillInIntent,
            int flagsMask, int flagsValues) {
        // intentSender is required, while fillInIntent may be null.
        Intrinsics.checkNotNullParameter(intentSender, "intentSender");
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    public int describeContents() {
        // Zero means the flattened object holds no special contents, such as file descriptors.
        return 0;
    }

    public void writeToParcel(
            Parcel dest,
            int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The write order is intentSender, fillInIntent, flagsMask, flagsValues. The creator must
        // read the fields back in exactly this order.
        dest.writeParcelable((Parcelable) this.intentSender, flags);
        dest.writeParcelable((Parcelable) this.fillInIntent, flags);
        // The two int flags follow the two parcelables, so the creator reads them last, mask
        // first.
        dest.writeInt(this.flagsMask);
        dest.writeInt(this.flagsValues);
    }


}
