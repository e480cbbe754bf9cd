package app.core;

import android.os.Parcel;

/**
 * Play services Phenotype's commit call (a serialized message handed to the service with a
 * callbacks stub), as it stood in MultiWrapper2: a copy of the library's code that stays out of
 * the build with the other Play services copies.
 */
public final class PhenotypeCommitCall implements Callback22 {

	public final int kind;
	public Object delegate;

	public PhenotypeCommitCall(int kind, Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public void accept(Object session, Object callback) {
		ResultCallback resultCallback = (ResultCallback) callback;
		BaseServiceClient client = (PhenotypeServiceClient) session;
		int type = ServiceClient.defaultType;
		PhenotypeCallbacksStub stub = new PhenotypeCallbacksStub(resultCallback);
		RemoteProxy proxy = (BinderSession) client.getBinder();
		byte[] payload = ((SettingsMessage5) delegate).serialize();
		Parcel parcel = proxy.newTokenParcel();
		ParcelUtils.writeCallback(parcel, stub);
		// The callback is written before the payload. The parcel is sent with code 31.
		parcel.writeByteArray(payload);
		proxy.transactVoid(parcel, 31);
	}
}
