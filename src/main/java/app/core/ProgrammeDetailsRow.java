/*
 * Builds one focusable, clickable recording row for PersonalRecordingsScreen, with a weighted
 * vertical column of title, duration, genre and rating text views on the left and a square
 * programme-details button on the right. All views are created and styled in the constructor from
 * the current UI layout sizes and theme palette, and their text starts empty. The row keeps its
 * TvTask in selectionListener, read and replaced through getTask and setTask.
 */
package app.core;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeDetailsRow extends LinearLayout {
    /**
     * The constructor never sets it, so it stays null until setTask is called.
     */
    public TvTask selectionListener;
    public final PersonalRecordingsScreen screen;
    public final LinearLayout moreButton;
    public final TextView titleView;
    public final TextView durationView;
    public final TextView genreView;
    public final TextView ratingView;

    /** The recording the row shows (selectionListener), under the name the list adapter uses. */
    public final TvTask getTask() {
        return selectionListener;
    }

    public final void setTask(TvTask task) {
        selectionListener = task;
    }

    /** The recordings screen the row belongs to. */
    public final PersonalRecordingsScreen getOwner() {
        return screen;
    }

    public ProgrammeDetailsRow(PersonalRecordingsScreen screen, MainActivity activity) {
        super(activity);
        this.screen = screen;
        MainActivity screenActivity = screen.activity;
        // Text sizes come from the layout of the screen's own activity, while the views are
        // created with the activity argument as context.
        TextView title = DeviceUtils.createTextViewDefaultSize(activity, "", ViewHelper.currentUiLayout(screenActivity).titleTextSize, 4);
        PersonalRecordingsScreen.styleTextView(screen, title, 2, ThemeDrawables.currentPalette.titleColor);
        this.titleView = title;
        TextView duration = DeviceUtils.createStyledTextView(activity, "", ViewHelper.currentUiLayout(screenActivity).bodyTextSize, ThemeDrawables.currentPalette.subtitleColor);
        PersonalRecordingsScreen.styleTextView(screen, duration, 1, ThemeDrawables.currentPalette.subtitleColor);
        this.durationView = duration;
        TextView genre = DeviceUtils.createStyledTextView(activity, "", ViewHelper.currentUiLayout(screenActivity).bodyTextSize, ThemeDrawables.currentPalette.mutedColor);
        PersonalRecordingsScreen.styleTextView(screen, genre, 2, ThemeDrawables.currentPalette.mutedColor);
        this.genreView = genre;
        TextView rating = DeviceUtils.createStyledTextView(activity, "", ViewHelper.currentUiLayout(screenActivity).bodyTextSize, ThemeDrawables.currentPalette.mutedColor);
        PersonalRecordingsScreen.styleTextView(screen, rating, 2, ThemeDrawables.currentPalette.mutedColor);
        this.ratingView = rating;
        LinearLayout createVerticalLayout = DeviceUtils.createVerticalLayout(activity);
        // setPadding takes left, top, right, bottom, so the column gets 16 dp left, 12 dp right
        // and 8 dp above and below, converted to pixels for the device density.
        createVerticalLayout.setPadding(DeviceUtils.dpToPx(activity, 16), DeviceUtils.dpToPx(activity, 8), DeviceUtils.dpToPx(activity, 12), DeviceUtils.dpToPx(activity, 8));
        // The column takes its pressed and focused state from the row, so its children can show
        // row focus without being focusable themselves.
        createVerticalLayout.setDuplicateParentStateEnabled(true);
        // Child heights are 42, 22, 42 and 42 dp, 148 dp in total; with 16 dp vertical padding
        // that is 164 dp, which fits the 166 dp row height set below.
        createVerticalLayout.addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 42)));
        createVerticalLayout.addView(this.durationView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 22)));
        createVerticalLayout.addView(this.genreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 42)));
        createVerticalLayout.addView(this.ratingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 42)));
        IconSymbol iconSymbol = IconSymbol.MORE;
        String string = activity.getString(R.string.programme_details);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The button gets its own DispatchTask action bound to this row and the screen, apart from
        // the row's click listener.
        LinearLayout button = DeviceUtils.createSymbolButtonWithLabel(activity, iconSymbol, string, new DispatchTask(27, this, screen));
        // Like the text column, the button mirrors the row's focus and pressed state.
        button.setDuplicateParentStateEnabled(true);
        this.moreButton = button;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(ThemeDrawables.defaultStateDrawable(activity));
        setFocusable(true);
        setClickable(true);
        // The row is full width and 166 dp tall, with an 8 dp gap under it.
        ViewGroup.MarginLayoutParams gridLayoutParams = new GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 166));
        gridLayoutParams.bottomMargin = DeviceUtils.dpToPx(activity, 8);
        setLayoutParams(gridLayoutParams);
        // Width 0 with weight 1 gives the text column all the width the button leaves over.
        addView(createVerticalLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        // The button is square, its side iconSize dp from the current layout, with 8 dp between it
        // and the row's end edge.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(activity, ViewHelper.currentUiLayout(screenActivity).iconSize), DeviceUtils.dpToPx(activity, ViewHelper.currentUiLayout(screenActivity).iconSize));
        layoutParams.setMarginEnd(DeviceUtils.dpToPx(activity, 8));
        addView(this.moreButton, layoutParams);
        // Click and long-click handlers are bound to this row and the screen and are attached
        // last, after all children exist.
        setOnClickListener(new ClickHandler2(14, this, screen));
        setOnLongClickListener(new LongClickListener(6, this, screen));
    }
}
