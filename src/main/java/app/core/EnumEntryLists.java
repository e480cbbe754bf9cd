package app.core;

/**
 * Builds the read-only list of an enum's constants (its entries) in declaration order.
 */
public final class EnumEntryLists {
    private EnumEntryLists() {
    }

    public static EnumEntryList of(Enum[] entries) {
        return new EnumEntryList(entries);
    }

    public static EnumEntryList entriesOf(Enum[] entries) {
        return new EnumEntryList(entries);
    }

    public static EnumEntryList createEnumSerializer(Enum[] entries) {
        return new EnumEntryList(entries);
    }
}
