package app.core;

/** Maps ScheduleAction constants to the case numbers used in switch statements. */
public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$app$core$ScheduleAction;

    static {
        int[] map = new int[ScheduleAction.values().length];
        // Each lookup is guarded, so a constant missing at runtime leaves its slot 0, the default
        // case.
        try {
            map[ScheduleAction.RECORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ScheduleAction.REMIND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$ScheduleAction = map;
    }
}
