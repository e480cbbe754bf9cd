/*
 * Lookup table turning TaskState ordinals into switch case numbers: DONE gives 1, CANCELLED gives
 * 2 and any other state 0. A constant missing at run time is skipped through the caught
 * NoSuchFieldError.
 */
package app.core;

public abstract class TaskStateSwitchMaps {
    public static final int[] $SwitchMap$app$core$TaskState;

    static {
        int[] iArr = new int[TaskState.values().length];
        try {
            iArr[TaskState.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TaskState.CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$core$TaskState = iArr;
    }
}
