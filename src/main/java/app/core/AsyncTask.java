/*
 * A Runnable whose kind picks one of eight jobs over an owner, a value, a long token and a
 * payload. Kinds 1 and 4 run a blocking ApiClient request, turn the JSON reply into a Result and
 * post it through AuthManager.mainExecutor as kind 2 or 6, carrying the same token. Kinds 0, 2, 3,
 * 5 and 6 hand a Result to their callback only while the token still equals AuthManager.version,
 * so answers to a superseded request are dropped. Any other kind closes a WebServer socket that
 * has gone idle or lived too long.
 */
package app.core;

import android.os.SystemClock;

import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.ResultKt;

public final class AsyncTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;
    /**
     * For the AuthManager kinds this is the AuthManager.version captured when the work began; for
     * the socket kind it is the connection's start time on the elapsedRealtime clock.
     */
    public final long token;
    public final Object payload;

    public AsyncTask(int kind, long token, Object owner, Object value, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.token = token;
        this.payload = payload;
    }

    /**
     * Takes the Converter before the Result; it fills the same fields as the next constructor,
     * which takes them in the other order, so both call forms work.
     */
    public AsyncTask(long token, AuthManager owner, Converter payload, Result value, int kind) {
        this.kind = kind;
        this.token = token;
        this.owner = owner;
        this.payload = payload;
        this.value = value;
    }

    public AsyncTask(long token, AuthManager owner, Result value, Converter payload, int kind) {
        this.kind = kind;
        this.token = token;
        this.owner = owner;
        this.value = value;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Result result = (Result)this.value;
                PremiumAccountCallback adapter = (PremiumAccountCallback)this.payload;
                // A changed version means a newer request has started, so this result is dropped
                // without saving the session or calling back.
                if (this.token == ((AuthManager)this.owner).version) {
                    if (result instanceof OkResult) {
                        // On success the session is stored before the callback is told, so the
                        // store is updated by the time the callback runs.
                        ApiModel session = (ApiModel)((OkResult)result).value;
                        ((AuthManager)this.owner).saveSession(session);
                    }
                    adapter.convert(result);
                }
                return;
            }
            case 1: {
                AuthManager a = (AuthManager)this.owner;
                Receipt request = (Receipt)this.value;
                long token = this.token;
                CallbackRouter b = (CallbackRouter)this.payload;
                ApiClient api = a.api;
                // The session token is read from sessionStore at the moment the request is built
                // and sent with it.
                Token sessionToken = (Token) a.sessionStore.invoke();
                Result response = api.request("purchase", null, new ActionDispatcher3(17, api, request, sessionToken));
                Result result;
                if (response instanceof OkResult) {
                    // state must read as a string and claimable as a boolean, while email may be
                    // absent; a null body or any RuntimeException while reading ends as ApiError
                    // response.invalid with status 502.
                    try {
                        JsonElement element = (JsonElement)((OkResult)response).value;
                        if (element == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        JsonObject json = element.getAsJsonObject();
                        String state = ApiClient.getString("state", json);
                        boolean claimable = ApiClient.getBoolean("claimable", json);
                        String email = ApiClient.getOptionalString("email", json);
                        PurchaseOutcome status = new PurchaseOutcome(state, email, claimable);
                        result = new OkResult(status);
                    }
                    catch (RuntimeException e) {
                        result = new ApiError("response.invalid", 502, null);
                    }
                }
                else if (response instanceof ApiError) {
                    ApiError apiError = (ApiError)response;
                    String code = apiError.code;
                    int status = apiError.status;
                    JsonObject details = apiError.details;
                    result = new ApiError(code, status, details);
                }
                else {
                    // Besides OkResult and ApiError, only the DefaultSettings instance is
                    // accepted and forwarded. Any other Result throws FormattedException.
                    result = DefaultSettings.INSTANCE;
                    if (!response.equals(result)) {
                        throw new FormattedException(false);
                    }
                }
                // The result goes back through mainExecutor as a kind-2 task with the same token,
                // so the version check runs where the callback runs. When FormattedException is
                // thrown above, this line is never reached and no callback is posted.
                a.mainExecutor.execute(new AsyncTask(token, a, b, result, 2));
                return;
            }
            case 2: {
                long a2 = this.token;
                AuthManager a3 = (AuthManager)this.owner;
                CallbackRouter b2 = (CallbackRouter)this.payload;
                Result callback = (Result)this.value;
                // Same stale-result check as kind 0, applied once the purchase request has come
                // back.
                if (a2 == a3.version) {
                    b2.convert(callback);
                }
                return;
            }
            case 3: {
                Result callback = (Result)this.value;
                ResultHandler adapter2 = (ResultHandler)this.payload;
                AuthManager manager = (AuthManager)this.owner;
                if (this.token == manager.version) {
                    if (callback instanceof OkResult) {
                        final LinkStart linkInfo = (LinkStart)((OkResult)callback).value;
                        final long longValue = ((Number)manager.clock.invoke()).longValue();
                        // retryAt uses the owner's clock while expiresAt below uses the wall
                        // clock; both add expiresIn seconds as milliseconds, e.g. expiresIn 600
                        // with a clock of 1,000,000 gives retryAt 1,600,000.
                        manager.retryAt = linkInfo.getExpiresIn() * 1000L + longValue;
                        final String code = linkInfo.code;
                        final long currentTimeMillis = System.currentTimeMillis();
                        final long expiresAt = linkInfo.getExpiresIn() * 1000L + currentTimeMillis;
                        // The pending-link state is set and listeners notified before
                        // scheduleRetry gets the code and device secret; the callback below then
                        // receives the result, success or failure, under a matching version only.
                        manager.state = new PendingLinkState(expiresAt, code);
                        manager.notifyListeners();
                        manager.scheduleRetry(linkInfo.code, linkInfo.getDeviceSecret());
                    }
                    adapter2.convert(callback);
                }
                return;
            }
            case 4: {
                AuthManager a4 = (AuthManager)this.owner;
                String string = (String)this.value;
                long token2 = this.token;
                Converter b3 = (Converter)this.payload;
                ApiClient api2 = a4.api;
                Token sessionToken2 = (Token) a4.sessionStore.invoke();
                Result response2 = api2.request("purchase.prepare", null, new DeviceReportRequest(string, api2, sessionToken2));
                Result result2;
                if (response2 instanceof OkResult) {
                    try {
                        JsonElement element = (JsonElement)((OkResult)response2).value;
                        if (element == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        JsonObject h = element.getAsJsonObject();
                        boolean a5 = ApiClient.getBoolean("exists", h);
                        // marker is read only when exists is false, so an exists:true body gives
                        // PurchasePreparation(null, true) with no marker needed; with exists
                        // false, a failing marker read lands in the response.invalid branch below.
                        String marker = a5 ? null : ApiClient.getString("marker", h);
                        PurchasePreparation status = new PurchasePreparation(marker, a5);
                        result2 = new OkResult(status);
                    }
                    catch (RuntimeException e2) {
                        result2 = new ApiError("response.invalid", 502, null);
                    }
                }
                else if (response2 instanceof ApiError) {
                    ApiError apiError2 = (ApiError)response2;
                    String code = apiError2.code;
                    int status = apiError2.status;
                    JsonObject details = apiError2.details;
                    result2 = new ApiError(code, status, details);
                }
                else {
                    result2 = DefaultSettings.INSTANCE;
                    if (!response2.equals(result2)) {
                        throw new FormattedException(false);
                    }
                }
                // Posted as kind 6, which calls the Converter only while the version is unchanged.
                a4.mainExecutor.execute(new AsyncTask(token2, a4, b3, result2, 6));
                return;
            }
            case 5: {
                Result result5 = (Result)this.value;
                EmailStepCallback adapter3 = (EmailStepCallback)this.payload;
                // Same flow as kind 0, with an EmailStepCallback receiving the result.
                if (this.token == ((AuthManager)this.owner).version) {
                    if (result5 instanceof OkResult) {
                        ApiModel session2 = (ApiModel)((OkResult)result5).value;
                        ((AuthManager)this.owner).saveSession(session2);
                    }
                    adapter3.convert(result5);
                }
                return;
            }
            case 6: {
                Converter b5 = (Converter)this.payload;
                Result callback2 = (Result)this.value;
                if (this.token == ((AuthManager)this.owner).version) {
                    b5.convert(callback2);
                }
                return;
            }
            default: {
                WebServer a6 = (WebServer)this.owner;
                // Holds the time of the last activity on the elapsedRealtime clock, checked
                // against the 30 s idle limit below.
                AtomicLong atomicLong = (AtomicLong)this.value;
                long token3 = this.token;
                Socket socket = (Socket)this.payload;
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                // close when the server stopped, the connection idled 30 s or lived 10 min
                if (a6.closed || elapsedRealtime - atomicLong.get() > 30000L || elapsedRealtime - token3 > 600000L) {
                    try {
                        // A failure while closing is caught and wrapped by createFailure, so run
                        // still returns normally.
                        socket.close();
                    }
                    catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                }
                return;
            }
        }
    }
}
