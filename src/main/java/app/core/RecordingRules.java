package app.core;

import android.content.Context;
import android.text.format.DateFormat;

import bg.orbit.tv.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Recurring recording rules: scheduling their next occurrences as tasks, and the texts that
 * describe a rule (days, time, zone, next start).
 */
public final class RecordingRules {

    /**
     * Holds LoadStates.lock for the whole pass so that concurrent calls cannot create or save the
     * same task twice. It schedules at most one occurrence per enabled rule. When ruleId is null,
     * all rules are considered.
     */
    public static void scheduleRepeatingRecordings(Context context, Converter playbackTracker, long from, String ruleId) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            synchronized (LoadStates.lock) {
                TaskStore db = new TaskStore(context, playbackTracker);
                try {
                    List rules = db.listRules();
                    ArrayList enabledRules = new ArrayList<>();
                    ListIterator iterator = rules.listIterator(0);
                    while (true) {
                        ListIterator ruleIterator = iterator;
                        if (!ruleIterator.hasNext()) {
                            break;
                        }
                        Object next = ruleIterator.next();
                        RecordingRule item = (RecordingRule) next;
                        if (item.isEnabled() && (ruleId == null || Intrinsics.areEqual(item.getId(), ruleId))) {
                            enabledRules.add(next);
                        }
                    }
                    int size = enabledRules.size();
                    int index = 0;
                    nextRule: while (index < size) {
                        RecordingRule recordingRule = (RecordingRule) enabledRules.get(index);
                        index++;
                        // Starts from the first occurrence that nextOccurrence yields after from.
                        // Each loop turn then advances from the previous occurrence.
                        long occurrence = NightlySchedule.nextScheduledTime(from, CollectionsKt.toSet(recordingRule.getDays()), recordingRule.getTime(), recordingRule.getZone(), recordingRule.getFirstDate());
                        // Caps the search at 370 occurrences so that a rule whose every occurrence
                        // is skipped or refused cannot loop forever.
                        for (int i = 0; i < 370; i++) {
                            // The task id depends on rule, revision and start, so a rerun finds the task it made before.
                            String key = recordingRule.getId() + ":" + recordingRule.getRevision() + ":" + occurrence;
                            MessageDigest digest = MessageDigest.getInstance("SHA-256");
                            byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            byte[] hash = digest.digest(bytes);
                            Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");
                            String taskId = "repeat-" + StringsKt.take(ArraysKt.joinToString(hash, "", "", "", -1, "...", new StringSplitterLabel(null, 4)), 48);
                            TvTask existing = db.findTask(taskId);
                            TvTask task;
                            if (existing == null) {
                                // The end is the start plus the rule's minutes. For example, 90
                                // minutes gives 5,400,000 ms after the occurrence.
                                task = new TvTask(taskId, ReminderKind.RECORD, recordingRule.getChannel(), recordingRule.getTitle(), occurrence,
                                        recordingRule.getMinutes() * 60000L + occurrence, null, recordingRule.getId(), null, 24512);
                            } else {
                                task = existing;
                            }
                            // A new task is scheduled if it fits and refused otherwise. A pending
                            // task is scheduled again. A task that failed only for overlap is
                            // retried if it now fits. Anything else is skipped.
                            RetryAction action = existing == null ? db.canSchedule(task) ? RetryAction.SCHEDULE : RetryAction.REFUSE
                                    : existing.getState() == ItemStatus.PENDING ? RetryAction.SCHEDULE
                                    : existing.getState() == ItemStatus.FAILED && Intrinsics.areEqual(existing.getError(), "provider.record.overlap")
                                    ? db.canSchedule(task) ? RetryAction.SCHEDULE : RetryAction.SKIP : RetryAction.SKIP;
                            switch (action) {
                                case SCHEDULE:
                                    {
                                        TvTask copy = TvTask.copy(task, null, null, 0L, 0L, ItemStatus.PENDING, 0L, null, "", null, null,
                                                null, 32191);
                                        db.save(copy);
                                        RecordingScheduler2.scheduleTask(context, copy);
                                        // Once one occurrence is scheduled, the rule is done and
                                        // the next rule starts.
                                        continue nextRule;
                                    }
                                case REFUSE:
                                    // A refused occurrence is stored as FAILED with the overlap
                                    // error, so a later pass can retry it through the overlap
                                    // branch.
                                    db.save(TvTask.copy(task, null, null, 0L, 0L, ItemStatus.FAILED, 0L, null, "provider.record.overlap",
                                            null, null, null, 32191));
                                    break;
                                case SKIP:
                                    break;
                                default:
                                    throw new FormattedException(false);
                            }
                            occurrence = NightlySchedule.nextScheduledTime(occurrence, CollectionsKt.toSet(recordingRule.getDays()), recordingRule.getTime(), recordingRule.getZone(), recordingRule.getFirstDate());
                        }
                    }
                } catch (Throwable e2) {
                    // The store is closed on both the failing and the normal path. On failure,
                    // errors raised while closing are attached to the original throwable.
                    try {
                        throw e2;
                    } finally {
                        AutoCloseableKt.closeFinally(db, e2);
                    }
                }
                AutoCloseableKt.closeFinally(db, null);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * A disabled rule is reported as disabled whatever next holds. Otherwise next is formatted in
     * the rule's own zone, using the locale's preferred pattern for weekday, day, month and
     * 24-hour time. A null next gives the "none" text.
     */
    public static String describeRecordingRule(Context context, RecordingRule rule, Long next) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string;
        if (!rule.isEnabled()) {
            string = context.getString(R.string.recording_rule_disabled);
        } else if (next != null) {
            string = context.getString(R.string.recording_rule_next,
                    Instant.ofEpochMilli(next.longValue()).atZone(ZoneId.of(rule.getZone()))
                    .format(DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(),
                    "EEEdMMMHHmm"), Locale.getDefault())));
            if (string == null) {
                string = context.getString(R.string.recording_rule_none);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            }
        } else {
            string = context.getString(R.string.recording_rule_none);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * The end time comes from LocalTime, so it wraps past midnight. For example, 23:30 plus 90
     * minutes shows as 01:00.
     */
    public static String describeRecordingTime(Context context, RecordingRule r) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(r, "r");
        String describeDays = describeDays(context, r.getDays());
        String time = r.getTime();
        LocalTime end = LocalTime.parse(r.getTime()).plusMinutes(r.getMinutes());
        String describeZone = describeZone(context, r.getZone());
        return StringBuilders.joinWith(new StringBuilder().append(describeDays).append(" \u00b7 ").append(time).append("\u2013").append(end),
                " \u00b7 ", describeZone);
    }

    /**
     * Sofia has its own translated label. Other zones are built from the parts of the zone id
     * before and after the '/', with underscores shown as spaces.
     */
    public static String describeZone(Context context, String zone) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(zone, "zone");
        String string;
        if (zone.equals("Europe/Sofia")) {
            string = context.getString(R.string.recording_zone_sofia);
        } else {
            string = StringBuilders.joinLines(StringsKt.replace(StringsKt.substringAfterLast(zone, '/', zone), '_', ' ', false), " \u00b7 ", StringsKt.substringBefore(zone, '/', zone));
        }
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Monday comes first, so entry n − 1 is the name of day n in the 1–7 numbering that
     * describeDays uses.
     */
    public static ArrayList weekdayNames(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Iterable iterable = CollectionsKt.listOf(new Integer[]{R.string.recording_day_monday, R.string.recording_day_tuesday, R.string.recording_day_wednesday, R.string.recording_day_thursday, R.string.recording_day_friday, R.string.recording_day_saturday, R.string.recording_day_sunday});
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Number number : (Iterable<Number>) iterable) {
            arrayList.add(context.getString(number.intValue()));
        }
        return arrayList;
    }

    /**
     * Days 1–7 give "every day", 1–5 give weekdays, 6 and 7 give the weekend, and an empty list
     * gives "no days". Any other set is listed by name, joined with commas.
     */
    public static String describeDays(Context context, List days) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(days, "days");
        List J0 = CollectionsKt.sorted(days);
        String string = J0.equals(CollectionsKt.toList(new IntRange(1, 7))) ? context.getString(R.string.recording_every_day) : J0.equals(CollectionsKt.toList(new IntRange(1, 5))) ? context.getString(R.string.recording_weekdays_short) : J0.equals(CollectionsKt.listOf(new Integer[]{6, 7})) ? context.getString(R.string.recording_weekend_short) : !J0.equals(EmptyList.INSTANCE) ? CollectionsKt.joinToString(CollectionsKt.sorted(days), ", ", "", "", -1, "...", new StringSplitterLabel(context, 1)) : context.getString(R.string.recording_no_days);
        Intrinsics.checkNotNull(string);
        return string;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
