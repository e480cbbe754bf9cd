/*
 * Runs one of four account actions on an AccountViewController, chosen by kind. Kind 0 re-renders
 * the view, kinds 1 and 2 sign out or handle session expiry on the AuthManager stored in
 * accountOrHolders, and any other kind queues background work. call always returns Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;

public final class DeferredTask2 implements ResultTask {
    public final int kind;
    public final AccountViewController owner;

    @Override // app.core.ResultTask
    public final Object call() {
        switch (this.kind) {
            case 0:
                this.owner.renderState();
                break;
            case 1:
                ((AuthManager) this.owner.accountOrHolders).signOut();
                break;
            case 2:
                ((AuthManager) this.owner.accountOrHolders).onSessionExpired();
                break;
            default:
                AuthManager authManager2 = (AuthManager) this.owner.accountOrHolders;
                ResultHandler functionImpl2 = new ResultHandler(this.owner, 1);
                authManager2.getClass();
                // The version is raised before the work is queued. Each default-kind call
                // therefore hands DeferredAction2 a number one higher than the previous call,
                // along with a ResultHandler bound to the same owner.
                long j = authManager2.version + 1;
                authManager2.version = j;
                authManager2.ioExecutor.execute(new DeferredAction2(authManager2, j, functionImpl2, 1));
                break;
        }
        return Unit.INSTANCE;
    }

    public DeferredTask2(AccountViewController accountViewController, int i) {
        this.kind = i;
        this.owner = accountViewController;
    }
}
