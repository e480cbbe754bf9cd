package app.core;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * TaskRunnable5's kinds that no code in the app creates (no "new TaskRunnable5(..., KIND)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; TaskRunnable5 keeps the kinds that are created.
 */
final class TaskRunnable5Unreached {
    Object first;
    Object second;
    Object third;
    Object fourth;
    Object fifth;

final void run(int kind) {
    switch(kind) {
      case 3:
        {
            WorkerBundle worker= (WorkerBundle) first;
            CatalogItem input= (CatalogItem) second;
            WorkItem work= (WorkItem) third;
            ActivityCallback token= (ActivityCallback) fourth;
            MainActivityTask release= (MainActivityTask) fifth;
            Object result;
            try {
               worker.source.process(input, work.payload);
                result = Unit.INSTANCE;
            } catch (
                    Throwable exception) {result = ResultKt.createFailure(exception);}
            worker.sink.execute(new TaskRunner(20, result, token, release));
            return;
        }
      // (end of moved kinds)
    }
}
}
