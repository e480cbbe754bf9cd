package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builders of the app's views: sizes in dp and sp, rows and columns, text views, buttons, chips and
 * symbol buttons, all coloured from the current palette. The text builders come in two forms: one
 * takes the colour, and one takes a mask whose bit 2 (value 4) stands for the palette's text colour
 * and whose bit 1 (value 2) stands for the default text size.
 */
public final class DeviceUtils {
    /** Text size, in sp, of a text view built without one. */
    public static final float DEFAULT_TEXT_SIZE = 15f;

    private DeviceUtils() {
    }

    // --- sizes ---

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float sp(Context context, float sp) {
        return spToPx(context, sp);
    }

    // --- rows and columns ---

    public static LinearLayout createVerticalLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public static LinearLayout createColumn(Context context) {
        return createVerticalLayout(context);
    }

    public static LinearLayout column(Context context) {
        return createVerticalLayout(context);
    }

    public static LinearLayout verticalContainer(Context context) {
        return createVerticalLayout(context);
    }

    public static LinearLayout createHorizontalLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    public static LinearLayout row(Context context) {
        return createHorizontalLayout(context);
    }

    /** A row for a form's buttons, laid out from the end. */
    public static LinearLayout createButtonRow(Context context) {
        LinearLayout row = createHorizontalLayout(context);
        row.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        return row;
    }

    // --- text ---

    /** A text view showing text at size sp in color. */
    public static TextView createStyledTextView(Context context, String text, float size, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        return view;
    }

    public static TextView createTextViewFromText(Context context, String text, float size, int color) {
        return createStyledTextView(context, text, size, color);
    }

    public static TextView coloredLabel(Context context, String text, float size, int color) {
        return createStyledTextView(context, text, size, color);
    }

    public static TextView createColoredLabel(Context context, String text, float size, int color) {
        return createStyledTextView(context, text, size, color);
    }

    public static TextView createLabel(Context context, String text, float size, int color) {
        return createStyledTextView(context, text, size, color);
    }

    public static TextView helpText(Context context, String text, float size, int color) {
        return createStyledTextView(context, text, size, color);
    }

    /** A text view in the palette's text colour (mask bit 2) at size sp. */
    public static TextView createTextViewDefaultSize(Context context, String text, float size, int mask) {
        return createStyledTextView(context, text, size, textColor(mask, 0));
    }

    public static TextView label(Context context, String text, float size, int mask) {
        return createTextViewDefaultSize(context, text, size, mask);
    }

    /** A heading: text in the medium face. */
    public static TextView header(Context context, String text, float size, int mask) {
        TextView view = createTextViewDefaultSize(context, text, size, mask);
        view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        return view;
    }

    public static TextView createTextViewFromResource(Context context, int textRes, float size, int color) {
        return createStyledTextView(context, context.getString(textRes), size, color);
    }

    public static TextView createTextViewWithColor(Context context, int textRes, float size, int color) {
        return createTextViewFromResource(context, textRes, size, color);
    }

    public static TextView coloredLabelRes(Context context, int textRes, float size, int color) {
        return createTextViewFromResource(context, textRes, size, color);
    }

    /** The string textRes; mask bit 1 gives the default size and bit 2 the palette's text colour. */
    public static TextView createTextViewFromResourceDefaults(Context context, int textRes, float size, int color, int mask) {
        return createStyledTextView(context, context.getString(textRes), (mask & 2) != 0 ? DEFAULT_TEXT_SIZE : size, textColor(mask, color));
    }

    public static TextView createTextView(Context context, int textRes, float size, int color, int mask) {
        return createTextViewFromResourceDefaults(context, textRes, size, color, mask);
    }

    public static TextView labelRes(Context context, int textRes, float size, int color, int mask) {
        return createTextViewFromResourceDefaults(context, textRes, size, color, mask);
    }

    public static TextView createText(Context context, int textRes, float size, int color, int mask) {
        return createTextViewFromResourceDefaults(context, textRes, size, color, mask);
    }

    private static int textColor(int mask, int color) {
        return (mask & 4) != 0 ? ThemeDrawables.currentPalette.text : color;
    }

    // --- buttons and chips ---

    /**
     * A chip: a focusable text button on background (0 for the palette's surface) that runs onClick.
     * Its text takes the focused, pressed and disabled colours of its state.
     */
    public static ActionButton createChip(Context context, String text, int background, ResultTask onClick) {
        ActionButton button = new ActionButton(context);
        button.setText(text);
        button.setTextSize(DEFAULT_TEXT_SIZE);
        button.setAllCaps(false);
        button.setSingleLine(true);
        button.setMinHeight(dpToPx(context, 48));
        button.setMinWidth(dpToPx(context, 48));
        button.setPadding(dpToPx(context, 16), dpToPx(context, 8), dpToPx(context, 16), dpToPx(context, 8));
        button.setBackground(ThemeDrawables.createStateDrawable(context, background == 0 ? ThemeDrawables.currentPalette.surface : background));
        button.setTextColor(ThemeDrawables.toggleColors());
        button.setOnClickListener(new GroupClickListener(onClick));
        return button;
    }

    public static ActionButton button(Context context, String text, int background, ResultTask onClick) {
        return createChip(context, text, background, onClick);
    }

    public static ActionButton stringButton(Context context, String text, int background, ResultTask onClick) {
        return createChip(context, text, background, onClick);
    }

    public static ActionButton createDefaultChip(Context context, String text, ResultTask onClick) {
        return createChip(context, text, 0, onClick);
    }

    public static ActionButton createChipFromResource(Context context, int textRes, int background, ResultTask onClick) {
        return createChip(context, context.getString(textRes), background, onClick);
    }

    public static ActionButton resButton(Context context, int textRes, int background, ResultTask onClick) {
        return createChipFromResource(context, textRes, background, onClick);
    }

    public static ActionButton createDefaultChipFromResource(int textRes, Context context, ResultTask onClick) {
        return createChipFromResource(context, textRes, 0, onClick);
    }

    public static ActionButton createButton(int textRes, Context context, ResultTask onClick) {
        return createChipFromResource(context, textRes, 0, onClick);
    }

    public static ActionButton actionButton(int textRes, Context context, ResultTask onClick) {
        return createButton(textRes, context, onClick);
    }

    /**
     * A focusable button that shows symbol and runs onClick; label is what accessibility reads and
     * the tooltip shows. Callers may add a text label after the symbol, which stays child 0.
     */
    public static LinearLayout createSymbolButtonWithLabel(Context context, RemoteKey2 symbol, String label, ResultTask onClick) {
        LinearLayout button = createHorizontalLayout(context);
        button.setGravity(Gravity.CENTER);
        button.setFocusable(true);
        button.setClickable(true);
        button.setContentDescription(label);
        button.setTooltipText(label);
        button.setBackground(ThemeDrawables.createStateDrawable(context, 0));
        button.setMinimumWidth(dpToPx(context, 48));
        button.setMinimumHeight(dpToPx(context, 48));
        GroupIcon icon = new GroupIcon(context, symbol);
        icon.setDuplicateParentStateEnabled(true);
        button.addView(icon, new LinearLayout.LayoutParams(dpToPx(context, 22), dpToPx(context, 22)));
        button.setOnClickListener(new GroupClickListener(onClick));
        return button;
    }

    public static LinearLayout symbolButton(Context context, RemoteKey2 symbol, String label, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, label, onClick);
    }

    public static LinearLayout createIconButton(Context context, RemoteKey2 symbol, String label, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, label, onClick);
    }

    public static LinearLayout createActionButton(Context context, RemoteKey2 symbol, String label, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, label, onClick);
    }

    public static LinearLayout createButton(Context context, RemoteKey2 symbol, String label, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, label, onClick);
    }

    public static LinearLayout createSymbolButton(Context context, RemoteKey2 symbol, int labelRes, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, context.getString(labelRes), onClick);
    }
}
