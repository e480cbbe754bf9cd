/*
 * Sends a purchase.claim request on whatever thread runs the task, then queues the mapped result
 * on manager.mainExecutor with timestamp and callback. A successful response becomes an OkResult
 * wrapping an ApiModel, and a malformed one becomes ApiError response.invalid with status 502. An
 * ApiError is copied, and DefaultSettings.INSTANCE passes through.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseClaimTask implements Runnable {
    public final AuthManager request;
    public final String productId;
    public final String transactionId;
    public final String obfuscatedToken;
    public final PurchaseSpec purchaseSpec;
    public final long timestamp;
    public final PremiumAccountCallback callback;

    public PurchaseClaimTask(AuthManager request, String productId, String transactionId, String obfuscatedToken, PurchaseSpec purchaseSpec, long timestamp, PremiumAccountCallback callback) {
        this.request = request;
        this.productId = productId;
        this.transactionId = transactionId;
        this.obfuscatedToken = obfuscatedToken;
        this.purchaseSpec = purchaseSpec;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Result result;
        AuthManager manager = this.request;
        ApiClient api = manager.api;
        // The session token is read when run executes, not when the task is built.
        Token token = (Token) manager.sessionStore.invoke();
        api.getClass();

        Result result2 = api.request("purchase.claim", null, new ExportJob(api, this.purchaseSpec, this.productId, this.transactionId, this.obfuscatedToken, token, 2));
        if (result2 instanceof OkResult) {
            try {
                // Any RuntimeException while reading the body, including the null check below,
                // maps to the 502 error instead of escaping run.
                JsonElement element = (JsonElement) ((OkResult) result2).value;
                if (element == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                JsonObject json = element.getAsJsonObject();
                String deviceId = json.get("device_id").getAsString();
                Intrinsics.checkNotNullExpressionValue(deviceId, "getAsString(...)");
                
                String obfuscatedId = ApiClient.optString("obfuscated_id", json);
                result = new OkResult(new ApiModel(deviceId, this.productId, this.obfuscatedToken, obfuscatedId));
            } catch (RuntimeException runtimeException) {
                result = new ApiError("response.invalid", 502, null);
            }
        } else if (result2 instanceof ApiError) {
            ApiError apiError = (ApiError) result2;
            result = new ApiError(apiError.code, apiError.status, apiError.body);
        } else {
            // A result of any other kind throws FormattedException here, and nothing is queued on
            // mainExecutor.
            if (!result2.equals(DefaultSettings.INSTANCE)) {
                throw new FormattedException(false);
            }
            result = DefaultSettings.INSTANCE;
        }
        // Wraps the outcome in an AsyncTask and queues it on mainExecutor instead of handling it
        // on this thread.
        manager.mainExecutor.execute(new AsyncTask(this.timestamp, manager, result, this.callback, 0));
    }
}
