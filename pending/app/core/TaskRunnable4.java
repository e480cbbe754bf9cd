/*
 * Runs one action on a ControllerSession for a single ControllerInfo, with the action chosen by
 * kind. Kind 0 tries to connect the controller if the session is still live and waiting for a
 * connection. Kinds 1 through 7 dispatch the request through the session's connection, and each
 * kind uses its own code and CallbackDispatcher2 variant. Kind 8 and any other value cancel the
 * request. Every dispatch and cancel call passes Integer.MIN_VALUE as its second argument.
 */
package app.core;

public final class TaskRunnable4 implements Runnable {
    public final int kind;
    public final ControllerSession owner;
    public final ControllerInfo request;

    public TaskRunnable4(ControllerSession owner, ControllerInfo request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ControllerSession session = this.owner;
                    // A released session ignores the request completely.
                    if (!session.isReleased()) {
                        // Only a session that is still waiting tries this controller. After one
                        // connection succeeds the flag is cleared, so later kind-0 runs go
                        // straight to the handler check.
                        if (session.awaitingConnection) {
                            ControllerInfo info = this.request;
                            // An ignored controller returns early and skips the handler check
                            // below.
                            if (ControllerSession.isIgnored(info)) {
                                return;
                            }
                            if (session.tryConnect(info)) {
                                session.awaitingConnection = false;
                            }
                        }
                        // getClass acts as a null check here and throws NullPointerException when
                        // handler is null.
                        session.handler.getClass();
                    }
                    return;
                }
            case 1:
                {
                    ControllerConnectionTask connection = this.owner.connection;
                    // A new callback is built on every run.
                    connection.dispatch(this.request, Integer.MIN_VALUE, 1, ControllerConnectionTask.callbackFor(new CallbackDispatcher2(5)));
                    return;
                }
            case 2:
                {
                    ControllerConnectionTask connection = this.owner.connection;
                    connection.dispatch(this.request, Integer.MIN_VALUE, 9, ControllerConnectionTask.callbackFor(new CallbackDispatcher2(13)));
                    return;
                }
            case 3:
                {
                    ControllerConnectionTask connection = this.owner.connection;
                    connection.dispatch(this.request, Integer.MIN_VALUE, 7, ControllerConnectionTask.callbackFor(new CallbackDispatcher2(9)));
                    return;
                }
            case 4:
                {
                    ControllerConnectionTask connection = this.owner.connection;
                    connection.dispatch(this.request, Integer.MIN_VALUE, 12, ControllerConnectionTask.callbackFor(new CallbackDispatcher2(12)));
                    return;
                }
            case 5:
                {
                    ControllerConnectionTask connection = this.owner.connection;
                    connection.dispatch(this.request, Integer.MIN_VALUE, 11, ControllerConnectionTask.callbackFor(new CallbackDispatcher2(8)));
                    return;
                }
            case 6:
                {
                    ControllerConnectionTask connection = this.owner.connection;
                    connection.dispatch(this.request, Integer.MIN_VALUE, 3, ControllerConnectionTask.callbackFor(new CallbackDispatcher2(19)));
                    return;
                }
            case 7:
                {
                    ControllerConnectionTask connection = this.owner.connection;
                    // Does the same thing as kind 1.
                    connection.dispatch(this.request, Integer.MIN_VALUE, 1, ControllerConnectionTask.callbackFor(new CallbackDispatcher2(5)));
                    return;
                }
            case 8:
                this.owner.connection.cancel(this.request, Integer.MIN_VALUE);
                return;
            // Kinds above 8 or below 0 land here and also cancel the request.
            default:
                this.owner.connection.cancel(this.request, Integer.MIN_VALUE);
                return;
        }
    }
}
