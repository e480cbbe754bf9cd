/*
 * Builds lookup tables that turn each constant of ContentState, GuideAction and DetailSection into
 * a small case number, counted from 1 in the order listed, for switch statements over those enums.
 * Each table is indexed by ordinal and sized from values(). Any constant not listed, or one that
 * no longer exists, keeps the default 0, which matches no case, so such a switch falls through to
 * its default branch.
 */
package app.core;

public abstract class EnumMappings {
    public static final int[] $SwitchMap$app$core$ContentState;
    public static final int[] $SwitchMap$app$core$GuideAction;
    public static final int[] $SwitchMap$app$core$DetailSection;

    static {
        // Sized by values().length so every ordinal has a slot, even for constants this block does
        // not name.
        int[] contentStates = new int[ContentState.values().length];
        // A NoSuchFieldError here means READY is absent from ContentState at run time; it is
        // swallowed, so that slot stays 0 and the remaining entries are still filled.
        try {
            contentStates[ContentState.READY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contentStates[ContentState.PARTIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            contentStates[ContentState.EMPTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            contentStates[ContentState.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            contentStates[ContentState.LOCKED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            contentStates[ContentState.SOURCE_REMOVED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$ContentState = contentStates;
        int[] guideActions = new int[GuideAction.values().length];
        try {
            guideActions[GuideAction.CHANNEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            guideActions[GuideAction.NOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            guideActions[GuideAction.VIEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            guideActions[GuideAction.SEARCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            guideActions[GuideAction.RETRY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            guideActions[GuideAction.DAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$GuideAction = guideActions;
        int[] detailSections = new int[DetailSection.values().length];
        try {
            detailSections[DetailSection.PREVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            detailSections[DetailSection.DESCRIPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            detailSections[DetailSection.DETAILS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$DetailSection = detailSections;
    }
}
