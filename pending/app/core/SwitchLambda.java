package app.core;

import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * One function object serves several method references. dispatchId picks the receiver type and the
 * call, so the receiver must match it or the cast throws.
 */
public final class SwitchLambda extends ReflectiveFunction implements Function3 {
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
                // Null arguments fail here, named p0 to p2, before anything is logged.
                Intrinsics.checkNotNullParameter(jobId, "p0");
                Intrinsics.checkNotNullParameter(operation, "p1");
                Intrinsics.checkNotNullParameter(state, "p2");
                OperationReporter reporter = (OperationReporter) receiver;
                reporter.getClass();
                EventLogger logger = reporter.logger;
                // Logs an operation.completed event keyed by jobId, operation and state. The 4 is
                // passed to LoggedEvent as given.
                Map map = MapsKt.mapOf(new Pair("jobId", jobId), new Pair("operation", operation), new Pair("state", state));
                logger.log(new LoggedEvent("operation.completed", map, 4));
                return unit;
            }
            case 1: {
                ListItemView view = (ListItemView) first;
                Channel channel = (Channel) second;
                ((Number) third).intValue();
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(channel, "p1");
                ((ChannelsPresenter) receiver).onChannelItem(view, channel);
                return unit;
            }
            case 2: {
                String key = (String) first;
                String entry = (String) second;
                int mode = ((Number) third).intValue();
                Intrinsics.checkNotNullParameter(key, "p0");
                Intrinsics.checkNotNullParameter(entry, "p1");
                ((AllowListChecker) receiver).getClass();
                // Only mode 1 can give true. Any other mode returns false without a lookup.
                if (mode == 1) {
                    Set set = (Set) ((Map) AllowLists.ENTRIES).get(key);
                    // A key missing from AllowLists.ENTRIES counts as an empty set, so nothing is
                    // allowed for it.
                    if ((set == null ? EmptySetObject.INSTANCE : set).contains(entry)) {
                        result = true;
                    }
                }
                return Boolean.valueOf(result);
            }
            case 3: {
                ListItemView view = (ListItemView) first;
                Channel channel = (Channel) second;
                ((Number) third).intValue();
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(channel, "p1");
                ((GuidePresenter) receiver).onChannelItem(view, channel);
                return unit;
            }
            case 4: {
                ListItemView view = (ListItemView) first;
                Channel channel = (Channel) second;
                ((Number) third).intValue();
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(channel, "p1");
                ((SearchPresenter) receiver).onChannelItem(view, channel);
                return unit;
            }
            // Any dispatchId outside 0 to 4 goes to TasksPresenter.
            default: {
                ListItemView view = (ListItemView) first;
                Channel channel = (Channel) second;
                ((Number) third).intValue();
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(channel, "p1");
                ((TasksPresenter) receiver).onChannelItem(view, channel);
                return unit;
            }
        }
    }
}
