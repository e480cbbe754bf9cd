/*
 * A PlayerBase that takes no messages: canHandle always answers false, and handle throws
 * SmbV1NotSupportedException if it is called anyway.
 */
package app.core;

public final class DisabledPlayerView extends PlayerBase {

    @Override
    public final void handle(Message2 message) throws SmbV1NotSupportedException {
        throw new SmbV1NotSupportedException();
    }

    @Override
    public final boolean canHandle(Message2 message) {
        return false;
    }

    public DisabledPlayerView(int i) {
        super(i);
    }
}
