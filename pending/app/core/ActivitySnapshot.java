/*
 * Captures an activity's hash code, class canonical name and launching intent as an immutable
 * value that can be written to a Parcel. fromActivity reads all three from a live activity, and
 * writeToParcel writes them as numbered fields between a begin marker and an end marker.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ActivitySnapshot extends ParcelableBase {
    /**
     * Parcel reading goes through this shared creator rather than through a constructor taking a
     * Parcel.
     */
    public static final Parcelable.Creator<ActivitySnapshot> CREATOR = new ParcelableUtil(13);
    public final int activityHash;
    public final String className;
    public final Intent intent;

    public ActivitySnapshot(int activityHash, String className, Intent intent) {
        this.activityHash = activityHash;
        this.className = className;
        this.intent = intent;
    }

    public static ActivitySnapshot fromActivity(Activity activity) {
        // getCanonicalName returns null for anonymous and local classes, so className can be null
        // and equals compares it with Objects.equals.
        return new ActivitySnapshot(activity.hashCode(), activity.getClass().getCanonicalName(), activity.getIntent());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivitySnapshot)) {
            return false;
        }
        ActivitySnapshot activitySnapshot = (ActivitySnapshot) obj;
        return this.activityHash == activitySnapshot.activityHash && Objects.equals(this.className, activitySnapshot.className) && Objects.equals(this.intent, activitySnapshot.intent);
    }

    @Override
    public final int hashCode() {
        // Only the hash is used here, which stays consistent with equals, because equal snapshots
        // always share activityHash.
        return this.activityHash;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position must be handed to endParcelSection after the last field.
        int start = MiscUtils.beginParcelSection(parcel, 20293);
        // Field 1 needs its header written by hand before the raw int, whereas the string and
        // parcelable helpers write their own.
        MiscUtils.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.activityHash);
        MiscUtils.writeStringField(parcel, 2, this.className);
        MiscUtils.writeParcelableField(parcel, 3, this.intent, i);
        MiscUtils.endParcelSection(parcel, start);
    }
}
