/*
 * Builds lookup tables at class initialisation that turn an enum constant into a small case
 * number: NavSection, BottomTab, GuideView, SwipeAction and PromptChoice each get one int array,
 * indexed by ordinal. Each array is sized from values().length, so it has one slot for every
 * constant the enum has at run time. Numbers start at 1 in the order the constants are listed
 * here, and any slot never written stays 0. Callers read a table as TABLE[constant.ordinal()] and
 * branch on the result, so ordinal order does not matter to them.
 */
package app.core;

public abstract class EnumOrdinalMaps {
    /**
     * Indexed by NavSection ordinal: TV gives 1, RADIO 2, and so on up to EXIT, which gives 11.
     */
    public static final int[] $SwitchMap$app$core$NavSection;
    public static final int[] $SwitchMap$app$core$BottomTab;
    public static final int[] $SwitchMap$app$core$GuideView;
    public static final int[] $SwitchMap$app$core$SwipeAction;
    public static final int[] $SwitchMap$app$core$PromptChoice;

    static {
        // Slot 0 may belong to any constant; only the case numbers, never the ordinals, are
        // assumed to be fixed.
        int[] sections = new int[NavSection.values().length];
        // Each assignment has its own catch, so if one constant cannot be resolved only its slot
        // stays 0 and the remaining entries are still filled.
        try {
            sections[NavSection.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.RADIO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.MOVIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.SERIES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.RECORDINGS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.STAR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.SEARCH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.HISTORY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.LIBRARY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.SETTINGS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            sections[NavSection.EXIT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        // The static field is assigned only after every entry is written, so readers always see a
        // complete table.
        $SwitchMap$app$core$NavSection = sections;
        // BottomTab maps LIVE, GUIDE, MOVIES, SERIES and MORE to 1 through 5.
        int[] tabs = new int[BottomTab.values().length];
        try {
            tabs[BottomTab.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabs[BottomTab.GUIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabs[BottomTab.MOVIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabs[BottomTab.SERIES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabs[BottomTab.MORE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$BottomTab = tabs;
        // GuideView maps GRID to 1, CHANNEL to 2 and NOW_NEXT to 3.
        int[] guideViews = new int[GuideView.values().length];
        try {
            guideViews[GuideView.GRID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            guideViews[GuideView.CHANNEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            guideViews[GuideView.NOW_NEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$GuideView = guideViews;
        // SwipeAction maps its seven actions to 1 through 7; NONE gets 1, not 0, so it is still
        // told apart from an unset slot.
        int[] swipeActions = new int[SwipeAction.values().length];
        try {
            swipeActions[SwipeAction.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            swipeActions[SwipeAction.NEXT_CHANNEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            swipeActions[SwipeAction.PREVIOUS_CHANNEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            swipeActions[SwipeAction.LEAVE_FULLSCREEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            swipeActions[SwipeAction.SEEK_BACK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            swipeActions[SwipeAction.SEEK_FORWARD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            swipeActions[SwipeAction.TOGGLE_CONTROLS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$SwipeAction = swipeActions;
        // PromptChoice maps NOT_NOW, KEEP, INTERACTIVE and FLASH to 1 through 4.
        int[] choices = new int[PromptChoice.values().length];
        try {
            choices[PromptChoice.NOT_NOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            choices[PromptChoice.KEEP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            choices[PromptChoice.INTERACTIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            choices[PromptChoice.FLASH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$PromptChoice = choices;
    }
}
