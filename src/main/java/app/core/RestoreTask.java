/*
 * Finishes a purchase-restore attempt once a list of restored entries, or null, is available.
 * run() takes one of three paths. No list at all retries verification. An empty list reports that
 * nothing was restored. Otherwise, if the verification step can be finished, the first entry
 * becomes a Receipt that is processed asynchronously on the auth manager's I/O executor. Every
 * collaborator arrives through the constructor and is only read.
 */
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
    public final BooleanHolder token;
    public final Handler identifier;
    public final Wrapper callbackFlow;
    public final long onFocusChange;
    public final List onFetch;

    public RestoreTask(long j, Handler handler, MainActivity openCallback, List selectionProvider, AuthManager callback, PurchaseRestorer restoreBackup, EntitlementManager openDocumentCallback, BooleanHolder dialogUiManager, Wrapper navigationCallback, PanelState navigator) {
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
        BooleanHolder dialogUiManager = this.token;
        Handler identifier = this.identifier;
        Wrapper navigationCallback = this.callbackFlow;
        PanelState panelStateAccessor = this.navigatorAccessor;
        long onFocusChange = this.onFocusChange;
        // Only the first entry is used. A list whose first element is null takes the same path as
        // an empty list.
        String activeEntitlementFromStoredReceipt = (String) (selectionProvider == null ? null : CollectionsKt.firstOrNull(selectionProvider));
        // A null list, as opposed to an empty one, leads to retryVerification with the same
        // activity, handler and panel state.
        if (selectionProvider == null) {
            ProviderUtils.retryVerification(prefs, initiallyLoginUser, dialogUiManager, identifier, navigationCallback, panelStateAccessor, authenticateWithMux, onFocusChange);
            return;
        }
        if (activeEntitlementFromStoredReceipt == null) {
            // The user sees the localized text that says nothing was restored.
            ProviderUtils.showVerificationResult(initiallyLoginUser, dialogUiManager, identifier, navigationCallback, panelStateAccessor, authenticateWithMux, onFocusChange, initiallyLoginUser.getString(R.string.premium_nothing_restored));
            return;
        }
        // When tryFinishVerification returns false, run() does nothing more.
        if (ProviderUtils.tryFinishVerification(dialogUiManager, identifier, navigationCallback, panelStateAccessor, initiallyLoginUser, authenticateWithMux, onFocusChange)) {
            Receipt syncWithPlaylistRegistry = new Receipt(activeEntitlementFromStoredReceipt);
            CallbackRouter applyUpdate = new CallbackRouter(initiallyLoginUser, authenticateWithMux, responseEmitter, prefs, activeEntitlementFromStoredReceipt, 8);
            // The auth manager's version field is passed to AsyncTask as its timeout. The task
            // also gets the receipt and a CallbackRouter built from the activity, auth manager,
            // entitlement manager, restorer and entry.
            long timeoutMillis = authenticateWithMux.version;
            authenticateWithMux.ioExecutor.execute(new AsyncTask(1, timeoutMillis, authenticateWithMux, syncWithPlaylistRegistry, applyUpdate));
        }
    }
}
