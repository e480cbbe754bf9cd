/*
 * RecyclerView view holder that keeps its ReminderCardView item view in a typed field.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ControllerBinding extends ViewHolder {
    public final ReminderCardView controller;

    public ControllerBinding(ReminderCardView controller) {
        super(controller);
        this.controller = controller;
    }
}
