package app.core;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

/** A settings slider moved by the user: its progress in steps becomes the value, min + progress * step. */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int min;
    public final int step;
    public final IntBox box;
    public final int max;
    public final TextView valueView;
    public final Context context;
    public final Setting setting;
    public final SeekBar seekBar;

    public SeekListener(int min, int step, IntBox box, int max, TextView valueView, Context context, Setting setting, SeekBar seekBar) {
        this.min = min;
        this.step = step;
        this.box = box;
        this.max = max;
        this.valueView = valueView;
        this.context = context;
        this.setting = setting;
        this.seekBar = seekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            SeekBarUpdater.update(this.box, this.min, this.max, this.valueView, this.context, this.setting, this.seekBar,
                    this.step, this.min + progress * this.step, true);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
