package app.core;

import android.content.Context;
import android.util.Patterns;

import bg.orbit.tv.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Dialogs of the account page (AccountViewController). */
public final class AppHelpers {
    private AppHelpers() {
    }

    /**
     * The sign-in form of the app account: e-mail (prefilled with email) and password. A valid
     * e-mail closes the form and starts the "login" call off the main thread; its answer comes
     * back on the main executor, where a session in it is saved before onResult hears the result.
     * An answer to an older request (AuthManager.version moved on) is dropped.
     */
    public static void showAccountDialog(Context context, String title, AuthManager account, String language, String email,
            Converter onResult) {
        List fields = CollectionsKt.listOf(new FormField[]{
                new FormField(126, context.getString(R.string.premium_account_email), email, null, false),
                new FormField(122, context.getString(R.string.premium_account_password), null, null, false)});
        ResultUtils.showInputDialog(context, title, fields, context.getString(R.string.account_continue), false, values -> {
            List typed = (List) values;
            String mail = StringsKt.trim((String) typed.get(0)).toString();
            String password = (String) typed.get(1);
            if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                return context.getString(R.string.premium_account_email_invalid);
            }
            account.version += 1L;
            long version = account.version;
            account.ioExecutor.execute(() -> {
                Result result = login(account, mail, password, language);
                account.mainExecutor.execute(() -> {
                    if (version == account.version) {
                        if (result instanceof OkResult) {
                            account.saveSession((ApiModel) ((OkResult) result).value);
                        }
                        onResult.convert(result);
                    }
                });
            });
            return null;
        }, 16);
    }

    /** The "login" call; a reply without a session becomes ApiError "response.invalid" (502). */
    private static Result login(AuthManager account, String mail, String password, String language) {
        ApiClient api = account.apiClient;
        Token token = (Token) account.loginContextFactory.invoke();
        Result response = api.execute("login", null, body -> {
            JsonObject json = (JsonObject) body;
            json.addString("email", mail);
            json.addString("password", password);
            json.addString("locale", language);
            json.add("device", api.buildDeviceJson(token));
            return Unit.INSTANCE;
        });
        if (response instanceof OkResult) {
            try {
                JsonElement reply = (JsonElement) ((OkResult) response).value;
                ApiModel session = ApiClient.parse(reply.getAsJsonObject());
                if (session == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return new OkResult(session);
            } catch (RuntimeException e) {
                return new ApiError("response.invalid", 502, null);
            }
        }
        return response;
    }
}
