package app.core;

import android.os.Handler;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;
import kotlin.collections.CollectionsKt;


public final class RestoreTask
        implements Runnable {

    public final MainActivity activity;
    public final PanelState navigatorAccessor;
    public final AuthManager dispatchQueue;
    public final EntitlementManager callback;
    public final PurchaseRestorer prefs;
    public final RenderRequest token;
    public final Handler identifier;
    public final DialogRef callbackFlow;
    public final long onFocusChange;
    public final List onFetch;

    public RestoreTask(long j, Handler handler, MainActivity openCallback, List selectionProvider, AuthManager callback, PurchaseRestorer restoreBackup, EntitlementManager openDocumentCallback, RenderRequest dialogUiManager, DialogRef navigationCallback, PanelState navigator) {
        super();
        this.onFetch = selectionProvider;
        this.activity = openCallback;
        this.dispatchQueue = callback;
        this.callback = openDocumentCallback;
        this.prefs = restoreBackup;
        this.token = dialogUiManager;
        this.identifier = handler;
        this.callbackFlow = navigationCallback;
        this.navigatorAccessor = navigator;
        this.onFocusChange = j;
    }

    @Override
    public final void run() {
        List selectionProvider = this.onFetch;
        MainActivity initiallyLoginUser = this.activity;
        AuthManager authenticateWithMux = this.dispatchQueue;
        EntitlementManager responseEmitter = this.callback;
        PurchaseRestorer prefs = this.prefs;
        RenderRequest dialogUiManager = this.token;
        Handler identifier = this.identifier;
        DialogRef navigationCallback = this.callbackFlow;
        PanelState panelStateAccessor = this.navigatorAccessor;
        long onFocusChange = this.onFocusChange;
        String activeEntitlementFromStoredReceipt = (String) (selectionProvider == null ? null : CollectionsKt.firstOrNull(selectionProvider));
        if (selectionProvider == null) {
            ProgrammeStatus.retryVerification(prefs, initiallyLoginUser, dialogUiManager, identifier, navigationCallback, panelStateAccessor, authenticateWithMux, onFocusChange);
            return;
        }
        if (activeEntitlementFromStoredReceipt == null) {
            ProgrammeStatus.showVerificationResult(initiallyLoginUser, dialogUiManager, identifier, navigationCallback, panelStateAccessor, authenticateWithMux, onFocusChange, initiallyLoginUser.getString(R.string.premium_nothing_restored));
            return;
        }
        if (ProgrammeStatus.tryFinishVerification(dialogUiManager, identifier, navigationCallback, panelStateAccessor, initiallyLoginUser, authenticateWithMux, onFocusChange)) {
            BackendEndpoint_Factory syncWithPlaylistRegistry = new BackendEndpoint_Factory(activeEntitlementFromStoredReceipt);
            CallbackRouter applyUpdate = new CallbackRouter(initiallyLoginUser, authenticateWithMux, responseEmitter, prefs, activeEntitlementFromStoredReceipt, 8);
            long timeoutMillis = authenticateWithMux.timeoutMillis;
            authenticateWithMux.executor.execute(new AuthCallTask(1, timeoutMillis, authenticateWithMux, syncWithPlaylistRegistry, applyUpdate));
        }
    }
}
