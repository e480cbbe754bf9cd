package app.core;

import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * SwitchLambda's dispatch ids that no code creates (only "new SwitchLambda(..., 0)" in
 * AgentController and "(..., 1)" in ChannelPanel exist): they name classes the app does not have
 * (AllowListChecker, GuidePresenter, SearchPresenter, TasksPresenter, ListItemView), so they cannot
 * compile and nothing could run them. Kept here as written, out of the build.
 */
final class SwitchLambdaUnreached {
    final Object invoke(int dispatchId, Object receiver, Object first, Object second, Object third) {
        boolean result = false;
        Unit unit = Unit.INSTANCE;
        switch (dispatchId) {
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
