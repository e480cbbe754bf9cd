/*
 * Builds two int tables, indexed by enum ordinal, that map each FailurePolicy and RecordOutcome
 * constant to a case number from 1 upward. Slots that are never assigned stay 0. Each assignment
 * is guarded, so a NoSuchFieldError for an absent constant leaves that slot 0 instead of failing
 * class initialization.
 */
package app.core;

// Ordinal lookup tables used by switches over FailurePolicy and RecordOutcome.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$core$FailurePolicy;
    public static final int[] $SwitchMap$app$core$RecordOutcome;

    static {
        // Sized by values().length so every ordinal has a slot; for example, NOTHING_TO_RECORD
        // below gets case 4 at its own ordinal.
        int[] failurePolicyMap = new int[FailurePolicy.values().length];
        try {
            failurePolicyMap[FailurePolicy.THROW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            failurePolicyMap[FailurePolicy.RESCHEDULE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            failurePolicyMap[FailurePolicy.RELEASE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$FailurePolicy = failurePolicyMap;
        int[] recordOutcomeMap = new int[RecordOutcome.values().length];
        try {
            recordOutcomeMap[RecordOutcome.RECORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            recordOutcomeMap[RecordOutcome.ALREADY_RECORDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            recordOutcomeMap[RecordOutcome.TOO_MANY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            recordOutcomeMap[RecordOutcome.NOTHING_TO_RECORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$RecordOutcome = recordOutcomeMap;
    }
}
