/*
 * Client-side binder proxy for a stream service. Its two calls send the same arguments under
 * different transaction codes, 2 for stream URLs and 3 for thumbnail URLs, and turn the binder in
 * the reply into a handle.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StreamServiceProxy extends RemoteProxy {
    public final StreamUrlHandle requestStreamUrl(StreamInterface resolver, String url, int port, StreamInterface callback) throws RemoteException {
        Parcel _data = this.newTokenParcel();
        // Arguments are written in the order resolver, url, port, callback, and the receiving side
        // must read them in that same order.
        ParcelHelper.writeInterface(_data, resolver);
        _data.writeString(url);
        _data.writeInt(port);
        ParcelHelper.writeInterface(_data, callback);
        Parcel _reply = this.transactWithReply(_data, 2);
        // The handle is read before the reply is recycled, because a recycled parcel must not be
        // read.
        StreamUrlHandle result = StreamInterface.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return result;
    }

    public final StreamUrlHandle requestThumbnailUrl(StreamInterface resolver, String url, int port, StreamInterface callback) throws RemoteException {
        Parcel _data = this.newTokenParcel();
        ParcelHelper.writeInterface(_data, resolver);
        _data.writeString(url);
        _data.writeInt(port);
        ParcelHelper.writeInterface(_data, callback);
        // Works exactly like requestStreamUrl except that it uses transaction code 3.
        Parcel _reply = this.transactWithReply(_data, 3);
        StreamUrlHandle result = StreamInterface.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return result;
    }

    public StreamServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
