/*
 * Three guide modes; $ENTRIES wraps values() once, at class load.
 */
package app.core;

public enum GuideMode {

    PROGRAMMES,
    DAY,
    DETAILS;

    private static final EnumEntryList $ENTRIES =
            CommonUtils3.createEnumSerializer(values());

    GuideMode() {}

}
