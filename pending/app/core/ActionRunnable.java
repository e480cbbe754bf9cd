/*
 * A Runnable that starts or stops the handler of its owner's secondary, which is cast to
 * ServiceClient; kind chooses which call is made when run.
 */
package app.core;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final ServiceHub owner;

    public ActionRunnable(ServiceHub owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ServiceClient) this.owner.secondary).handler.start();
                return;
            // Any kind other than 0, including negative values, calls stop rather than start.
            default:
                ((ServiceClient) this.owner.secondary).handler.stop();
                return;
        }
    }
}
