package app.core;

import android.app.Dialog;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The subtitle account dialog (settings row "subtitles.online"): the saved account is read off the
 * main thread and shown in a form with its user name and a password field. Both filled: the
 * subtitle service checks the sign-in before the account is saved. Both blank: the saved account
 * is removed. An empty password keeps the saved one for the same user. A result that arrives after
 * a newer request, or after the form closed, is dropped.
 */
public final class AccountDialogController {
    public final MainActivity activity;
    public final AccountStore accounts;
    public final Router repository;
    public final ChannelEventHandler background;
    public Dialog dialog;
    public long request;

    public AccountDialogController(MainActivity activity, AccountStore accounts, Router repository, ChannelEventHandler background) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        this.activity = activity;
        this.accounts = accounts;
        this.repository = repository;
        this.background = background;
    }

    public final String getString6(int resId) {
        String text = this.activity.getString(resId);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    /** Reads the saved account, then shows the form for it. */
    public final void show() {
        final long id = ++this.request;
        this.background.dispatchEvent(this.accounts::load, account -> {
            if (id == this.request) {
                showForm((SubtitleAccount) account, null);
            }
            return Unit.INSTANCE;
        }, error -> {
            if (id == this.request) {
                showError((Throwable) error);
            }
            return Unit.INSTANCE;
        });
    }

    public final void showError(Throwable error) {
        this.activity.showError(ErrorMessages.getErrorMessage(this.activity, error));
    }

    public final void showForm(final SubtitleAccount account, String error) {
        Dialog previous = this.dialog;
        if (previous != null) {
            previous.dismiss();
        }
        List fields = CollectionsKt.listOf(new FormField[]{
                new FormField(108, getString6(R.string.main_username_f8d6f2), account.username, error != null ? error : "", false),
                new FormField(122, getString6(R.string.main_password_530f1c), null, null, false)});
        this.dialog = ResultUtils.showForm(this.activity, getString6(R.string.subtitle_search_title), fields, null, true,
                values -> submit(account, (List<String>) values), 28);
    }

    /** The form's answer: a status text keeps the form open; null closes it. */
    public final String submit(SubtitleAccount account, List<String> values) {
        String user = StringsKt.trim(values.get(0)).toString();
        String password = values.get(1);
        if (password.length() == 0 && Intrinsics.areEqual(user, account.username) && account.password != null) {
            // An empty password keeps the saved one for the same user.
            password = account.password;
        }
        if (StringsKt.isBlank(user) != StringsKt.isBlank(password)) {
            return getString6(R.string.subtitle_account_both);
        }
        final boolean clear = StringsKt.isBlank(user);
        final SubtitleAccount target = clear ? new SubtitleAccount(31, null, null, null)
                : new SubtitleAccount(24, account.ownKey, user, password);
        final long id = ++this.request;
        final Dialog form = this.dialog;
        ResultTask check = () -> {
            if (!clear) {
                // A refused sign-in throws here, and nothing is saved.
                try {
                    ((SubtitleRepository) this.repository.call()).fetchSubtitles(target, null);
                } catch (ProviderException e) {
                    throw AccountDialogController.<RuntimeException>sneakyThrow(e);
                }
            }
            this.accounts.save(target);
            return Unit.INSTANCE;
        };
        this.background.dispatchEvent(check, done -> {
            if (id == this.request) {
                if (form != null) {
                    form.dismiss();
                }
                this.dialog = null;
                this.activity.showMessage(getString6(clear ? R.string.subtitle_account_cleared : R.string.subtitle_account_saved));
            }
            return Unit.INSTANCE;
        }, failure -> {
            if (id == this.request && form != null && form.isShowing()) {
                Throwable error = (Throwable) failure;
                ProviderException provider = error instanceof ProviderException ? (ProviderException) error : null;
                boolean refused = Intrinsics.areEqual(provider != null ? provider.getMessage() : null, "provider.subtitles.sign_in_refused");
                showForm(account, refused ? getString6(R.string.subtitle_account_refused) : ErrorMessages.getErrorMessage(this.activity, error));
            }
            return Unit.INSTANCE;
        });
        return getString6(R.string.subtitle_account_checking);
    }

    /** Passes the refused sign-in on unchanged to the background job's error side. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
