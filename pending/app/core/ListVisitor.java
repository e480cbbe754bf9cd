/*
 * Marks an EventDispatcher2 as notified, then passes each element of the given iterable, with the
 * task and that dispatcher, to the stored ResultHandler2.
 */
package app.core;

public final class ListVisitor extends BaseChannel implements Dispatcher2 {
    public final ResultHandler2 handler;
    @Override // app.core.Dispatcher2
    public final void dispatch(EventDispatcher2 dispatcher, Object task, Iterable skipped) {
        // The flag is set before the loop, so it becomes true even when the iterable is empty.
        dispatcher.notified = true;
        for (Object obj : skipped) {
            this.handler.handle(obj, task, dispatcher);
        }
    }

    public ListVisitor(MultiTask session, ResultHandler2 handler) {
        super(3, session);
        this.handler = handler;
    }
}
