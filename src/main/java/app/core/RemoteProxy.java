/*
 * Base for Binder client proxies. It builds request Parcels headed by the interface descriptor,
 * sends them with IBinder.transact, and returns or discards the reply. Callers get a Parcel from
 * newRequestParcel or newTokenParcel, write the arguments, then pass it to one transact method,
 * which recycles that request in a finally block. Methods that return a reply leave it to the
 * caller to read and recycle it, and errors reported by the remote side surface through
 * readException.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    // Selects which of the merged proxy variants this instance is.
    public final int variant;
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder iBinder, String str, int i) {
        this.variant = i;
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        switch (this.variant) {
        }
        return this.binder;
    }

    public Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The interface token must come first, because the receiving side checks it against its
        // descriptor before reading any arguments.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Synchronous call whose reply is only checked for a remote exception and then recycled;
     * checked exceptions are rethrown undeclared through sneakyThrow.
     */
    public void transactVoid(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The reply is returned for the caller to read; if readException throws a RuntimeException,
     * the reply is recycled before that exception propagates.
     */
    public Parcel transactForReply(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    /**
     * Same steps as transactForReply: the caller owns the returned reply.
     */
    public Parcel transactWithReply(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    public Parcel newTokenParcel() {
        // Both branches build the same token-headed Parcel that newRequestParcel does.
        switch (this.variant) {
            default:
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(this.descriptor);
                return obtain;
            case 1:
                Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(this.descriptor);
                return obtain2;
        }
    }

    public void transactOneway(Parcel parcel) {
        try {
            try {
                // Uses fixed code 2 with flag 1, IBinder.FLAG_ONEWAY, so the call returns without
                // waiting and passes no reply Parcel.
                this.binder.transact(2, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Follows the same steps as transactForReply, but any failure, checked or not, goes out
     * through sneakyThrow, so the method declares no exceptions.
     */
    public Parcel transactSafe(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
            } catch (RuntimeException e) {
                obtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
            return obtain;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the compiler lets any Throwable through; the
        // RuntimeException return is never produced, which lets callers write throw
        // sneakyThrow(th).
        throw (T) thrown;
    }
}
