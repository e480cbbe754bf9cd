/*
 * Runs one of two jobs, chosen by the constructor through kind. The shared fields hold different
 * types for each. Kind 0 starts a profiled task wrapping this runnable and hands a DispatchTask12
 * to the run queue's executor. Kind 1 hands the stored result to the delivery's listener.
 */
package app.core;

import java.util.List;
import java.util.Map;

public final class ResponseRunnable implements Runnable {
    // 0: queued work, 1: response delivery
    public final int kind;
    public final Object source;
    public final int code;
    public final Object error;
    public final Object payload;
    public final Object extra;

    /**
     * For kind 0, extra holds the run queue, source the handler list, error the queue list and
     * payload the runnable.
     */
    public ResponseRunnable(RunQueue runQueue, List responseHandlers, List queue, int code, Runnable runnable) {
        this.kind = 0;
        this.extra = runQueue;
        this.source = responseHandlers;
        this.error = queue;
        this.code = code;
        this.payload = runnable;
    }

    /**
     * For kind 1, source is the delivery, code the index, error the exception, payload the body
     * bytes and extra the map.
     */
    public ResponseRunnable(Delivery call, int index, Exception error, byte[] body, Map map) {
        this.kind = 1;
        this.source = call;
        this.code = index;
        this.error = error;
        this.payload = body;
        this.extra = map;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Task task = ProfileUtils.startTask(new TaskBody(this));
                RunQueue runQueue = (RunQueue) extra;
                runQueue.handler.execute(new DispatchTask12(this, task, false, 1));
                break;
            default:
                Delivery call = (Delivery) source;
                Exception exception = (Exception) error;
                byte[] inputData = (byte[]) payload;
                Map map = (Map) extra;
                ((LogCallback) call.listener).onLog((String) call.tag, code, exception, inputData, map);
                break;
        }
    }
}
