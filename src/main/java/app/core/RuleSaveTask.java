package app.core;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Saves a recurring recording rule from a draft, under the edits lock: the draft is checked, the
 * channel must be open to the audience, a rule that changed since the draft was read is refused,
 * and the rule's pending recordings are planned again from the new rule.
 */
public final class RuleSaveTask implements ResultTask {
    public final RecordingProvider recordings;
    public final RuleDraft draft;
    public final RequestAudience audience;
    public final ResultTask action;
    public final int kind;

    public RuleSaveTask(RecordingProvider recordings, RuleDraft draft, RequestAudience audience, ResultTask action, int kind) {
        Intrinsics.checkNotNullParameter(recordings, "recordings");
        Intrinsics.checkNotNullParameter(draft, "draft");
        Intrinsics.checkNotNullParameter(audience, "audience");
        this.recordings = recordings;
        this.draft = draft;
        this.audience = audience;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        RuleDraft d = this.draft;
        if (d.id == null || !RecordingProvider.idPattern.matches(d.id)) {
            throw new IllegalArgumentException("invalid_rule");
        }
        if (d.title == null || StringsKt.isBlank(d.title) || d.title.length() > 200) {
            throw new IllegalArgumentException("invalid_rule");
        }
        if (d.days == null || d.days.isEmpty() || d.minutes < 1 || d.minutes > 480) {
            throw new IllegalArgumentException("invalid_rule");
        }
        ArrayList days = new ArrayList();
        for (Object day : d.days) {
            int value = ((Number) day).intValue();
            if (value < 1 || value > 7) {
                throw new IllegalArgumentException("invalid_rule");
            }
            if (!days.contains(value)) {
                days.add(value);
            }
        }
        CollectionsKt.sort(days);
        if (d.time == null || !RecordingProvider.timePattern.matches(d.time) || Integer.parseInt(d.time.substring(0, 2)) > 23) {
            throw new IllegalArgumentException("invalid_rule");
        }
        try {
            ZoneId.of(d.zone);
            LocalDate.parse(d.firstDate);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("invalid_rule");
        }
        Channel channel = this.recordings.getChannel(d.sourceId, d.channelId, this.audience);
        RecordingRule existing = this.recordings.getRule(d.id, this.audience);
        if (existing != null && d.revision != null && !d.revision.equals(existing.getRevision())) {
            throw new IllegalStateException("recording_conflict");
        }
        this.action.call();
        RecordingRule rule = new RecordingRule(d.id, channel, d.title, days, d.time, d.zone, d.firstDate, d.minutes, d.enabled,
                existing != null ? existing.getDestination() : null, UUID.randomUUID().toString());
        RecordingScheduler3 scheduler = this.recordings.database;
        scheduler.getStore().saveRecordingRule(rule);
        // The rule's planned recordings that have not started follow the new rule.
        this.recordings.cancelPendingForRule(rule.getId());
        this.recordings.resetRules();
        return rule;
    }
}
