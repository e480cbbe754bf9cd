/*
 * Builds two static lookup tables that turn MatchStatus and ServerAction ordinals into small case
 * numbers, so switch statements over those enums can branch on a dense integer. Each listed
 * constant gets the next number in the order of this block, starting at 1, and any constant not
 * listed keeps 0. Every store is wrapped so that a constant absent from the enum at run time
 * raises NoSuchFieldError and is skipped instead of failing class initialization.
 */
package app.core;

public abstract class ActionSwitchMaps {
    /**
     * Indexed by MatchStatus ordinal: MOVED maps to 1, SAME to 2 and NOT_FOUND to 3.
     */
    public static final int[] $SwitchMap$app$core$MatchStatus;
    public static final int[] $SwitchMap$app$core$ServerAction;

    static {
        int[] iArr = new int[MatchStatus.values().length];
        try {
            iArr[MatchStatus.MOVED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MatchStatus.SAME.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MatchStatus.NOT_FOUND.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$core$MatchStatus = iArr;
        // Sized from values() so every ServerAction ordinal is a valid index; SIGN_IN through
        // REMOVE receive 1 to 11 in the order listed.
        int[] actions = new int[ServerAction.values().length];
        try {
            actions[ServerAction.SIGN_IN.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.FILMS.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.FIND_AGAIN.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.WHOLE_SERVER.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.EDIT.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.LOCK.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.UNLOCK.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.ENABLE.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.DISABLE.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[ServerAction.REMOVE.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$core$ServerAction = actions;
    }
}
