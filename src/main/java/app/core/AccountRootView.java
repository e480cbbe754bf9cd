package app.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The account screen's root view; its controller fills it again whenever the account changes.
 */
public final class AccountRootView extends FrameLayout {
    public final AccountViewController controller;

    public AccountRootView(AccountViewController controller, Context context) {
        super(context);
        this.controller = controller;
        setTag("account:root");
    }
}
