package app.core;

import android.view.View;

/**
 * Click listener of rows, cards and scrims. kind selects what a click does with target: 3 steps
 * back out of the top layer of a LayerHost (a tap on its scrim); every other kind runs target, a
 * ResultTask, as the row's action.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public GroupClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Runs task on each click. */
    public GroupClickListener(ResultTask task) {
        this(0, task);
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3:
                ((LayerHost) this.target).handleBack();
                return;
            default:
                ((ResultTask) this.target).call();
        }
    }
}
