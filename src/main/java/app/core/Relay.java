package app.core;

import kotlin.Result;

/**
 * The answer a commit hands back to saveGroups (ResultUtils.commitChange passes it the action's
 * result). Kind 17, a channel's group toggle (owner the ChannelGroups, subject the Channel): the
 * toggle went through unless the action's result is a failure, as a busy library gives.
 */
public final class Relay implements Converter {
    public final int kind;
    public final Object owner;
    public final Object subject;

    public Relay(int kind, Object owner, Object subject) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
    }

    @Override
    public final Object convert(Object result) {
        return Boolean.valueOf(!(result instanceof Result.Failure));
    }
}
