/*
 * Handles the result of a purchase-restore attempt and decides what the user sees next. convert
 * first asks ProviderUtils whether this restore is still the current verification; if it is not,
 * it only tries to finish that verification. Otherwise it unwraps the result and picks one
 * outcome: a retry when the result failed or asks for one, a server error message, a
 * nothing-restored message when the restored list is empty, or, once verification finishes, the
 * account options with a restored or already-active message. Every collaborator it passes along is
 * captured at construction.
 */
package app.core;

import android.os.Handler;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumRestoreAction implements Converter {

    public final MainActivity activity;

    /**
     * Only tested for emptiness, to choose the nothing-restored message.
     */
    public final List restoredList;

    public final AuthManager premiumState;

    public final EntitlementManager productInfo;

    public final PurchaseRestorer restoreCallback;

    public final BooleanHolder billingSession;

    public final long timeoutMillis;

    public final Handler handler;

    public final Wrapper navigator;

    public final PanelState resultCallback;

    public PremiumRestoreAction(long timeoutMillis, Handler handler, MainActivity mainActivity, List list, AuthManager premiumState, PurchaseRestorer restoreCallback, EntitlementManager productInfo, BooleanHolder billingSession, Wrapper navigator, PanelState resultCallback) {
        this.activity = mainActivity;
        this.restoredList = list;
        this.premiumState = premiumState;
        this.productInfo = productInfo;
        this.restoreCallback = restoreCallback;
        this.billingSession = billingSession;
        this.timeoutMillis = timeoutMillis;
        this.handler = handler;
        this.navigator = navigator;
        this.resultCallback = resultCallback;
    }

    @Override
    public final Object convert(Object obj) {
        Outcome4 result = (Outcome4) obj;
        MainActivity mainActivity = this.activity;
        List list = this.restoredList;
        AuthManager auth = this.premiumState;
        EntitlementManager entitlements = this.productInfo;
        PurchaseRestorer restorer = this.restoreCallback;
        BooleanHolder verificationAttempt = this.billingSession;
        long timeout = this.timeoutMillis;
        Handler handler = this.handler;
        Wrapper nav = this.navigator;
        PanelState resultCallback = this.resultCallback;
        
        // When isRestoreCurrent reports that this attempt is stale, the result is ignored and the
        // only action is another attempt to finish verification.
        if (!ProviderUtils.isRestoreCurrent(verificationAttempt, mainActivity, auth, timeout)) {
            ProviderUtils.tryFinishVerification(verificationAttempt,
                handler,
                nav,
                resultCallback,
                mainActivity,
                auth,
                timeout);
        } else {
            Object value1 = result.value;
            // A kotlin.Result failure is treated like a missing outcome and leads to a retry, the
            // same path taken by an outcome flagged for retry.
            if (value1 instanceof kotlin.Result.Failure) {
                value1 = null;
            }
            RestoreOutcome restoreMaybe = (RestoreOutcome) value1;
            if (restoreMaybe == null) {
                ProviderUtils.retryVerification(
                    restorer, mainActivity, verificationAttempt, handler, nav, resultCallback, auth, timeout);
            } else {
                CachedStatus latest = restoreMaybe.status;
                boolean retry = restoreMaybe.retry;
                ApiError apiError = restoreMaybe.error;
                // The error is checked before the retry flag. An outcome carrying both shows the
                // server message for the error code and does not retry.
                if (apiError != null) {
                    ProviderUtils.showVerificationResult(mainActivity,
                        verificationAttempt,
                        handler,
                        nav,
                        resultCallback,
                        auth,
                        timeout,
                        HttpUtils.getServerErrorMessage(mainActivity, apiError.code));
                } else if (retry) {
                    ProviderUtils.retryVerification(
                        restorer, mainActivity, verificationAttempt, handler, nav, resultCallback, auth, timeout);
                } else if (list.isEmpty()) {
                    ProviderUtils.showVerificationResult(mainActivity,
                        verificationAttempt,
                        handler,
                        nav,
                        resultCallback,
                        auth,
                        timeout,
                        mainActivity.getString(R.string.premium_nothing_restored));
                } else if (ProviderUtils.tryFinishVerification(verificationAttempt,
                    handler,
                    nav,
                    resultCallback,
                    mainActivity,
                    auth,
                    timeout)) {
                    CachedStatus cachedStatus = entitlements.cached;
                    boolean alreadyActive;
                    // Already active means the fresh and cached statuses agree on premium flag,
                    // until time, state and cancelled flag. If either status is null, the restored
                    // message is shown instead.
                    if (latest != null && cachedStatus != null && latest.isPremium() == cachedStatus.isPremium() && Intrinsics.areEqual(latest.getUntilMillis(), cachedStatus.getUntilMillis()) && Intrinsics.areEqual(latest.getState(), cachedStatus.getState()) && latest.isCancelled() == cachedStatus.isCancelled()) {
                        alreadyActive = true;
                    } else {
                        alreadyActive = false;
                    }
                    String message;
                    if (alreadyActive) {
                        message = mainActivity.getString(R.string.premium_already_active);
                    } else {
                        message = mainActivity.getString(R.string.premium_restored);
                    }
                    ProviderUtils.showAccountOptions(
                        mainActivity, auth, entitlements, restorer, cachedStatus, message);
                }
            }
        }
        // Returns Unit whichever branch ran.
        return Unit.INSTANCE;
    }
}
