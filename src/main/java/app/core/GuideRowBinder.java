package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Three-argument method references of the phone guide. caseIndex picks the call, so the receiver
 * must match it or the cast throws.
 * <ul>
 *   <li>3: {@code GuideView.bindRow(row, channel, position)}: binds a channel row; the position is
 *   not needed, as {@link GuideView#updateRow} reads everything from the channel.</li>
 * </ul>
 */
public final class GuideRowBinder extends ReflectiveFunction implements Function3 {
    public final int caseIndex;

    public GuideRowBinder(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int caseIndex) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        ChannelRowView row = (ChannelRowView) first;
        Channel channel = (Channel) second;
        ((Number) third).intValue();
        Intrinsics.checkNotNullParameter(row, "p0");
        Intrinsics.checkNotNullParameter(channel, "p1");
        ((GuideView) this.receiver).updateRow(row, channel);
        return Unit.INSTANCE;
    }
}
