/*
 * Work that starts when run and reports its result through a future.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncAction {

    public ListenableFuture run();
}
