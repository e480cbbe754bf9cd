package app.core;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view builders the programme guide and the backup panels name Ui: DeviceUtils's own buttons,
 * labels and rows.
 */
public final class Ui {

    private Ui() {
    }

    public static int dp(Context context, int dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static LinearLayout vertical(Context context) {
        return DeviceUtils.createVerticalLayout(context);
    }

    public static LinearLayout column(Context context) {
        return DeviceUtils.createVerticalLayout(context);
    }

    public static LinearLayout horizontal(Context context) {
        return DeviceUtils.createHorizontalLayout(context);
    }

    /** A button showing a text resource. */
    public static ActionButton button(int textRes, Context context, ResultTask onClick) {
        return DeviceUtils.createButton(textRes, context, onClick);
    }

    /** A button showing the text; its caller takes the background away. */
    public static ActionButton flatButton(Context context, String text, ResultTask onClick) {
        return DeviceUtils.createChip(context, text, 0, onClick);
    }

    /** A button with a symbol; label is what accessibility reads. */
    public static LinearLayout iconButton(Context context, IconSymbol symbol, String label, ResultTask onClick) {
        return DeviceUtils.symbolButton(context, symbol, label, onClick);
    }

    public static TextView label(Context context, String text, float size, int color) {
        return DeviceUtils.createLabel(context, text, size, color);
    }

    public static TextView label(Context context, int textRes, float size, int color) {
        return DeviceUtils.createLabel(context, context.getString(textRes), size, color);
    }

    /** A heading in the palette's text colour (mask as createTextViewDefaultSize takes it). */
    public static TextView title(Context context, String text, float size, int mask) {
        return DeviceUtils.header(context, text, size, mask);
    }

    /** A dialog with a title, message and choices (DeviceUtils.showDialog, with its Kotlin default mask). */
    public static PanelState showDialog(Context context, String title, java.util.List items, String message, int style,
                                        String selectedLabel, String tag, Object unused7, java.util.Map itemIds,
                                        Integer currentIndex, Object unused10, Integer focusIndex, Object unused12,
                                        int mask) {
        return DeviceUtils.showDialog(context, title, items, message, style, selectedLabel, tag, unused7, itemIds, currentIndex, unused10, focusIndex, unused12, mask);
    }
}
