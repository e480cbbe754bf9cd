package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * The panel in which one setting is edited: its title and help above the rows a caller adds. An
 * open panel is known by its id ("setting:<key>") until it closes.
 */
public final class SettingRows {
    private static final Map<String, Dialog> OPEN = new HashMap<>();

    private SettingRows() {
    }

    /** The panel's root, tagged id, and the column the caller fills. */
    public static Pair createPanel(Context context, String id, String title, String help) {
        ColorPalette palette = ThemeDrawables.currentPalette;
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        LinearLayout root = DeviceUtils.createVerticalLayout(context);
        root.setTag(id);
        root.setBackgroundColor(palette.surface);
        int pad = DeviceUtils.dpToPx(context, 24);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = DeviceUtils.createStyledTextView(context, title, metrics.titleTextSize, palette.text);
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        titleView.setTag(id + ":title");
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (help != null && !StringsKt.isBlank(help)) {
            TextView helpView = DeviceUtils.createStyledTextView(context, help, metrics.smallTextSize, palette.disabledText);
            helpView.setTag(id + ":help");
            helpView.setPadding(0, DeviceUtils.dpToPx(context, 8), 0, 0);
            root.addView(helpView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout body = DeviceUtils.createVerticalLayout(context);
        body.setPadding(0, DeviceUtils.dpToPx(context, 16), 0, 0);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Pair(root, body);
    }

    /**
     * Shows the panel at the end edge of the window, replacing an open one with the same id. focus
     * holds the root and the views that may take focus first: the second one when there is one,
     * else the first. onClose runs once the panel has gone.
     */
    public static Dialog showPanel(Context context, String id, MultiTask focus, ResultTask onClose) {
        close(context, id);
        View root = (View) focus.source;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        scroll.addView(root);
        dialog.setContentView(scroll);
        dialog.setOnDismissListener(d -> {
            if (OPEN.get(id) == d) {
                OPEN.remove(id);
            }
            onClose.call();
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ThemeDrawables.currentPalette.surface));
            window.setGravity(Gravity.END | Gravity.FILL_VERTICAL);
            window.setLayout(DeviceUtils.computeSheetWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        OPEN.put(id, dialog);
        dialog.show();
        View first = focus.helper != null ? (View) focus.helper : (View) focus.target;
        if (first != null) {
            first.requestFocus();
        }
        return dialog;
    }

    /** Closes the panel with this id; nothing happens when none is open. */
    public static void close(Context context, String id) {
        Dialog dialog = OPEN.remove(id);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Whether the panel with this id is open. */
    public static boolean isOpen(String id) {
        return OPEN.containsKey(id);
    }
}
