/*
 * Parcelable value for a playback action: a key, a display name, an icon id and an extras bundle.
 * The parcel constructor reads the fields in the order writeToParcel writes them: key string,
 * char-sequence name, int icon, then bundle. A change to one of the two needs the same change in
 * the other.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import java.util.Objects;

public final class PlaybackAction implements Parcelable {
    public static final Parcelable.Creator<PlaybackAction> CREATOR = new ParcelCreatorFactory(18);
    public final String key;
    public final CharSequence name;
    public final int icon;
    public final Bundle extras;

    public PlaybackAction(Parcel parcel) {
        String readString = parcel.readString();
        // A null key or name in the parcel makes construction throw NullPointerException, so both
        // fields are never null after unparcelling.
        Objects.requireNonNull(readString);
        this.key = readString;
        CharSequence createFromParcel = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        Objects.requireNonNull(createFromParcel);
        this.name = createFromParcel;
        this.icon = parcel.readInt();
        // The bundle is unmarshalled with ServiceHub's class loader, so Parcelable classes of the
        // app inside extras can be rebuilt.
        this.extras = parcel.readBundle(ServiceHub.class.getClassLoader());
    }

    public PlaybackAction(int icon, Bundle extras, String key) {
        this.key = key;
        // Actions built this way have an empty name, never null.
        this.name = "";
        this.icon = icon;
        this.extras = extras;
    }

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        // The key is left out of this text.
        return "Action:mName='" + this.name + ", mIcon=" + this.icon + ", mExtras=" + this.extras;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        TextUtils.writeToParcel(this.name, parcel, flags);
        parcel.writeInt(this.icon);
        parcel.writeBundle(this.extras);
    }
}
