package app.core;

import java.util.Iterator;
import java.util.List;

/**
 * Restores purchases: sends each store receipt to the backend's entitlement check for the account
 * version the restore began with, and sums the answers up in a RestoreOutcome. The first error
 * ends the run.
 */
public final class EntitlementLoadTask implements ResultTask {
    public final int kind;
    public final EntitlementManager manager;
    public final List receipts;
    public final long accountVersion;

    public EntitlementLoadTask(EntitlementManager manager, List receipts, long accountVersion, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.receipts = receipts;
        this.accountVersion = accountVersion;
    }

    @Override
    public Object call() {
        EntitlementManager manager = this.manager;
        CachedStatus before = manager.cached;
        Iterator iterator = this.receipts.iterator();
        while (iterator.hasNext()) {
            Receipt receipt = (Receipt) iterator.next();
            Result result;
            try {
                synchronized (manager.lock) {
                    result = manager.fetchEntitlement(receipt, Long.valueOf(this.accountVersion));
                }
            } finally {
                manager.refreshState();
            }
            if (result instanceof ApiError) {
                return new RestoreOutcome(before, false, (ApiError) result);
            }
            if (!(result instanceof OkResult)) {
                // The backend was not reached.
                return new RestoreOutcome(before, true, null);
            }
        }
        return new RestoreOutcome(before, false, null);
    }
}
