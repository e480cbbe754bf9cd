/*
 * Runnable that opens a session snapshot on the listener's transport for the tracker's current key
 * and sends it with a FlowRefresher built from the two stored arguments. The constructor used
 * decides the mode. The (int, long) form sends code 1018. The (long, int) form sends 1021 and
 * passes the arguments to FlowRefresher in the opposite order.
 */
package app.core;

public final class SessionTask implements Runnable {
    public final int mode;

    public final HandlerDispatcher session;

    public final int intArg;

    public final long longArg;

    public SessionTask(HandlerDispatcher session, int intArg, long longArg) {
        this.mode = 0;
        this.session = session;
        this.intArg = intArg;
        this.longArg = longArg;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final SessionListener listener = this.session.listener;
                final String tag = Util.TAG;
                final SessionTransport transport = listener.refreshFlow.transport;
                final SessionSnapshot snapshot = transport.openSession((SessionKey) transport.tracker.current);
                transport.send(snapshot, 1018, new FlowRefresher(snapshot, this.intArg, this.longArg));
                return;
            }
            default: {
                final SessionListener listener = this.session.listener;
                final String tag = Util.TAG;
                final SessionTransport transport = listener.refreshFlow.transport;
                final SessionSnapshot snapshot = transport.openSession((SessionKey) transport.tracker.current);
                transport.send(snapshot, 1021, new FlowRefresher(snapshot, this.longArg, this.intArg));
                return;
            }
        }
    }

    /**
     * Argument order alone tells this overload apart from the mode 0 constructor.
     */
    public SessionTask(HandlerDispatcher session, long longArg, int intArg) {
        this.mode = 1;
        this.session = session;
        this.longArg = longArg;
        this.intArg = intArg;
    }
}
