package app.core;

import android.os.Handler;
import bg.orbit.tv.MainActivity;

/**
 * Ends a running premium check and tells whether its answer may still be shown (the check was
 * not already ended, the screen is alive and the same account is signed in).
 */
public final class AccessCheck implements ResultTask {
    public final BooleanHolder active;
    public final Handler handler;
    public final Wrapper timeoutHolder;
    public final PanelState panel;
    public final MainActivity activity;
    public final AuthManager auth;
    public final String token;

    public AccessCheck(BooleanHolder active, Handler handler, Wrapper timeoutHolder, PanelState panel, MainActivity activity, AuthManager auth, String token) {
        this.active = active;
        this.handler = handler;
        this.timeoutHolder = timeoutHolder;
        this.panel = panel;
        this.activity = activity;
        this.auth = auth;
        this.token = token;
    }

    @Override
    public Object call() {
        return Boolean.valueOf(ProviderUtils.tryFinishCheck(this.active, this.handler, this.timeoutHolder, this.panel, this.activity, this.auth, this.token));
    }
}
