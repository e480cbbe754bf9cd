/*
 * Adapts a Mapper and an Event4 listener to several callback interfaces, with mode choosing how
 * execute handles an event. In mode 0 the event is mapped on the calling thread and the outcome
 * goes straight to the listener. Any other mode passes this object and the event to an
 * AsyncRunner, while onDone, onFailure and onResult each forward to the listener's finish, fail or
 * succeed.
 */
package app.core;

public final class CallbackTask2 implements ExecutionListener, ResultCallback, ErrorCallback, Callback2 {
    public final int mode;
    public final Mapper function;
    public final Event4 listener;

    public CallbackTask2(Mapper function, Event4 event, int i) {
        this.mode = i;
        this.function = function;
        this.listener = event;
    }

    @Override
    public final void onDone() {
        this.listener.finish();
    }

    @Override
    public final void onFailure(Exception exc) {
        this.listener.fail(exc);
    }

    @Override
    public final void onResult(Object obj) {
        this.listener.succeed(obj);
    }

    @Override
    public final void execute(Event4 event) {
        switch (this.mode) {
            case 0:
                // A cancelled event ends the listener with finish, and the mapper is never called.
                if (event.cancelled) {
                    this.listener.finish();
                    return;
                }
                Object result;
                try {
                    result = ((EventMapper) this.function).map(event);
                } catch (WrappedRuntimeException e) {
                    // Unwraps the cause so the listener sees the underlying exception; when the
                    // cause is absent or not an Exception, the wrapper itself is passed on.
                    if (e.getCause() instanceof Exception) {
                        Exception cause = (Exception) e.getCause();
                        this.listener.fail(cause);
                        return;
                    }
                    this.listener.fail(e);
                    return;
                } catch (Exception e2) {
                    this.listener.fail(e2);
                    return;
                }
                this.listener.succeed(result);
                return;
            default:
                new AsyncRunner(this, event, false, 10).run();
                return;
        }
    }
}
