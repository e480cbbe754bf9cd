package app.core;

/**
 * Sizes and layout choices for the current screen, built by ViewHelper.buildUiLayout from the
 * configuration and the viewer's text and row settings. Sizes are in dp, text sizes in sp.
 * Screens read the same values under several names; each group below holds one value.
 */
public final class ScreenMetrics {
    /** D-pad (television or remote) or touch. */
    public final InputMode input;
    public final InputMode inputSource;
    public final InputMode inputMode;
    public final InputMode keyDirection;
    public final InputMode direction;
    public final InputMode mode;

    public final WindowSizeClass widthClass;
    public final WindowSizeClass sizeClass;
    public final WindowSizeClass windowSize;
    public final WindowSizeClass windowSizeClass;

    /** Taller than wide: touch layouts use bottom sheets and vertical grids then. */
    public final boolean portrait;
    public final boolean sheetCapable;
    public final boolean keyboardAttached;

    /** D-pad input or a smallest width of 600 dp and more. */
    public final boolean largeScreen;

    public final int rowHeight;
    public final int rowHeightDp;
    public final int rowMinHeight;
    public final int separatorHeight;

    /** Safe margin at the screen edges: 52 dp for D-pad (overscan), none on touch. */
    public final int edgePadding;
    public final int edgePaddingDp;

    /** Spacing between and around blocks: 8 dp on compact widths, else 18. */
    public final int padding;
    public final int horizontalPadding;
    public final int horizontalMargin;
    public final int contentHorizontalPadding;
    public final int sidePadding;
    public final int sideMargin;

    /** Width of the side player beside the guide; 0 unless the screen holds both panels. */
    public final int playerWidth;
    public final int channelWidth;
    public final int searchWidth;

    /** How far back a programme counts as recent in the two-panel layout; 0 otherwise. */
    public final long recentMs;

    public final float titleTextSize;
    public final float titleSize;
    public final float titleStyle;
    public final float titleBase;
    public final float headerTextSize;
    public final float headerSize;
    public final float headingSize;
    public final float headlineSize;
    public final float textSizeLarge;

    public final float bodyTextSize;
    public final float bodySize;
    public final float bodyBase;
    public final float textSize;
    public final float contentTextSize;
    public final float detailTextSize;
    public final float primaryTextSize;
    public final float valueSize;
    public final float timeSize;
    public final float fontSize;
    public final float textColor;

    public final float smallTextSize;
    public final float smallSize;
    public final float textSizeSmall;
    public final float secondaryTextSize;
    public final float subtitleSize;
    public final float hintTextSize;
    public final float captionTextSize;
    public final float captionSize;
    public final float labelTextSize;
    public final float helpTextSize;
    public final float progressTextSize;
    public final float countsTextSize;
    public final float metaBase;
    public final int separatorTextSize;

    /** Smallest control a finger or the focus ring can use: 40 dp for D-pad, 48 on touch. */
    public final int minTouchHeight;
    public final int minTouchTarget;
    public final int minRowHeight;
    public final int controlSize;
    public final int actionSize;
    public final int actionHeight;
    public final int buttonSize;
    public final int buttonHeight;
    public final int buttonHeightDp;
    public final int iconSize;
    public final int infoButtonSize;

    /** Columns of a poster grid. */
    public final int columns;

    /** The viewer's text scale, 0.8 to 1.2. */
    public final float fontScale;
    public final float scale;
    public final float textScale;
    public final float uiScale;
    public final float scaleFactor;
    public final float density;

    public ScreenMetrics(InputMode input, WindowSizeClass widthClass, boolean portrait, boolean largeScreen, int rowHeight, int edgePadding, int padding, int playerWidth, long recentMs, float headerTextSize, float bodyTextSize, float smallTextSize, int minTouch, int columns, float fontScale) {
        this.input = input;
        this.inputSource = input;
        this.inputMode = input;
        this.keyDirection = input;
        this.direction = input;
        this.mode = input;
        this.widthClass = widthClass;
        this.sizeClass = widthClass;
        this.windowSize = widthClass;
        this.windowSizeClass = widthClass;
        this.portrait = portrait;
        this.sheetCapable = portrait;
        this.keyboardAttached = portrait;
        this.largeScreen = largeScreen;
        this.rowHeight = rowHeight;
        this.rowHeightDp = rowHeight;
        this.rowMinHeight = rowHeight;
        this.separatorHeight = rowHeight;
        this.edgePadding = edgePadding;
        this.edgePaddingDp = edgePadding;
        this.padding = padding;
        this.horizontalPadding = padding;
        this.horizontalMargin = padding;
        this.contentHorizontalPadding = padding;
        this.sidePadding = padding;
        this.sideMargin = padding;
        this.playerWidth = playerWidth;
        this.channelWidth = playerWidth;
        // The guide's channel column falls back to 196 dp the same way.
        this.searchWidth = playerWidth > 0 ? playerWidth : 196;
        this.recentMs = recentMs;
        this.titleTextSize = headerTextSize;
        this.titleSize = headerTextSize;
        this.titleStyle = headerTextSize;
        this.titleBase = headerTextSize;
        this.headerTextSize = headerTextSize;
        this.headerSize = headerTextSize;
        this.headingSize = headerTextSize;
        this.headlineSize = headerTextSize;
        this.textSizeLarge = headerTextSize;
        this.bodyTextSize = bodyTextSize;
        this.bodySize = bodyTextSize;
        this.bodyBase = bodyTextSize;
        this.textSize = bodyTextSize;
        this.contentTextSize = bodyTextSize;
        this.detailTextSize = bodyTextSize;
        this.primaryTextSize = bodyTextSize;
        this.valueSize = bodyTextSize;
        this.timeSize = bodyTextSize;
        this.textColor = bodyTextSize;
        this.smallTextSize = smallTextSize;
        this.smallSize = smallTextSize;
        this.textSizeSmall = smallTextSize;
        this.secondaryTextSize = smallTextSize;
        this.subtitleSize = smallTextSize;
        this.hintTextSize = smallTextSize;
        this.captionTextSize = smallTextSize;
        this.captionSize = smallTextSize;
        this.labelTextSize = smallTextSize;
        this.helpTextSize = smallTextSize;
        this.progressTextSize = smallTextSize;
        this.countsTextSize = smallTextSize;
        this.metaBase = smallTextSize;
        this.separatorTextSize = Math.round(smallTextSize);
        this.minTouchHeight = minTouch;
        this.minTouchTarget = minTouch;
        this.minRowHeight = minTouch;
        this.controlSize = minTouch;
        this.actionSize = minTouch;
        this.actionHeight = minTouch;
        this.buttonSize = minTouch;
        this.buttonHeight = minTouch;
        this.buttonHeightDp = minTouch;
        this.iconSize = minTouch;
        this.infoButtonSize = minTouch;
        this.columns = columns;
        this.fontScale = fontScale;
        this.scale = fontScale;
        this.textScale = fontScale;
        // The guide's rows grow with it, against the default font scale.
        this.fontSize = fontScale;
        this.uiScale = fontScale;
        this.scaleFactor = fontScale;
        this.density = fontScale;
    }

    public final boolean isCompact() {
        return this.widthClass == WindowSizeClass.COMPACT;
    }

    public final boolean isWide() {
        return this.widthClass != WindowSizeClass.COMPACT;
    }

    public final boolean isWideScreen() {
        return isWide();
    }

    public final boolean isWideLayout() {
        return isWide();
    }

    public final boolean showsBackdrop() {
        return isWide();
    }

    /** A landscape phone: too low for the preview player or a step indicator. */
    public final boolean isCompactHeight() {
        return !this.portrait && !this.largeScreen;
    }

    public final boolean previewDisabled() {
        return isCompactHeight();
    }

    public final boolean hasRoom() {
        return !isCompactHeight();
    }

    public final boolean isTv() {
        return this.input == InputMode.DPAD;
    }

    public final boolean isTelevision() {
        return isTv();
    }

    /** A large screen wide enough for two panes. */
    public final boolean isTablet() {
        return this.largeScreen && isWide();
    }
}
