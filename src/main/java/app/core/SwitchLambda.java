/*
 * Acts as a three-argument function reference whose dispatchId selects which method of the bound
 * receiver to call. Id 0 reports a completed operation from three strings, and id 1 binds a
 * channel row view to a channel. Both return Unit, and an unmatched id throws
 * IllegalStateException.
 */
package app.core;

import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SwitchLambda extends ReflectiveFunction implements Function3 {
    /**
     * Set at construction and read on every invoke to pick the branch.
     */
    public final int dispatchId;

    public SwitchLambda(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2, i3);
        this.dispatchId = i4;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        boolean result = false;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (this.dispatchId) {
            case 0: {
                String jobId = (String) first;
                String operation = (String) second;
                String state = (String) third;
                // Null arguments fail here, reported under the names p0 to p2, before the receiver
                // is touched.
                Intrinsics.checkNotNullParameter(jobId, "p0");
                Intrinsics.checkNotNullParameter(operation, "p1");
                Intrinsics.checkNotNullParameter(state, "p2");
                BaseComponent reporter = (BaseComponent) receiver;
                reporter.getClass();
                // Logs an operation.completed event on the agent's event feed.
                reporter.completed(jobId, operation, state);
                return unit;
            }
            case 1: {
                ChannelRowView view = (ChannelRowView) first;
                Channel channel = (Channel) second;
                ((Number) third).intValue();
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(channel, "p1");
                ((ChannelPanel) receiver).bindChannelRow(view, channel);
                return unit;
            }
            // Dispatch ids 2 to 4 and the default, which no code creates, are kept in
            // SwitchLambdaUnreached.
        }
        throw new IllegalStateException("SwitchLambda has no method reference for dispatchId " + this.dispatchId);
    }
}
