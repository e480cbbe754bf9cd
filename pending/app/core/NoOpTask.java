/*
 * Supplies an already completed future each time it runs, and does no work.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

public final class NoOpTask implements FutureSupplier {
    @Override
    public final ListenableFuture run() {
        return EmptyState.COMPLETED;
    }
}
