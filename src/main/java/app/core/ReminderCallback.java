package app.core;

import kotlin.Unit;

/**
 * After a rule was saved (kind 0) or deleted (kind 1) from the rule editor: the editor hears the
 * error text (null when it went through), and on success the channel's rules are listed again.
 */
public final class ReminderCallback implements Converter {
    public final Converter done;
    public final ReminderScheduler scheduler;
    public final Channel channel;
    public final int kind;

    public ReminderCallback(Converter done, ReminderScheduler scheduler, Channel channel, int kind) {
        this.done = done;
        this.scheduler = scheduler;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object error) {
        this.done.convert(error);
        if (error == null && this.channel != null) {
            this.scheduler.loadChannel(this.channel);
        }
        return Unit.INSTANCE;
    }
}
