package app.core;

/**
 * Switch table for {@link JobStatus}; constants missing at runtime are skipped.
 */
public abstract class EnumSwitchMap2 {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[JobStatus.values().length];
        try {
            mapping[JobStatus.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            mapping[JobStatus.CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $EnumSwitchMapping$0 = mapping;
    }
}
