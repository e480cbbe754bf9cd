package app.core;

import kotlin.Unit;

/**
 * Method references without a result that the phone guide hands out. caseIndex picks the call,
 * so the receiver must match it or the cast throws.
 * <ul>
 *   <li>1: {@code ChannelGuideView.onRetryChannels()}, the load view's retry button.</li>
 *   <li>2: {@code GuideView.refreshVisibleRows()}, run when the logo loader has an image ready
 *   (the image key passed in is not needed: every visible row looks its logo up again).</li>
 * </ul>
 */
public final class DispatchLambda0 extends ReflectiveFunction implements ResultTask, Converter {
    public final int caseIndex;

    public DispatchLambda0(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int caseIndex) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object call() {
        switch (this.caseIndex) {
            case 1:
                ((ChannelGuideView) this.receiver).onRetryChannels();
                return Unit.INSTANCE;
            default:
                ((GuideView) this.receiver).refreshVisibleRows();
                return Unit.INSTANCE;
        }
    }

    /** The one-argument form (an image-ready callback): the argument is dropped. */
    @Override
    public final Object convert(Object ignored) {
        return call();
    }
}
