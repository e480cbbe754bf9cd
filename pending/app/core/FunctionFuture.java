/*
 * Maps a ListenableFuture's result through an ElementMapper: transform applies the mapper to the
 * input value, and setValue completes this future with the result.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

public final class FunctionFuture extends AbstractFutureTransform {
    @Override
    public final Object transform(Object obj, Object obj2) {
        return ((ElementMapper) obj).apply(obj2);
    }

    @Override
    public final void setValue(Object obj) {
        set(obj);
    }

    public FunctionFuture(ListenableFuture listenableFuture, Object obj) {
        super(listenableFuture, obj);
    }
}
