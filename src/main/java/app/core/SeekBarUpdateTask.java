/*
 * Captures everything SeekBarUpdater.update needs so the update can run later as a ResultTask;
 * call passes the values on with a final false flag and returns Unit.
 */
package app.core;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.Unit;

public final class SeekBarUpdateTask implements ResultTask {
    public final IntBox controller;
    public final Context context;
    public final int maxValue;
    public final int minValue;
    public final Setting progressSource;
    public final int sequence;
    public final SeekBar seekBar;
    public final int position;
    public final TextView timeLabel;

    /**
     * Parameters are stored under other names: the first goes to sequence, the second to minValue,
     * the third to maxValue, the TextView to timeLabel, the IntBox to controller and the Setting
     * to progressSource.
     */
    public SeekBarUpdateTask(int minValue, int maxValue, int seekBarValue,
                             int currentProgress, Context context, SeekBar seekBar, TextView controller, IntBox progressSource,
                             Setting setting) {
        this.sequence = minValue;
        this.controller = progressSource;
        this.minValue = maxValue;
        this.maxValue = seekBarValue;
        this.timeLabel = controller;
        this.context = context;
        this.progressSource = setting;
        this.seekBar = seekBar;
        this.position = currentProgress;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        SeekBarUpdater.update(this.controller, this.minValue, this.maxValue, this.timeLabel, this.context, this.progressSource, this.seekBar, this.position, this.sequence, false);
        return Unit.INSTANCE;
    }
}
