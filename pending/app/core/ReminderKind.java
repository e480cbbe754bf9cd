package app.core;

public enum ReminderKind {
    RECORD,
    REMIND;

    private static final EnumEntryList entries = EnumEntryFactory.of(values());

    /**
     * Returns the shared list that was built once; no new list is created per call.
     */
    public static EnumEntryList getEntries() {
        return entries;
    }

}
