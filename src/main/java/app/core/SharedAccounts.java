/*
 * Holds one Android Account, named "shared" with type "mobstore", for reuse.
 */
package app.core;

import android.accounts.Account;

public abstract class SharedAccounts {
    public static final Account SHARED_ACCOUNT = new Account("shared", "mobstore");
}
