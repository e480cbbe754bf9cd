package app.core;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.ranges.RangesKt;

/** Moves a settings slider to a value: the box, the value text and, unless the slider moved itself, its thumb. */
public final class SeekBarUpdater {
    private SeekBarUpdater() {
    }

    /**
     * value is kept within min and max; the thumb stands at (value - min) / step. fromSlider is
     * true when the slider itself reported the change.
     */
    public static void update(IntBox box, int min, int max, TextView label, Context context, Setting setting,
                              SeekBar seekBar, int step, int value, boolean fromSlider) {
        int clamped = RangesKt.coerceIn(value, min, max);
        box.value = clamped;
        label.setText(SettingFormat.formatSettingValue(context, setting, new JsonPrimitive(Integer.valueOf(clamped))));
        if (!fromSlider) {
            seekBar.setProgress((clamped - min) / step);
        }
    }
}
