package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Account work run on the account executor, chosen by kind. Kind 0: the backend said the session
 * was revoked; the account signs out, unless it has moved on (another version or token) since
 * the call that was refused began.
 */
public final class AccountTask implements Runnable {
    public final int kind;
    public final AuthManager account;
    public final long version;
    public final String token;

    public AccountTask(AuthManager account, long version, String token, int kind) {
        this.kind = kind;
        this.account = account;
        this.version = version;
        this.token = token;
    }

    @Override
    public void run() {
        AuthManager account = this.account;
        if (account.version == this.version && Intrinsics.areEqual(account.getAuthToken(), this.token)) {
            account.signOut();
        }
    }
}
