/*
 * Single-method callback whose call returns a ListenableFuture.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncCall {
    ListenableFuture call();
}
