package app.core;

/**
 * The fourteen colours of a theme. Screens read the same colours under the names of their own
 * roles (secondaryText, panelBackground, rowFocused, ...); each such name is a final copy of one of
 * the fourteen, set in the constructor.
 */
public final class ColorPalette {
    public final int background;
    public final int surface;
    public final int surfaceAlt;
    public final int border;
    public final int selectedBackground;
    public final int divider;
    public final int pressedBackground;
    /** Text and rings of the focused control. */
    public final int highlight;
    public final int accent;
    /** Text on an accent fill: black or white, whichever contrasts more. */
    public final int onAccent;
    public final int text;
    /** Secondary, muted and disabled text. */
    public final int disabledText;
    public final int inverseBackground;
    /** Scrim behind sheets and dialogs. */
    public final int overlay;

    // The same colours under the names the screens use for their roles.
    public final int backgroundColor, windowBackground, listBackground;
    public final int surfaceColor, panelBackground, cardBackground, cardColor, chipBackground, dpadSurface,
            touchSurface, inactiveBackground, buttonColor, rowBackground, artworkBackground, logoBackground,
            infoBackground;
    public final int surfaceVariant, rowHighlight, ratingBackground;
    public final int outline;
    public final int activeBackground, selectedFill, chipSelected, selectedChip, rowFocused, rowBackgroundActive,
            selectedBackgroundColor, focusedBackground;
    public final int trackColor;
    public final int focus, focusedText, textFocused, textOnFocus, highlightColor;
    public final int accentColor, playingIndicator, nowMarkerColor, progressColor, errorColor;
    public final int accentTextColor, activeText;
    public final int textPrimary, primaryText, textColor, primaryTextColor, titleColor, headingText, programmeText,
            foreground, selectedTextColor;
    public final int textSecondary, secondaryText, secondaryTextColor, mutedText, textMuted, muted, mutedColor,
            mutedTextColor, hintColor, subtitleColor, descriptionText, detailTextColor, metadataText, inactiveText,
            noProgrammeText, axisLabelColor, helpColor;
    public final int scrimColor;

    public ColorPalette(int background, int surface, int surfaceAlt, int border, int selectedBackground, int divider,
                        int pressedBackground, int highlight, int accent, int onAccent, int text, int disabledText,
                        int inverseBackground, int overlay) {
        this.background = background;
        this.surface = surface;
        this.surfaceAlt = surfaceAlt;
        this.border = border;
        this.selectedBackground = selectedBackground;
        this.divider = divider;
        this.pressedBackground = pressedBackground;
        this.highlight = highlight;
        this.accent = accent;
        this.onAccent = onAccent;
        this.text = text;
        this.disabledText = disabledText;
        this.inverseBackground = inverseBackground;
        this.overlay = overlay;

        backgroundColor = windowBackground = listBackground = background;
        surfaceColor = panelBackground = cardBackground = cardColor = chipBackground = dpadSurface = touchSurface =
                inactiveBackground = buttonColor = rowBackground = artworkBackground = logoBackground =
                infoBackground = surface;
        surfaceVariant = rowHighlight = ratingBackground = surfaceAlt;
        outline = border;
        activeBackground = selectedFill = chipSelected = selectedChip = rowFocused = rowBackgroundActive =
                selectedBackgroundColor = selectedBackground;
        focusedBackground = pressedBackground;
        trackColor = divider;
        focus = focusedText = textFocused = textOnFocus = highlightColor = highlight;
        accentColor = playingIndicator = nowMarkerColor = progressColor = errorColor = accent;
        accentTextColor = activeText = onAccent;
        textPrimary = primaryText = textColor = primaryTextColor = titleColor = headingText = programmeText =
                foreground = selectedTextColor = text;
        textSecondary = secondaryText = secondaryTextColor = mutedText = textMuted = muted = mutedColor =
                mutedTextColor = hintColor = subtitleColor = descriptionText = detailTextColor = metadataText =
                inactiveText = noProgrammeText = axisLabelColor = helpColor = disabledText;
        scrimColor = overlay;
    }
}
