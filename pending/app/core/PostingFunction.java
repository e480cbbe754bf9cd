/*
 * An async step that takes the previous stage's result, queues work for one controller on the
 * session's application handler, and returns a PendingResult at once. Kind decides what the
 * payload and the input are. Kind 0 pairs a SessionCallback with a CommandResult. Any other kind
 * pairs a ControllerNotifier with a List. Both branches build the same chain: an inner task, a
 * DispatchTask bound to the session and controller, and a QueuedTask that ties it to the
 * PendingResult and a ResultMapper. MediaUtil.runOnHandler then posts that chain.
 */
package app.core;

import android.os.Handler;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class PostingFunction implements AsyncFunction {
    public final int kind;
    public final ControllerSession owner;
    public final ControllerInfo helper;
    public final Object payload;

    public PostingFunction(ControllerSession session, ControllerInfo controller, Object obj, int i) {
        this.kind = i;
        this.owner = session;
        this.helper = controller;
        this.payload = obj;
    }

    /**
     * The returned future is created empty and is the same object handed to QueuedTask. The caller
     * therefore waits on work posted to the handler, not on this call.
     */
    @Override
    public final ListenableFuture apply(Object obj) {
        int i = this.kind;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                SessionCallback sessionCallback = (SessionCallback) obj2;
                CommandResult commandResult = (CommandResult) obj;
                ControllerSession session = this.owner;
                Handler handler = session.applicationHandler;
                TaskRunner task = new TaskRunner(23, session, sessionCallback, commandResult);
                DispatchTask dispatchTask = new DispatchTask(27, session, this.helper, task);
                ResultMapper resultMapper = new ResultMapper(0);
                String tag = MediaUtil.TAG;
                PendingResult pendingResult = new PendingResult();
                MediaUtil.runOnHandler(handler, new QueuedTask(9, pendingResult, dispatchTask, resultMapper));
                return pendingResult;
            default:
                ControllerNotifier controllerNotifier = (ControllerNotifier) obj2;
                List list = (List) obj;
                ControllerSession session2 = this.owner;
                Handler handler2 = session2.applicationHandler;
                ControllerInfo controller = this.helper;
                ControllerTask controllerTask = new ControllerTask(session2, controllerNotifier, controller, list, 13);
                DispatchTask dispatchTask2 = new DispatchTask(27, session2, controller, controllerTask);
                ResultMapper resultMapper2 = new ResultMapper(0);
                String tag2 = MediaUtil.TAG;
                PendingResult pendingResult2 = new PendingResult();
                MediaUtil.runOnHandler(handler2, new QueuedTask(9, pendingResult2, dispatchTask2, resultMapper2));
                return pendingResult2;
        }
    }
}
