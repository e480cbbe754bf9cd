package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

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

    public static LinearLayout createRow(Context context) {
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

    /** A text view in the palette's text colour (mask bit 2) at size sp, or the default size (mask bit 1). */
    public static TextView createTextViewDefaultSize(Context context, String text, float size, int mask) {
        return createStyledTextView(context, text, (mask & 2) != 0 ? DEFAULT_TEXT_SIZE : size, textColor(mask, 0));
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

    /** The same chip for a plain Kotlin function. */
    public static ActionButton createDefaultChipFromResource(int textRes, Context context, kotlin.jvm.functions.Function0 onClick) {
        return createChipFromResource(context, textRes, 0, onClick::invoke);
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
    public static LinearLayout createSymbolButtonWithLabel(Context context, IconSymbol symbol, String label, ResultTask onClick) {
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

    public static LinearLayout symbolButton(Context context, IconSymbol symbol, String label, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, label, onClick);
    }

    public static LinearLayout createIconButton(Context context, IconSymbol symbol, String label, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, label, onClick);
    }

    public static LinearLayout createActionButton(Context context, IconSymbol symbol, String label, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, label, onClick);
    }

    public static LinearLayout createButton(Context context, IconSymbol symbol, String label, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, label, onClick);
    }

    public static LinearLayout createSymbolButton(Context context, IconSymbol symbol, int labelRes, ResultTask onClick) {
        return createSymbolButtonWithLabel(context, symbol, context.getString(labelRes), onClick);
    }

    // --- sheets ---

    /** Width of a sheet: the whole window on a narrow screen, else at most 420dp at the end edge. */
    public static int computeSheetWidth(Context context) {
        return Math.min(context.getResources().getDisplayMetrics().widthPixels, dpToPx(context, 420));
    }

    /**
     * Shows a sheet at the end edge of the window: title, an optional message, and one button per
     * item, a Pair of label and ResultTask. A button closes the sheet and runs its task; leaving the
     * sheet with Back runs the task the caller puts into the returned state's focusTarget.
     *
     * @param selectedLabel the label of the item to mark as chosen, or null
     * @param tag           the sheet's tag, for finding it ("sheet" when null)
     * @param itemIds       view ids to give the buttons, by item index, or null
     * @param currentIndex  the index of the item to mark as chosen, or null
     * @param focusIndex    the index of the item that takes focus first, or null for the chosen or
     *                      first one
     * @param mask          the callers' default mask; every default is the null or 0 they pass
     */
    public static PanelState showSheet(Context context, String title, List items, String message, int style,
                                       String selectedLabel, String tag, Object unused7, Map itemIds,
                                       Integer currentIndex, Object unused10, Integer focusIndex, Object unused12,
                                       int mask) {
        ColorPalette palette = ThemeDrawables.currentPalette;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Wrapper onClose = new Wrapper();
        LinearLayout panel = createVerticalLayout(context);
        panel.setTag(tag == null ? "sheet" : tag);
        panel.setBackgroundColor(palette.surface);
        int pad = dpToPx(context, 24);
        panel.setPadding(pad, pad, pad, pad);
        TextView titleView = createStyledTextView(context, title, 20f, palette.text);
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (message != null && !message.isEmpty()) {
            TextView messageView = createStyledTextView(context, message, DEFAULT_TEXT_SIZE, palette.disabledText);
            messageView.setPadding(0, dpToPx(context, 8), 0, 0);
            panel.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View[] buttons = new View[items.size()];
        int chosenIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            Pair item = (Pair) items.get(i);
            String label = (String) item.getFirst();
            ResultTask action = (ResultTask) item.getSecond();
            ActionButton button = createChip(context, label, 0, new SheetAction(dialog, action));
            button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            Object id = itemIds == null ? null : itemIds.get(i);
            if (id != null) {
                button.setId((Integer) id);
            }
            boolean chosen = label.equals(selectedLabel) || (currentIndex != null && currentIndex == i);
            button.setSelected(chosen);
            if (chosen && chosenIndex < 0) {
                chosenIndex = i;
            }
            buttons[i] = button;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dpToPx(context, i == 0 ? 16 : 8);
            panel.addView(button, params);
        }
        // Focus goes to the asked item, else the chosen one, else the first.
        int focusAt = focusIndex != null ? focusIndex : Math.max(chosenIndex, 0);
        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        scroll.addView(panel);
        dialog.setContentView(scroll);
        dialog.setOnCancelListener(new SheetAction(null, onClose));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(palette.surface));
            window.setGravity(Gravity.END | Gravity.FILL_VERTICAL);
            window.setLayout(computeSheetWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
        if (focusAt < buttons.length) {
            buttons[focusAt].requestFocus();
        }
        return new PanelState(panel, new SheetAction(dialog, null), new SheetAction(dialog, Boolean.TRUE), onClose);
    }

    public static PanelState showSheet$default(Context context, String title, List items, String message, int style,
                                               String selectedLabel, String tag, Object unused7, Map itemIds,
                                               Integer currentIndex, Object unused10, Integer focusIndex,
                                               Object unused12, int mask) {
        return showSheet(context, title, items, message, style, selectedLabel, tag, unused7, itemIds, currentIndex, unused10, focusIndex, unused12, mask);
    }

    public static PanelState showDialog(Context context, String title, List items, String message, int style,
                                        String selectedLabel, String tag, Object unused7, Map itemIds,
                                        Integer currentIndex, Object unused10, Integer focusIndex, Object unused12,
                                        int mask) {
        return showSheet(context, title, items, message, style, selectedLabel, tag, unused7, itemIds, currentIndex, unused10, focusIndex, unused12, mask);
    }

    public static PanelState showPanel(Context context, String title, List items, String message, int style,
                                       String selectedLabel, String tag, Object unused7, Map itemIds,
                                       Integer currentIndex, Object unused10, Integer focusIndex, Object unused12,
                                       int mask) {
        return showSheet(context, title, items, message, style, selectedLabel, tag, unused7, itemIds, currentIndex, unused10, focusIndex, unused12, mask);
    }

    public static PanelState showChoiceSheet(Context context, String title, List items, String message, int style,
                                             String selectedLabel, String tag, Object unused7, Map itemIds,
                                             Integer currentIndex, Object unused10, Integer focusIndex,
                                             Object unused12, int mask) {
        return showSheet(context, title, items, message, style, selectedLabel, tag, unused7, itemIds, currentIndex, unused10, focusIndex, unused12, mask);
    }

    public static PanelState showOptions(Context context, String title, List items, String message, int style,
                                         String selectedLabel, String tag, Object unused7, Map itemIds,
                                         Integer currentIndex, Object unused10, Integer focusIndex, Object unused12,
                                         int mask) {
        return showSheet(context, title, items, message, style, selectedLabel, tag, unused7, itemIds, currentIndex, unused10, focusIndex, unused12, mask);
    }

    /** A sheet titled by a string resource, with a message. */
    public static PanelState showOptions(Context context, int titleRes, List items, String message) {
        return showSheet(context, context.getString(titleRes), items, message, 0, null, null, null, null, null, null, null, null, 0);
    }

    /** A sheet titled by a string resource; tag names it, as in showSheet. */
    public static PanelState showSheetForResource(Context context, int titleRes, List items, String message,
                                                  String selectedLabel, String tag, Object unused5, int mask) {
        return showSheet(context, context.getString(titleRes), items, message, 0, selectedLabel, tag, null, null, null, null, null, null, mask);
    }

    public static PanelState showMenu(Context context, int titleRes, List items, String message,
                                      String selectedLabel, String tag, Object unused5, int mask) {
        return showSheetForResource(context, titleRes, items, message, selectedLabel, tag, unused5, mask);
    }

    /**
     * A sheet's actions: with a task, a button that closes the dialog and runs the task; with
     * Boolean.TRUE, the check whether the dialog is shown; with neither, the close itself. Without a
     * dialog it is the cancel listener that runs the task the caller keeps in a Wrapper.
     */
    private static final class SheetAction implements ResultTask, View.OnClickListener, android.content.DialogInterface.OnCancelListener {
        private final Dialog dialog;
        private final Object task;

        SheetAction(Dialog dialog, Object task) {
            this.dialog = dialog;
            this.task = task;
        }

        @Override
        public Object call() {
            if (task == Boolean.TRUE) {
                return dialog.isShowing();
            }
            dialog.dismiss();
            if (task != null) {
                ((ResultTask) task).call();
            }
            return kotlin.Unit.INSTANCE;
        }

        @Override
        public void onClick(View view) {
            call();
        }

        @Override
        public void onCancel(android.content.DialogInterface dialogInterface) {
            Object close = ((Wrapper) task).value;
            if (close != null) {
                ((ResultTask) close).call();
            }
        }
    }

    // --- platform calls by API level ---

    /** Starts service in the foreground with a service type (API 29 and later). */
    public static void startForegroundWithType(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }

    public static void startForegroundCompat(Service service, int id, Notification notification, int type) {
        startForegroundWithType(service, id, notification, type);
    }

    /** The same on API 34 and later, where a type the manifest does not declare throws. */
    public static void startForegroundTyped(Service service, int id, Notification notification, int type) {
        startForegroundWithType(service, id, notification, type);
    }

    public static void startForegroundApi34(Service service, int id, Notification notification, int type) {
        startForegroundWithType(service, id, notification, type);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    public static void setHapticMuted(AudioAttributes.Builder builder, boolean muted) {
        builder.setHapticChannelsMuted(muted);
    }

    public static boolean isHardwareAccelerated(MediaCodecInfo codec) {
        return codec.isHardwareAccelerated();
    }

    public static boolean isSoftwareOnly(MediaCodecInfo codec) {
        return codec.isSoftwareOnly();
    }

    /** dp in pixels of context, under the name the text views' padding uses. */
    public static int resolveAttr(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** An input field in the palette's colours, for remote-controlled layouts. */
    public static void styleEditText(EditText input) {
        Context context = input.getContext();
        ColorPalette palette = ThemeDrawables.currentPalette;
        input.setBackground(ThemeDrawables.createStateDrawable(context, palette.surfaceAlt));
        input.setTextColor(palette.text);
        input.setHintTextColor(palette.disabledText);
        input.setPadding(dpToPx(context, 12), dpToPx(context, 10), dpToPx(context, 12), dpToPx(context, 10));
    }

    /**
     * Runs complete once the window of context has focus again (at once if it has), when alive
     * still answers true: a system screen that the app opened has closed.
     */
    public static void runWhenWindowFocused(Context context, ResultTask alive, ResultTask complete) {
        View decor = ((Activity) context).getWindow().getDecorView();
        if (decor.hasWindowFocus()) {
            if ((Boolean) alive.call()) {
                complete.call();
            }
            return;
        }
        decor.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    decor.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    if ((Boolean) alive.call()) {
                        complete.call();
                    }
                }
            }
        });
    }

    /** The display the activity shows on, for the device diagnostics. */
    public static android.view.Display queryDisplayCapabilities(android.app.Activity activity) {
        return activity.getWindowManager().getDefaultDisplay();
    }

    /**
     * The device diagnostics as text: the model and Android version, the display's size, refresh
     * rates and HDR types, and the video decoders the device has, in the app's language.
     */
    public static String describeCapabilities(Context context, android.view.Display display) {
        StringBuilder text = new StringBuilder();
        text.append(android.os.Build.MANUFACTURER).append(' ').append(android.os.Build.MODEL)
                .append(", Android ").append(android.os.Build.VERSION.RELEASE).append('\n');
        android.view.Display.Mode mode = display.getMode();
        text.append(mode.getPhysicalWidth()).append('x').append(mode.getPhysicalHeight())
                .append(" @ ").append(Math.round(mode.getRefreshRate())).append(" Hz\n");
        java.util.TreeSet rates = new java.util.TreeSet();
        for (android.view.Display.Mode supported : display.getSupportedModes()) {
            rates.add(Math.round(supported.getRefreshRate()));
        }
        text.append("Hz: ").append(rates.isEmpty() ? context.getString(bg.orbit.tv.R.string.diagnostics_unspecified) : kotlin.collections.CollectionsKt.joinToString(rates, ", ", "", "", -1, "...", null)).append('\n');
        // The decoders with their sizes and the HDR types as the web panel words them; the sheet lists no audio.
        Map info = Diagnostics.collect(context);
        info.remove("audio");
        text.append(Diagnostics.format(context, info));
        return text.toString();
    }

    /** Pads the view by the system bars, on top of the padding it has now, whenever the insets change. */
    public static void applyPaddingState(View view) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setOnApplyWindowInsetsListener((target, insets) -> {
            android.graphics.Insets bars = insets.getInsets(android.view.WindowInsets.Type.systemBars());
            target.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        view.requestApplyInsets();
    }
}
