/*
 * Handles the two steps of creating a premium account from a form. Mode 0 validates the submitted
 * fields and, if they pass, queues a claim on the AuthManager's IO executor with a mode 1 instance
 * as its callback, returning an error message or null. Mode 1 handles the claim Result on the
 * activity, refreshing entitlements on success or showing a retry sheet otherwise. The constructor
 * taking the e-mail first builds mode 0, and the one taking the activity first builds mode 1.
 */
package app.core;

import android.util.Patterns;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PremiumAccountCallback implements Converter {
    public final int mode;
    public final MainActivity activity;
    public final EntitlementManager billingHelper;
    public final AuthManager presenter;
    public final PurchaseRestorer navigator;
    /**
     * In mode 0, email is an already known address or null, and password is the value wrapped in
     * PurchaseSpec. The mode 1 instance built below gets that value as email and the known address
     * as password.
     */
    public final String email;
    public final String password;

    public PremiumAccountCallback(String email, MainActivity mainActivity, AuthManager authManager, String password, EntitlementManager entitlementManager, PurchaseRestorer purchaseRestorer) {
        this.mode = 0;
        this.email = email;
        this.activity = mainActivity;
        this.presenter = authManager;
        this.password = password;
        this.billingHelper = entitlementManager;
        this.navigator = purchaseRestorer;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.mode) {
            case 0: {
                String knownEmail = this.email;
                MainActivity act = this.activity;
                AuthManager auth = this.presenter;
                String keyValue = this.password;
                EntitlementManager billing = this.billingHelper;
                PurchaseRestorer restorer = this.navigator;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "fields");
                // A null known e-mail means the form asked for one. It is trimmed, while the
                // password fields are used as typed.
                String email = knownEmail == null ? StringsKt.trim((String) list.get(0)).toString() : knownEmail;
                // without a known e-mail the first field holds it and the password fields follow
                int passwordIndex = knownEmail == null ? 1 : 0;
                // With no known e-mail, fields [address, pass, confirm] give password index 1 and
                // confirmation index 2; with a known e-mail, [pass, confirm] give 0 and 1.
                String password = (String) list.get(passwordIndex);
                String error;
                // Checks run in order and only the first failure is reported: address format, then
                // a length of at least 10 characters, then equality with the confirmation field.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    error = act.getString(R.string.premium_account_email_invalid);
                } else if (password.length() < 10) {
                    error = act.getString(R.string.premium_account_short);
                } else if (!password.equals(list.get(passwordIndex + 1))) {
                    error = act.getString(R.string.premium_account_mismatch);
                } else {
                    Locale locale = androidx.core.os.ConfigurationCompat.getLocales(act.getResources().getConfiguration()).get(0);
                    String language;
                    // Falls back to "en" when the configuration has no locale or its language is
                    // blank.
                    if (locale == null || (language = locale.getLanguage()) == null || StringsKt.isBlank(language)) {
                        language = "en";
                    }
                    PurchaseSpec key = new PurchaseSpec(keyValue);
                    PremiumAccountCallback callback = new PremiumAccountCallback(act, billing, auth, restorer, keyValue, knownEmail);
                    Intrinsics.checkNotNullParameter(email, "email");
                    // Each submission increments version and the task receives the new value, so a
                    // version of 4 becomes 5 and the task gets 5.
                    auth.version += 1L;
                    long version = auth.version;
                    auth.ioExecutor.execute(new PurchaseClaimTask(auth, email, password, language, key, version, callback));
                    // Null means validation passed and the claim task was queued.
                    error = null;
                }
                return error;
            }
            default: {
                MainActivity mainActivity = this.activity;
                EntitlementManager entitlementManager = this.billingHelper;
                AuthManager authManager = this.presenter;
                PurchaseRestorer purchaseRestorer = this.navigator;
                String firstValue = this.email;
                String secondValue = this.password;
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                // Results that arrive after the activity is finishing or destroyed are dropped, so
                // no sheet or refresh touches a dead activity.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    if (result instanceof OkResult) {
                        EntitlementManager.refresh(entitlementManager, authManager.version, new PremiumPromptHandler(2, mainActivity, authManager, purchaseRestorer, entitlementManager), 1);
                    } else {
                        String string = mainActivity.getString(R.string.premium_title);
                        String stringResource = CoreUtils.getStringResource(string, "getString(...)", mainActivity, R.string.premium_check_retry, "getString(...)");
                        // The sheet's only action retries through DeferredAction3, which is given
                        // the activity, the managers and this instance's two stored strings.
                        List actions = CollectionsKt.listOf(new Pair(stringResource, new DeferredAction3(mainActivity, authManager, entitlementManager, purchaseRestorer, firstValue, secondValue, 1)));
                        String message;
                        // ApiError results show the server's message, and any other failure shows
                        // the generic account-failed text.
                        if (result instanceof ApiError) {
                            message = HttpUtils.getServerErrorMessage(mainActivity, ((ApiError) result).error);
                        } else {
                            message = mainActivity.getString(R.string.premium_account_failed);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        }
                        DeviceUtils.showSheet(mainActivity, string, actions, message, 0, null, null, null, null, null, null, null, null, 8184);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    public PremiumAccountCallback(MainActivity mainActivity, EntitlementManager entitlementManager, AuthManager authManager, PurchaseRestorer purchaseRestorer, String email, String password) {
        this.mode = 1;
        this.activity = mainActivity;
        this.billingHelper = entitlementManager;
        this.presenter = authManager;
        this.navigator = purchaseRestorer;
        this.email = email;
        this.password = password;
    }
}
