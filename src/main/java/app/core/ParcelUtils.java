package app.core;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading and writing the values of binder calls: a Parcelable goes as a presence flag (0 or 1)
 * followed by its fields, and a callback as its binder.
 */
public final class ParcelUtils {
    public static final ClassLoader classLoader = ParcelUtils.class.getClassLoader();

    private ParcelUtils() {
    }

    /** The value written by writeParcelable, or null when its flag says there is none. */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /** Fails when a reply holds more than its reader took: the two sides disagree on the call. */
    public static void checkNoMoreData(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static void finishRead(Parcel parcel) {
        checkNoMoreData(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static void writeTyped(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value);
    }

    public static void writeToParcel(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value);
    }

    /** Writes a callback (a binder, or an interface backed by one) for the other side to call. */
    public static void writeInterface(Parcel parcel, Object callback) {
        IBinder binder;
        if (callback == null) {
            binder = null;
        } else if (callback instanceof IBinder) {
            binder = (IBinder) callback;
        } else {
            binder = ((IInterface) callback).asBinder();
        }
        parcel.writeStrongBinder(binder);
    }

    public static void writeBinder(Parcel parcel, Object callback) {
        writeInterface(parcel, callback);
    }

    public static void writeCallback(Parcel parcel, Object callback) {
        writeInterface(parcel, callback);
    }
}
