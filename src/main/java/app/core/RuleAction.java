package app.core;

/**
 * A row of the recording rules sheet: opens the rule in the editor, on its channel.
 */
public final class RuleAction implements ResultTask {
    public final ReminderScheduler scheduler;
    public final RecordingRule rule;
    public final int kind;

    public RuleAction(ReminderScheduler scheduler, RecordingRule rule, int kind) {
        this.scheduler = scheduler;
        this.rule = rule;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        this.scheduler.showChannelDialog(this.rule.getChannel(), this.rule);
        return kotlin.Unit.INSTANCE;
    }
}
