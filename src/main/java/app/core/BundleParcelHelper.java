/*
 * Reads an optional Bundle from a Parcel, where an int flag precedes the bundle and zero means
 * none was written.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleParcelHelper {

    public static final int NONE;

    // Reads a Bundle that was written with a leading non-zero presence flag.
    public static Parcelable readBundle(Parcel source) {
        Parcelable result = null;
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        int len = source.readInt();
        // Returning before createFromParcel keeps the parcel position just past the flag when the
        // bundle is absent.
        if (len == 0) {
                return null;
        }
        // Any non-zero flag, not only 1, leads to reading a Bundle at the current position.
        result = creator.createFromParcel(source);
        return result;
    }

    static {
        NONE = 0;
        BundleParcelHelper.class.getClassLoader();
    }
}
