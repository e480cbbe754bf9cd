package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The subtitle style page (MainActionTask 8 opens it as SubtitleStyleDialog): a row for each stored
 * style value (size, text colour, text and background opacity, embedded styles, text edge) and Done. Its rows'
 * labels and actions are SubtitleOptionsSupplier's and ChainedTask's; a change is stored in prefs at
 * once and the rows are drawn again, and onChange (MainActionTask 28) applies the new style to the
 * player's subtitle view.
 */
public final class SettingsPage extends Dialog {
    public final SharedPreferences prefs;
    public final ResultTask onChange;
    private LinearLayout body;

    public SettingsPage(Context context, SharedPreferences prefs, ResultTask onChange) {
        super(context);
        this.prefs = prefs;
        this.onChange = onChange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        body = DeviceUtils.createVerticalLayout(context);
        body.setTag("subtitles:style");
        int pad = DeviceUtils.dpToPx(context, 24);
        body.setPadding(pad, pad, pad, pad);
        body.setBackgroundColor(ThemeDrawables.currentPalette.surface);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        setContentView(scroll);
        refresh(false);
    }

    public final String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    public final String formatSummary(int resId, String value) {
        return getString(resId, value);
    }

    /** Stores each key's value (an Integer, Boolean or String). */
    public final void putValues(Pair[] values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Pair value : values) {
            String key = (String) value.getFirst();
            Object v = value.getSecond();
            if (v instanceof Integer) {
                editor.putInt(key, (Integer) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(key, (Boolean) v);
            } else {
                editor.putString(key, (String) v);
            }
        }
        editor.apply();
    }

    public final void putPreference(Pair value) {
        putValues(new Pair[]{value});
    }

    public final void putAll(Pair first, Pair second) {
        putValues(new Pair[]{first, second});
    }

    /** Draws the rows from the stored values again; after a change (changed) the style is applied. */
    public final void refresh(boolean changed) {
        if (body != null) {
            body.removeAllViews();
            addRow(new SubtitleOptionsSupplier(this, 3), new SubtitleOptionsSupplier(this, 4));
            LinearLayout colors = DeviceUtils.createHorizontalLayout(getContext());
            for (Object entry : MediaUtils.buildColorOptions(getContext()).entrySet()) {
                Map.Entry color = (Map.Entry) entry;
                colors.addView(DeviceUtils.createChip(getContext(), (String) color.getValue(), 0,
                        new ChainedTask(this, "subtitle_color", (Integer) color.getKey(), 0)));
            }
            body.addView(colors);
            addRow(new SubtitleOptionsSupplier(this, 5), new SubtitleOptionsSupplier(this, 6));
            addRow(new SubtitleOptionsSupplier(this, 7), new SubtitleOptionsSupplier(this, 8));
            addRow(new SubtitleOptionsSupplier(this, 9), new SubtitleOptionsSupplier(this, 10));
            // The text edge, by the subtitle view's edge types (none, outline, drop shadow, raised, depressed).
            LinkedHashMap edges = new LinkedHashMap();
            int[] edgeLabels = {R.string.subtitles_edge_none, R.string.subtitles_edge_outline, R.string.subtitles_edge_shadow,
                    R.string.subtitles_edge_raised, R.string.subtitles_edge_depressed};
            for (int type = 0; type < edgeLabels.length; type++) {
                edges.put(type, getString(edgeLabels[type]));
            }
            addRow(new SubtitleEdgeSupplier(this, edges, 0), new SubtitleEdgeSupplier(this, edges, 1));
            addRow(new SubtitleOptionsSupplier(this, 1), new SubtitleOptionsSupplier(this, 2));
        }
        if (changed) {
            onChange.call();
        }
    }

    private void addRow(ResultTask label, ResultTask action) {
        body.addView(DeviceUtils.createChip(getContext(), (String) label.call(), 0, action),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(getContext(), 52)));
    }

    /** A sheet of the options (stored value to label); the one picked is stored under key. */
    public final void showChoiceDialog(int titleRes, String key, Map options) {
        List items = new ArrayList();
        for (Object entry : options.entrySet()) {
            Map.Entry option = (Map.Entry) entry;
            items.add(new Pair(option.getValue(), (ResultTask) () -> {
                putPreference(new Pair(key, option.getKey()));
                refresh(true);
                return Unit.INSTANCE;
            }));
        }
        String selected = prefs.contains(key) ? (String) options.get(prefs.getInt(key, 0)) : null;
        DeviceUtils.showSheet(getContext(), getString(titleRes), items, null, 0, selected, "subtitles:" + key,
                null, null, null, null, null, null, 8188);
    }

    public final void showOptionsDialog(int titleRes, String key, Map options) {
        showChoiceDialog(titleRes, key, options);
    }

    /**
     * A slider from 0 to 100 for an opacity stored under key; it shows the transparency (100 minus
     * the opacity), as the row's label does.
     */
    public final void showSliderDialog(int titleRes, String key) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = DeviceUtils.createVerticalLayout(getContext());
        panel.setBackgroundColor(ThemeDrawables.currentPalette.surface);
        int pad = DeviceUtils.dpToPx(getContext(), 24);
        panel.setPadding(pad, pad, pad, pad);
        panel.addView(DeviceUtils.createStyledTextView(getContext(), getString(titleRes), 20f, ThemeDrawables.currentPalette.text));
        SeekBar slider = new SeekBar(getContext());
        slider.setTag("subtitles:" + key);
        slider.setMax(100);
        slider.setProgress(100 - prefs.getInt(key, "subtitle_text_opacity".equals(key) ? 100 : 0));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                putPreference(new Pair(key, 100 - progress));
                refresh(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        panel.addView(slider);
        dialog.setContentView(panel);
        dialog.show();
    }
}
