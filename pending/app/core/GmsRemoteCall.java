package app.core;

import android.os.Parcel;

/**
 * Play services' remote calls (a one-way request, and Phenotype's call that hands the service a
 * callbacks stub), as they stood in DispatchHolder: a copy of the library's code that stays out of
 * the build with the other Play services copies.
 */
public final class GmsRemoteCall implements Callback22 {
    public final int kind;
    public Object source;

    public GmsRemoteCall(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. This method
        // never returns; the return type only lets callers write `throw sneakyThrow(...)`.
        throw (T) thrown;
    }

    /**
     * Kind 12 sends a one-way request and completes the callback at once. Every other kind
     * registers a callback stub that later receives the result.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            switch (this.kind) {
                case 12:
                    OneWayClient client = (OneWayClient) obj;
                    ResultCallback resultCallback = (ResultCallback) obj2;
                    RemoteProxy proxy = ((OneWayService) client.getService());
                    OneWayRequest request = (OneWayRequest) this.source;
                    // The pooled parcel is recycled in the finally block, so it is released even
                    // when transact throws.
                    Parcel rec = Parcel.obtain();
                    rec.writeInterfaceToken(proxy.descriptor);

                    int i = ParcelSupport.token;
                    // A leading 0 marks a null request. A leading 1 is followed by the request's
                    // own parcel data, which lets the receiver tell the two apart.
                    if (request == null) {
                        rec.writeInt(0);
                    } else {
                        rec.writeInt(1);
                        request.writeToParcel(rec, 0);
                    }
                    try {
                        // Flag 1 is FLAG_ONEWAY, so there is no reply parcel and the call returns
                        // without waiting for the remote side.
                        proxy.binder.transact(1, rec, null, 1);
                    } finally {
                        rec.recycle();
                    }
                    // A one-way call carries no answer. Completing with null only means the parcel
                    // was handed off.
                    resultCallback.task.setResult(null);
                    break;

                // Any kind other than 12 lands here, not just one specific value.
                default:
                    ResultCallback resultCallback2 = (ResultCallback) obj2;
                    RemoteProxy proxy2 = ((BinderSession) ((PhenotypeServiceClient) obj).getService());
                    PhenotypeCallbacksStub phenotypeCallbacksStub =
                            new PhenotypeCallbacksStub((ServiceClient) this.source, resultCallback2);
                    Parcel rec2 = proxy2.newTokenParcel();
                    ParcelUtils.writeBinder(rec2, phenotypeCallbacksStub);
                    // Transaction code 27. The result arrives later through the stub that wraps
                    // resultCallback2, not through this method.
                    proxy2.transactVoid(rec2, 27);
                    break;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the binder calls are rethrown unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }
}
