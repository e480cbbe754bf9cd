/*
 * Wraps a connect request as a ControllerAction: the constructor stores a flag, a target command
 * and a Bundle, and execute passes them to the given session's connect with the controller info.
 */
package app.core;

import android.os.Bundle;

public final class BundleAction implements ControllerAction {
    public final boolean withArgs;
    public final SessionCommand target;
    public final Bundle args;

    public BundleAction(boolean z, SessionCommand sessionCommand, Bundle bundle) {
        this.withArgs = z;
        this.target = sessionCommand;
        this.args = bundle;
    }

    @Override // app.core.ControllerAction
    public final Object execute(ControllerSession controllerSession, ControllerInfo controllerInfo, int i) {
        // withArgs picks the second argument, a new DummyDrmSupport(10) when true and null when
        // false; the int parameter is not read.
        return controllerSession.connect(controllerInfo, this.withArgs ? new DummyDrmSupport(10) : null, this.target, this.args);
    }
}
