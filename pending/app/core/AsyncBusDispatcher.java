/*
 * Wraps another result handler so each handle call is queued on an executor taken from the wrapped
 * bus's properties and returns before the task runs.
 */
package app.core;

import java.util.concurrent.ExecutorService;

public final class AsyncBusDispatcher extends PlayerBase implements ResultHandler2 {

    public final ResultHandler2 dispatcher;
    public final ExecutorService executor;

    public AsyncBusDispatcher(ResultHandler2 bus) {
        // The wrapped handler must be a PlayerBase whose delegate is a BusConfig, or these casts
        // throw.
        super(3, (BusConfig) ((PlayerBase) bus).delegate);
        this.dispatcher = bus;
        this.executor = (ExecutorService) ((PropertyRegistry) ((BusConfig) ((PlayerBase) bus).delegate).properties).get("bus.handlers.async-executor");
    }

    @Override
    public void handle(Object topic, Object data, EventDispatcher2 handler) {
        executor.execute(new DispatchTask7(this, topic, data, handler, 0));
    }
}
