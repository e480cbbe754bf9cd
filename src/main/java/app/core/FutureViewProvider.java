/*
 * Supplies a view asynchronously through a Guava ListenableFuture.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureViewProvider {
    ListenableFuture getView();
}
