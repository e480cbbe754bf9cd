/*
 * A Runnable whose kind selects one of three deferred actions on the target, using value and
 * payload as captured arguments. Kind 0 signs out an AuthManager. Kind 1 runs a "link.start"
 * request, validates the response and posts the result to the manager's main executor. Kind 5
 * completes a BackoffRetryTask. Other kinds do nothing. The two constructors differ only in
 * argument order and assign the same fields.
 */
package app.core;

import java.util.Set;

import app.core.JsonElement;
import app.core.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class DeferredAction2 implements Runnable {

    public final Object payload;
    public final long value;

    /**
     * Takes the payload before the numeric value. The other constructor takes the value first. In
     * both, kind alone decides how run reads target, value and payload.
     */
    public DeferredAction2(Object dialog, Object player, long position, int type) {
        this.kind = type;
        this.target = dialog;
        this.payload = player;
        this.value = position;
    }

    public final int kind;
    public final Object target;

    public DeferredAction2(Object listener, long version, Object token, int type) {
        this.kind = type;
        this.target = listener;
        this.value = version;
        this.payload = token;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AuthManager manager = (AuthManager) this.target;
                long v = this.value;
                String token = (String) this.payload;
                // Signs out only if the manager's version still equals the captured one and the
                // token is unchanged, so a delayed run does not end a session that replaced the
                // captured one.
                if (manager.version == v && Intrinsics.areEqual(manager.getAuthToken(), token)) {
                    manager.signOut();
                    return;
                }
                return;
            }
            case 1: {
                AuthManager manager = (AuthManager) this.target;
                long v = this.value;
                ResultHandler cb = (ResultHandler) this.payload;
                ApiClient api = manager.api;
                Token token = (Token) manager.sessionStore.invoke();
                // The Result is used directly on the thread running this task. Only delivery of
                // the outcome moves to mainExecutor below.
                Result raw = api.request("link.start", null, new DispatchTask2(27, api, (Object) token));
                Result result;
                if (raw instanceof OkResult) {
                    try {
                        JsonElement data = (JsonElement) ((OkResult) raw).value;
                        if (data == null) throw new IllegalArgumentException("Required value was null.");

                        JsonObject obj = data.getAsJsonObject();
                        JsonElement expiresEl = obj.get("expires_in");
                        if (expiresEl == null) throw new IllegalStateException("missing expiry");
                        int expires = expiresEl.getAsInt();
                        // The expiry must be between 1 and 3600 inclusive. For example, 0 or 3601
                        // throws here and is turned into response.invalid below.
                        if (!(1 <= expires && expires < 3601)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        result = new OkResult(new LinkStart(ApiClient.requireString("code", obj), ApiClient.requireString("device_secret", obj), expires));
                    } catch (RuntimeException e) {
                        result = new ApiError("response.invalid", 502, null);
                    }
                } else if (raw instanceof ApiError) {
                    ApiError e = (ApiError) raw;
                    // Copies the error's code, status and details into a new ApiError.
                    result = new ApiError(e.code, e.status, e.details);
                } else if (raw.equals(DefaultSettings.INSTANCE)) {
                    result = DefaultSettings.INSTANCE;
                } else {
                    // Any other Result kind is not expected here and raises FormattedException.
                    throw new FormattedException(false);
                }
                // Passes the captured version v along with the result, so the callback runs on the
                // main executor under AsyncTask kind 3.
                manager.mainExecutor.execute(new AsyncTask(v, manager, result, cb, 3));
                return;
            }
            case 5: {
                BackoffRetryTask task = (BackoffRetryTask) this.target;
                long v = this.value;
                String expected = (String) this.payload;
                // Completes only when the task is still current for v and the expected string, and
                // has an attempt pending.
                if (BackoffRetryTask.isCurrent(task, v, expected) && task.pending) {
                    task.onResult(v, true);
                    return;
                }
                return;
            }
        }
    }
}
