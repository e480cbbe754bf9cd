/*
 * Receives binder transactions for one of three Phenotype callback interfaces, fixed by the
 * constructor used. The storage-info and Phenotype-callback forms hold a ResultCallback, and the
 * flag-update form holds a BillingClientConfig. handleTransaction reads each reply parcel in a set
 * order: Status first, then any payload, then a check that nothing is left. It then hands the pair
 * to MediaUtils2.resumeWithStatus. For flag updates it instead reads the pushed bytes and passes
 * them to the config's executor, and it returns true only for transaction codes its interface
 * knows.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/**
 * Binder callbacks for the Phenotype service; {@link #kind} selects the interface handled:
 * 0 storage info, 1 Phenotype callbacks, otherwise flag updates.
 */
public final class PhenotypeCallbacksStub extends BinderStub {
    /**
     * Set once per constructor: 0 for storage info, 1 for Phenotype callbacks, 2 for flag updates;
     * handleTransaction switches on it.
     */
    public final int kind;
    /**
     * Held as Object; its cast in handleTransaction matches the constructor pairing,
     * ResultCallback for kinds 0 and 1 and BillingClientConfig for kind 2.
     */
    public final Object callback;

    public PhenotypeCallbacksStub(ResultCallback resultCallback) {
        // The descriptor string names the interface token this stub answers for, and the kind
        // field must agree with it.
        super("com.google.android.gms.phenotype.internal.IPhenotypeCallbacks");
        this.kind = 1;
        this.callback = resultCallback;
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) {
        int i2 = this.kind;
        // Stays false for any transaction code the current kind does not handle, and becomes the
        // return value.
        boolean z = false;
        switch (i2) {
            case 0:
                // Storage info handles only code 2, whose reply is a Status followed by a
                // serialized player config.
                if (i == 2) {
                    Status status = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                    byte[] variantConfig = parcel.createByteArray();
                    ParcelUtils.checkNoMoreData(parcel);
                    ResultCallback callback = (ResultCallback) this.callback;
                    // The labeled block lets a parse failure jump past resumeWithStatus, so the
                    // callback gets the exception and no result.
                    parse: {
                        // A status code of 0 or below counts as success and the bytes are parsed;
                        // a positive code, for example 8, resumes with a null result and the bytes
                        // are never parsed.
                        if (status.getStatusCode() <= 0) {
                            PlayerConfigMessage result;
                            try {
                                result = PlayerConfigMessage.parseFrom(variantConfig, InstanceProvider.EMPTY);
                            } catch (ProtoParseException e) {
                                // A malformed payload fails the callback's completion source with
                                // the ProtoParseException instead of throwing out of the binder
                                // call.
                                callback.completionSource.trySetException(e);
                                break parse;
                            }
                            MediaUtils2.resumeWithStatus(status, result, callback);
                        } else {
                            MediaUtils2.resumeWithStatus(status, null, callback);
                        }
                    }
                    // Set even after a parse failure, because the transaction was read in full and
                    // the callback was completed.
                    z = true;
                    break;
                }
                break;
            case 1: {
                ResultCallback callback = (ResultCallback) this.callback;
                // Every code from 1 to 16 starts with a Status. Codes 4 and 10 add a FlagsParcel,
                // 6 an ExperimentsParcel, 7 a ByteArrayParcel, 9 a ConfigurationParcel, 13
                // FlagOverrides, and 11 and 16 a long; the rest carry nothing more and resume with
                // null.
                switch (i) {
                    case 1:
                        Status status2 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status2, null, callback);
                        z = true;
                        break;
                    case 2:
                        Status status3 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status3, null, callback);
                        z = true;
                        break;
                    case 3:
                        Status status4 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status4, null, callback);
                        z = true;
                        break;
                    case 4:
                        Status status5 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        FlagsParcel flagsParcel = (FlagsParcel) ParcelUtils.readParcelable(parcel, FlagsParcel.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status5, flagsParcel, callback);
                        z = true;
                        break;
                    case 5:
                        Status status6 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status6, null, callback);
                        z = true;
                        break;
                    case 6:
                        Status status7 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ExperimentsParcel experimentsParcel = (ExperimentsParcel) ParcelUtils.readParcelable(parcel, ExperimentsParcel.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status7, experimentsParcel, callback);
                        z = true;
                        break;
                    case 7:
                        Status status8 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ByteArrayParcel byteArrayParcel = (ByteArrayParcel) ParcelUtils.readParcelable(parcel, ByteArrayParcel.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status8, byteArrayParcel, callback);
                        z = true;
                        break;
                    case 8:
                        Status status9 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status9, null, callback);
                        z = true;
                        break;
                    case 9:
                        Status status10 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ConfigurationParcel configurationParcel = (ConfigurationParcel) ParcelUtils.readParcelable(parcel, ConfigurationParcel.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status10, configurationParcel, callback);
                        z = true;
                        break;
                    case 10:
                        Status status11 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        FlagsParcel flagsParcel2 = (FlagsParcel) ParcelUtils.readParcelable(parcel, FlagsParcel.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status11, flagsParcel2, callback);
                        z = true;
                        break;
                    case 11:
                        Status status12 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        // The long is read and dropped so the parcel is fully consumed before
                        // checkNoMoreData runs.
                        parcel.readLong();
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status12, null, callback);
                        z = true;
                        break;
                    case 12:
                        Status status13 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status13, null, callback);
                        z = true;
                        break;
                    case 13:
                        Status status14 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        FlagOverrides flagOverrides = (FlagOverrides) ParcelUtils.readParcelable(parcel, FlagOverrides.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status14, flagOverrides, callback);
                        z = true;
                        break;
                    case 14:
                        Status status15 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status15, null, callback);
                        z = true;
                        break;
                    case 15:
                        Status status16 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        ParcelUtils.checkNoMoreData(parcel);
                        MediaUtils2.resumeWithStatus(status16, null, callback);
                        z = true;
                        break;
                    case 16:
                        Status status17 = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                        long timeMs = parcel.readLong();
                        ParcelUtils.checkNoMoreData(parcel);
                        // Unlike code 11, the long is kept and boxed as the result.
                        MediaUtils2.resumeWithStatus(status17, Long.valueOf(timeMs), callback);
                        z = true;
                        break;
                }
                break;
            }
            default:
                // Flag updates handle only code 2, which carries a single byte array.
                if (i == 2) {
                    byte[] appId = parcel.createByteArray();
                    ParcelUtils.checkNoMoreData(parcel);
                    BillingClientConfig billingClientConfig = (BillingClientConfig) this.callback;
                    ((TaskExecutor) billingClientConfig.context).execute(new DispatchTask12(5, billingClientConfig, new ByteArraySource(this, appId)));
                    z = true;
                    break;
                }
                break;
        }
        return z;
    }

    public PhenotypeCallbacksStub(ServiceClient serviceClient, BillingClientConfig billingClientConfig) {
        super("com.google.android.gms.phenotype.internal.IFlagUpdateListener");
        this.kind = 2;
        this.callback = billingClientConfig;
    }

    public PhenotypeCallbacksStub(ServiceClient serviceClient, ResultCallback resultCallback) {
        super("com.google.android.gms.phenotype.internal.IGetStorageInfoCallbacks");
        this.kind = 0;
        this.callback = resultCallback;
    }
}
