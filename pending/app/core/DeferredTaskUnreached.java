package app.core;

import java.util.List;

/**
 * DeferredTask's kinds that no code in the app creates (no "new DeferredTask(..., KIND)" with these
 * kinds anywhere): kind 0, a login call posting through AuthResultTask, and kind 3, an app chooser's
 * answer; and kind 2, a loader's result built only in DeferredTask3Unreached. They name classes the
 * app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DeferredTask keeps the kinds that are created.
 */
final class DeferredTaskUnreached {
    int kind;
    long generation;
    Object target;
    Object firstArg;
    Object secondArg;
    Object thirdArg;

    final void run() {
        switch (kind) {
            case 0:
                {
                    // Kind 0 runs the login call on the current thread, then posts the mapped
                    // result through the manager's callback executor.
                    AuthManager manager = (AuthManager) target;
                    String email = (String) firstArg;
                    String secret = (String) secondArg;
                    long generation = this.generation;
                    LoginCallback callback = (LoginCallback) thirdArg;
                    ApiClient client = manager.apiClient;
                    LoginContext context = (LoginContext) manager.loginContextFactory.invoke();
                    Result response = client.execute("login", null, new ActionLambda(email, secret, client, context));
                    Result result;
                    if (response instanceof OkResult) {
                        // A body that fails to parse becomes ApiError "response.invalid" with
                        // status 502 instead of an exception.
                        try {
                            JsonElement body = (JsonElement) ((OkResult) response).value;
                            ApiModel session = ApiClient.parse(body.getAsJsonObject());
                            result = new OkResult(session);
                        } catch (RuntimeException e) {
                            result = new ApiError("response.invalid", 502, null);
                        }
                    } else if (response instanceof ApiError) {
                        ApiError error = (ApiError) response;
                        result = new ApiError(error.code, error.status, error.detail);
                    } else {
                        // Any result that is neither OkResult nor ApiError must equal
                        // DefaultSettings.INSTANCE. Anything else throws.
                        result = DefaultSettings.INSTANCE;
                        if (!response.equals(result)) {
                            throw new FormattedException(false);
                        }
                    }
                    manager.callbackExecutor.execute(new AuthResultTask(generation, manager, result, callback, 5));
                    return;
                }
            case 3:
                {
                    AppChooser chooser = (AppChooser) target;
                    long generation = this.generation;
                    Outcome choice = (Outcome) firstArg;
                    List applications = (List) secondArg;
                    ResultCallback callback = (ResultCallback) thirdArg;
                    // Kind 3 needs the dialog still shown. The dialog is dismissed either way, and
                    // only a SelectedTarget whose application was among the offered ones is
                    // forwarded.
                    if (!chooser.closed && generation == chooser.generation) {
                        ChooserDialog dialog = chooser.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                            chooser.dialog = null;
                            if (choice instanceof SelectedTarget) {
                                ExternalApplication application = ((SelectedTarget) choice).target;
                                if (applications.contains(application)) {
                                    callback.invoke(application);
                                }
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    AsyncLoader loader = (AsyncLoader) target;
                    long generation = this.generation;
                    CancellableScope scope = (CancellableScope) firstArg;
                    Object value = secondArg;
                    ActionLambda callback = (ActionLambda) thirdArg;
                    // Kind 2 delivers only while the loader is open, on the same generation and
                    // the same active scope. The active fields are cleared first. Failure values
                    // are dropped without calling the callback.
                    if (!loader.closed && generation == loader.generation && loader.activeScope == scope) {
                        loader.activeScope = null;
                        loader.activeCallback = null;
                        if (!(value instanceof kotlin.Result.Failure)) {
                            callback.invoke(value);
                        }
                    }
                    return;
                }
        }
    }
}
