/*
 * Builds a reminder card for the personal list screen. It has a focusable content block with a
 * two-line title and a three-line subtitle, beside or above a column holding a primary chip and a
 * cancel-reminder chip. The compact flag, read from the activity's current UI layout, sets the
 * card's orientation and the content and button sizes. Getters give the list adapter the parts and
 * the bound item, and model is the card's only mutable field. Clicks on the content go to a
 * GroupClickListener built with this card.
 */
package app.core;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

public final class ReminderCardView extends LinearLayout {

  public static final int DEFAULT_STYLE = 0;

  public final PersonalMyListScreen presenter;

  public ProgrammeItemType model;

  public final TextView titleView;

  public final TextView subtitleView;

  public final LinearLayout contentRow;

  public final ActionButton primaryButton;

  public final ActionButton secondaryButton;

  public final LinearLayout buttonRow;

  public final boolean isCompact;

  // The card's parts under the names the list adapter (SectionAdapter) binds them by.

  /** The item the card shows: model. */
  public ProgrammeItemType getItem() {
    return model;
  }

  public void setItem(ProgrammeItemType item) {
    model = item;
  }

  public TextView getTitleLabel() {
    return titleView;
  }

  public TextView getSubtitleLabel() {
    return subtitleView;
  }

  /** The focusable content part: contentRow. */
  public LinearLayout getPrimaryLayout() {
    return contentRow;
  }

  /** The column of the action buttons: buttonRow. */
  public LinearLayout getActionsLayout() {
    return buttonRow;
  }

  /** Whether the buttons sit in the card under its content (compact), so each shown one adds height. */
  public boolean getInlineActions() {
    return isCompact;
  }

  public ReminderCardView(PersonalMyListScreen owner, MainActivity screen) {
    super(screen);
    this.presenter = owner;
    // Compact only for touch input with a size class other than EXPANDED; any other input always
    // gets the side-by-side layout.
    isCompact = ViewHelper.currentUiLayout(owner.activity).inputSource == InputMode.TOUCH
            && ViewHelper.currentUiLayout(owner.activity).sizeClass
            != WindowSizeClass.EXPANDED;

    ScreenMetrics tokens = ViewHelper.currentUiLayout(owner.activity);
    ColorPalette colors = ThemeDrawables.currentPalette;
    TextView title =
        DeviceUtils.createTextViewDefaultSize(
            screen, "", tokens.titleTextSize, 4);
    // Title and subtitle copy the content block's pressed and focused state, and their colours
    // come from tabColors, so they restyle with that state.
    title.setMaxLines(2);
    title.setEllipsize(TextUtils.TruncateAt.END);
    title.setTextColor(PersonalMyListScreen.tabColors(owner, colors.titleColor));
    title.setDuplicateParentStateEnabled(true);
    titleView = title;
    TextView subtitle =
        DeviceUtils.createStyledTextView(
            screen, "", tokens.bodyTextSize, colors.subtitleColor);
    subtitle.setMaxLines(3);
    subtitle.setEllipsize(TextUtils.TruncateAt.END);
    subtitle.setTextColor(PersonalMyListScreen.tabColors(owner, colors.subtitleColor));
    subtitle.setDuplicateParentStateEnabled(true);
    subtitleView = subtitle;
    LinearLayout content = DeviceUtils.createVerticalLayout(screen);
    // Fixed padding and fixed text heights of 48 dp and 66 dp keep the block's size independent of
    // text length.
    content.setPadding(
        DeviceUtils.dpToPx(screen, 16),
        DeviceUtils.dpToPx(screen, 8),
        DeviceUtils.dpToPx(screen, 12),
        DeviceUtils.dpToPx(screen, 8));
    content.addView(
        titleView,
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DeviceUtils.dpToPx(screen, 48)));
    content.addView(
        subtitleView,
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DeviceUtils.dpToPx(screen, 66)));
    contentRow = content;
    // Both chips take their minimum width and their height from the layout's control size, and
    // each is clipped to one ellipsized line. The primary chip starts with empty text.
    ActionButton primary =
        DeviceUtils.createDefaultChip(screen, "", new ValueSelector(4));
    primary.setMinWidth(
        DeviceUtils.dpToPx(screen, ViewHelper.currentUiLayout(owner.activity).controlSize));
    primary.setMaxLines(1);
    primary.setEllipsize(TextUtils.TruncateAt.END);
    primaryButton = primary;
    ActionButton secondary =
        DeviceUtils.createDefaultChipFromResource(
            R.string.personal_cancel_reminder, screen, new ValueSelector(4));
    secondary.setMinWidth(
        DeviceUtils.dpToPx(screen, ViewHelper.currentUiLayout(owner.activity).controlSize));
    secondary.setMaxLines(1);
    secondary.setEllipsize(TextUtils.TruncateAt.END);
    secondaryButton = secondary;
    LinearLayout buttons = DeviceUtils.createVerticalLayout(screen);
    buttons.setGravity(Gravity.CENTER);
    buttonRow = buttons;
    // Compact buttons span the card width; otherwise each is 220 dp wide.
    int buttonWidth =
        isCompact ? LinearLayout.LayoutParams.MATCH_PARENT : DeviceUtils.dpToPx(screen, 220);
    buttonRow.addView(
        primaryButton,
        new LinearLayout.LayoutParams(
            buttonWidth,
            DeviceUtils.dpToPx(screen, ViewHelper.currentUiLayout(owner.activity).controlSize)));
    buttonRow.addView(
        secondaryButton,
        new LinearLayout.LayoutParams(
            buttonWidth,
            DeviceUtils.dpToPx(screen, ViewHelper.currentUiLayout(owner.activity).controlSize)));

    // Compact layouts stack the content above the buttons; otherwise they sit side by side.
    this.setOrientation(isCompact ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    this.setGravity(Gravity.CENTER_VERTICAL);
    // Only the content block is focusable and clickable and has the state drawable, so it takes
    // focus separately from the chips.
    contentRow.setBackground(ThemeDrawables.defaultStateDrawable(screen));
    contentRow.setFocusable(true);
    contentRow.setClickable(true);
    // In compact mode the content spans the width at 132 dp high, above a button column that wraps
    // its height. Otherwise the content takes the remaining width with weight 1, and the button
    // column wraps its width at full height.
    this.addView(
        contentRow,
        isCompact
            ? new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(screen, 132))
            : new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f));
    this.addView(
        buttonRow,
        isCompact
            ? new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            : new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

    contentRow.setOnClickListener(new GroupClickListener(4, this));
  }
}
