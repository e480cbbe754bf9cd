package app.core;

import android.os.Handler;
import bg.orbit.tv.MainActivity;

/**
 * Ends a purchase restore that got no answer from the store (not connected, the query failed,
 * or it took too long): the store is asked to connect again and the viewer is told to retry.
 */
public final class UiRetryTask implements Runnable {
    public final int kind;
    public final PurchaseRestorer billing;
    public final MainActivity activity;
    public final BooleanHolder active;
    public final Handler handler;
    public final Wrapper timeoutHolder;
    public final PanelState panel;
    public final AuthManager auth;
    public final long version;

    public UiRetryTask(PurchaseRestorer billing, MainActivity activity, BooleanHolder active, Handler handler, Wrapper timeoutHolder, PanelState panel, AuthManager auth, long version, int kind) {
        this.kind = kind;
        this.billing = billing;
        this.activity = activity;
        this.active = active;
        this.handler = handler;
        this.timeoutHolder = timeoutHolder;
        this.panel = panel;
        this.auth = auth;
        this.version = version;
    }

    public UiRetryTask(BooleanHolder active, MainActivity activity, AuthManager auth, long version, PurchaseRestorer billing, Handler handler, Wrapper timeoutHolder, PanelState panel) {
        this(billing, activity, active, handler, timeoutHolder, panel, auth, version, 0);
    }

    @Override
    public void run() {
        ProviderUtils.retryVerification(this.billing, this.activity, this.active, this.handler, this.timeoutHolder, this.panel, this.auth, this.version);
    }
}
