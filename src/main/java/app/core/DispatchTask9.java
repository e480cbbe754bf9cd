/*
 * Runnable whose kind picks one of four jobs, with the three Object slots cast to that job's types
 * inside run. Kind 0 removes the phone layer and then converts a config. Kind 4 runs a licence
 * check and posts its result to the main executor. Kind 6 finishes a deferred navigation
 * selection. Kind 7 reports an install outcome once per distinct time and outcome pair. Any other
 * kind throws IllegalStateException.
 */
package app.core;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import com.google.common.util.concurrent.Futures;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class DispatchTask9 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask9(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int k = this.kind;
        int one = 1;
        switch (k) {
            case 0:
                LayerHost layer = (LayerHost) this.first;
                ScreenActionHandler handler = (ScreenActionHandler) this.second;
                Config config = (Config) this.third;
                layer.removeLayer("source:phone");
                handler.convert(config);
                return;
            case 4:
                ResultTask task = (ResultTask) this.first;
                EntitlementManager manager = (EntitlementManager) this.second;
                Converter converter = (Converter) this.third;
                Object value;
                try {
                    // A thrown error becomes a failure value instead of propagating, so one value,
                    // result or failure, goes on to the main executor either way.
                    value = task.call();
                } catch (Throwable e) {
                    value = ResultKt.createFailure(e);
                }
                // A failure is only logged by its class name; the value is still forwarded.
                Throwable error = Outcome4.exceptionOf(value);
                if (error != null) {
                    Object lock = FileLogger.lock;
                    FileLogger.warn("Premium", "a licence check failed: ".concat(error.getClass().getSimpleName()), null);
                }
                manager.mainExecutor.execute(new TaskRunnable(14, converter, value));
                return;
            case 6:
                NavigationLayout layout = (NavigationLayout) this.first;
                View button = (ActionButton) this.second;
                NavItem item = (NavItem) this.third;
                // The pending selection is cleared before the focus check, so it is dropped even
                // when the button has lost focus and nothing gets selected.
                layout.pendingSelection = null;
                if (button.hasFocus()) {
                    layout.selectId(item.id, true);
                }
                return;
            case 7:
                Long time = (Long) this.first;
                InstallOutcome outcome = (InstallOutcome) this.second;
                UpdateChecker checker = (UpdateChecker) this.third;
                Pair pair = new Pair(time, outcome);
                // Sends only when secondaryLimit allows it and the pair differs from the last
                // stored one. The pair is recorded before sending, so a repeat of the same pair is
                // skipped even if the earlier send failed.
                if (((Boolean) checker.secondaryLimit.call()).booleanValue() && !pair.equals(checker.pendingResult)) {
                    checker.pendingResult = pair;
                    Result result = (Result) checker.secondaryRule.invoke(time, outcome.label());
                    // Any result other than OkResult is logged as not sent.
                    if (!(result instanceof OkResult)) {
                        Object lock2 = FileLogger.lock;
                        FileLogger.warn("Update", "report " + outcome.label() + " of " + time + " not sent: " + result, null);
                    }
                }
                return;
            default:
                // The kinds no code creates are kept in DispatchTask9Unreached.
                throw new IllegalStateException("DispatchTask9 kind " + this.kind);
        }
    }
}
