package app.core;

import android.net.Uri;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.util.concurrent.Futures;

/**
 * The download pipeline step that stood in ChainedAsyncFunction (a copy of a Google library's future chaining), moved out unchanged. It stays out of the build with the other library copies.
 */
public final class ChainedAsyncFunctionCopy {
    public final void run() {
        switch (this.kind) {
            case 1: {
                List transfers = (List) first;
                PendingLoad downloadInfo = (PendingLoad) input;
                int totalDownloads = transfers.size();
                ArrayList futurePaths = new ArrayList(totalDownloads);
                Iterator it = transfers.iterator();
                if (it.hasNext()) {
                    throw CommonUtils.createClassCastException(it);
                }
                ChainedAsyncFunction collect = AsyncTasks.scheduledTask(new CollectStep(this, futurePaths, totalDownloads));
                InlineExecutor executor = InlineExecutor.INSTANCE;
                // The chain is: load, then a tag-3 step that submits "collect" on the sequencer,
                // then ResultMapper, then the final collect step. Every stage runs on
                // InlineExecutor.
                return FutureUtils.transformAsync(FutureUtils.transform(FutureUtils.transformAsync(Futures.nonCancellable(downloadInfo.owner.loader.load()), AsyncTasks.scheduledTask(new ChainedAsyncFunction(3, downloadInfo, collect)), executor), new ResultMapper(), executor), AsyncTasks.scheduledTask(new CollectStep(this, totalDownloads, futurePaths)), executor);
            }
            // moved cases end
        }
    }
}
