package app.core;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.Unit;

/** The minus (direction 0) or plus (direction 1) button of a settings slider: one step down or up. */
public final class StepListener implements ResultTask {
    public final int step;
    public final int min;
    public final int max;
    public final int direction;
    public final Context context;
    public final SeekBar seekBar;
    public final TextView valueView;
    public final IntBox box;
    public final Setting setting;

    public StepListener(int step, int min, int max, int direction, Context context, SeekBar seekBar, TextView valueView, IntBox box, Setting setting) {
        this.step = step;
        this.min = min;
        this.max = max;
        this.direction = direction;
        this.context = context;
        this.seekBar = seekBar;
        this.valueView = valueView;
        this.box = box;
        this.setting = setting;
    }

    @Override
    public final Object call() {
        int next = this.direction == 0 ? this.box.value - this.step : this.box.value + this.step;
        SeekBarUpdater.update(this.box, this.min, this.max, this.valueView, this.context, this.setting, this.seekBar, this.step, next, false);
        return Unit.INSTANCE;
    }
}
