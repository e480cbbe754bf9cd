/*
 * Deferred action on a channel screen: call either navigates the screen back or notifies its
 * listener, depending on the kind fixed at construction.
 */
package app.core;

import kotlin.Unit;

public final class ChannelTask2 implements ResultTask {
    public final ChannelManagerScreen channel;
    public final int kind;

    public ChannelTask2(ChannelManagerScreen channel, int kind) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public final Object call() {
        // Kind 0 navigates back; any other value forwards to the listener.
        switch (kind) {
            case 0: {
                this.channel.navigateBack();
                break;
            }
            default: {
                channel.listener.onEvent();
                break;
            }
        }
        // call must yield an Object, so the Kotlin Unit value stands for no result.
        return Unit.INSTANCE;
    }
}
