/*
 * A binder proxy for a remote session service. Each method starts a parcel with newTokenParcel,
 * writes its arguments in a fixed order, and sends it with an integer code that differs between
 * methods. Methods that return a value go through transactSafe, decode the reply in the layout the
 * service writes, and recycle the reply before returning. The others use transactVoid and read
 * nothing back. Most calls carry a ParcelRecordB, but its position varies, so each method's write
 * order must stay as it is.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends RemoteProxy implements IRemoteSession {
    @Override
    public final SessionState fetchState(ParcelRecordB parcelRecord) {
        // Only the record is sent. A SessionState is rebuilt from the reply through its CREATOR
        // before the reply is recycled.
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        Parcel transactSafe = transactSafe(writeToken, 21);
        SessionState fromParcel = (SessionState) ParcelUtils.readParcelable(transactSafe, SessionState.CREATOR);
        transactSafe.recycle();
        return fromParcel;
    }

    @Override
    public final void sendCommand(CommandRequest commandRequest, ParcelRecordB parcelRecord) {
        // Parcels are read sequentially, so the command must stay first and the record second;
        // swapping these writes would make the service misread both.
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, commandRequest);
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 1);
    }

    @Override
    public final void disconnect(ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 18);
    }

    @Override
    public final void subscribe(ParcelRecordB parcelRecord, IntListParcelable intListParcelable, ResultCallback2 resultCallback2) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        ParcelUtils.writeParcelable(writeToken, intListParcelable);
        // The callback goes in after the record and the int list, matching the order the other
        // side reads.
        ParcelUtils.writeInterface(writeToken, resultCallback2);
        transactVoid(writeToken, 29);
    }

    @Override
    public final void pause(ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 27);
    }

    @Override
    public final void resume(ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 4);
    }

    @Override
    public final void attachListener(ParcelRecordA parcelRecordA, ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecordA);
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 2);
    }

    @Override
    public final void unsubscribe(ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 25);
    }

    @Override
    public final byte[] fetchPayload(String str, CommandRequest commandRequest) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, commandRequest);
        // Here the string follows the parcelable, unlike the other string-taking calls.
        // createByteArray returns null if the service wrote a null array.
        writeToken.writeString(str);
        Parcel transactSafe = transactSafe(writeToken, 9);
        byte[] createByteArray = transactSafe.createByteArray();
        transactSafe.recycle();
        return createByteArray;
    }

    @Override
    public final List queryItems(String str, String str2, boolean z, ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        writeToken.writeString(str);
        writeToken.writeString(str2);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // The flag travels as an int, 1 for true and 0 for false.
        writeToken.writeInt(z ? 1 : 0);
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        Parcel transactSafe = transactSafe(writeToken, 14);
        // createTypedArrayList builds a new list, so the result stays usable after the reply
        // parcel is recycled.
        ArrayList createTypedArrayList = transactSafe.createTypedArrayList(ParcelRecordA.CREATOR);
        transactSafe.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List searchItems(String str, String str2, String str3, boolean z) {
        Parcel writeToken = newTokenParcel();
        writeToken.writeString(null);
        writeToken.writeString(str2);
        writeToken.writeString(str3);
        ClassLoader classLoader = ParcelUtils.classLoader;
        writeToken.writeInt(z ? 1 : 0);
        Parcel transactSafe = transactSafe(writeToken, 15);
        ArrayList createTypedArrayList = transactSafe.createTypedArrayList(ParcelRecordA.CREATOR);
        transactSafe.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void start(ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 6);
    }

    @Override
    public final void stop(ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 26);
    }

    @Override
    public final String getToken(ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        Parcel transactSafe = transactSafe(writeToken, 11);
        // readString yields null when the service wrote a null string.
        String readString = transactSafe.readString();
        transactSafe.recycle();
        return readString;
    }

    @Override
    public final void reportEvent(long j, String str, String str2, String str3) {
        Parcel writeToken = newTokenParcel();
        // No record is sent; the long goes first, then the three strings in argument order.
        writeToken.writeLong(j);
        writeToken.writeString(str);
        writeToken.writeString(str2);
        writeToken.writeString(str3);
        transactVoid(writeToken, 10);
    }

    @Override
    public final List listChildren(String str, String str2, ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        writeToken.writeString(str);
        writeToken.writeString(str2);
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        Parcel transactSafe = transactSafe(writeToken, 16);
        // Reply items are decoded as ProgramEntry, whereas queryItems and searchItems decode
        // ParcelRecordA.
        ArrayList createTypedArrayList = transactSafe.createTypedArrayList(ProgramEntry.CREATOR);
        transactSafe.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setOptions(ProgramEntry programEntry, ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, programEntry);
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 12);
    }

    @Override
    public final void release(ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 20);
    }

    @Override
    public final List findMatches(String str, String str2, String str3) {
        Parcel writeToken = newTokenParcel();
        writeToken.writeString(null);
        writeToken.writeString(str2);
        writeToken.writeString(str3);
        Parcel transactSafe = transactSafe(writeToken, 17);
        ArrayList createTypedArrayList = transactSafe.createTypedArrayList(ProgramEntry.CREATOR);
        transactSafe.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void configure(ParcelRecordB parcelRecord, IntervalParcel intervalParcel) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        ParcelUtils.writeParcelable(writeToken, intervalParcel);
        transactVoid(writeToken, 30);
    }

    @Override
    public final void restoreState(Bundle bundle, ParcelRecordB parcelRecord) {
        Parcel writeToken = newTokenParcel();
        // The bundle precedes the record here, the reverse of bindSession, which writes the record
        // first.
        ParcelUtils.writeParcelable(writeToken, bundle);
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        transactVoid(writeToken, 19);
    }

    @Override
    public final void bindSession(ParcelRecordB parcelRecord, Bundle bundle, ItemService itemService) {
        Parcel writeToken = newTokenParcel();
        ParcelUtils.writeParcelable(writeToken, parcelRecord);
        ParcelUtils.writeParcelable(writeToken, bundle);
        // The interface reference is written last, after the record and the bundle.
        ParcelUtils.writeInterface(writeToken, itemService);
        transactVoid(writeToken, 31);
    }

    /**
     * Wraps the binder. The descriptor string and the integer are handed to RemoteProxy together
     * with it.
     */
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 3);
    }
}
