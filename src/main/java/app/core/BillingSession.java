/*
 * Links an account, an entitlement manager and a purchase restorer for one session. The
 * constructor hooks a listener into the account and a service listener into billing, and close
 * unhooks both, stops the retry task and clears pending handler work. billing must be a
 * BillingManager, since both places cast it.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class BillingSession implements AutoCloseable {
    public final AuthManager account;
    public final EntitlementManager premium;
    public final PurchaseRestorer billing;
    public final Handler handler;
    public final BackoffRetryTask syncer;
    public final DoneCallback accountListener;

    public BillingSession(AuthManager account, EntitlementManager premium, PurchaseRestorer billing) {
        this.account = account;
        this.premium = premium;
        this.billing = billing;
        this.handler = new Handler(Looper.getMainLooper());
        this.syncer = new BackoffRetryTask(new ActionTask2(0, this, BillingSession.class, "owner", "owner()Ljava/lang/String;", 0, 0, 5), new DoneCallback(this, 0), new CommandHandler(5, this), new Dispatcher(4, this));
        this.accountListener = new DoneCallback(this, 1);
        account.listeners.add(accountListener);
        ActionRunner3 serviceListener = new ActionRunner3(0, this);
        ((BillingManager) billing).serviceListener = serviceListener;
    }

    public final String owner() {
        String authToken = account.getAuthToken();
        // Returns version:token, or null when no auth token is available.
        return authToken != null ? account.version + ":" + authToken : null;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        BackoffRetryTask task = syncer;
        // Stopping the task means clearing active, pending and restartRequested and increasing
        // sequence by one.
        task.active = false;
        task.sequence += 1L;
        task.pending = false;
        task.restartRequested = false;
        account.listeners.remove(accountListener);
        ((BillingManager) billing).serviceListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
