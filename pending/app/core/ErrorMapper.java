/*
 * Adapts a value into a future according to the mode fixed at construction. Mode 0 turns a
 * ServiceException into a CodedException2 that carries its status code, message and cause. Modes
 * other than 0 and 1 answer a Uri with an already completed future. ERROR_MAPPER and
 * URI_PASSTHROUGH are shared instances of modes 0 and 2.
 */
package app.core;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Futures;

public final class ErrorMapper implements FutureTransform {
    public static final ErrorMapper ERROR_MAPPER = new ErrorMapper(0);
    public static final ErrorMapper URI_PASSTHROUGH = new ErrorMapper(2);
    public final int switching_field;

    public ErrorMapper(int i) {
        this.switching_field = i;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        switch (this.switching_field) {
            case 0:
                ServiceException serviceException = (ServiceException) obj;
                throw new CodedException2(serviceException.status.code, serviceException.getMessage(), serviceException);
            case 1:
                PayloadMessage payloadMessage = (PayloadMessage) obj;
                throw null;
            default:
                // The Uri is only cast, so an input that is not a Uri fails with
                // ClassCastException before any future is built.
                Uri uri = (Uri) obj;
                return Futures.immediateFuture("");
        }
    }
}
