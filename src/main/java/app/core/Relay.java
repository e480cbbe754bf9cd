package app.core;

import kotlin.Result;

/**
 * What a commit tells when its save did not go through (ResultUtils.commitChange passes it the text
 * of a busy library). Kind 17, a channel's group toggle (owner the ChannelGroups, subject the Channel).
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
