/*
 * Handles a pick in a dialog that lists external applications. The chosen entry goes to the
 * callback at most once, because a flag holder shared with the caller records that it has been
 * handled.
 */
package app.core;

import android.content.DialogInterface;

import java.util.List;

public final class AppChoiceClickListener implements DialogInterface.OnClickListener {
    public final List applications;

    public final BooleanHolder handled;
    public final ChoiceCallback callback;

    public AppChoiceClickListener(List applications, BooleanHolder handled, ChoiceCallback callback) {
        this.applications = applications;
        this.handled = handled;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The selection is built from the list position before the flag is checked, so an
        // out-of-range position throws even after a choice has been handled.
        SelectedTarget selected = new SelectedTarget((ExternalApplication) this.applications.get(which));
        BooleanHolder holder = this.handled;
        // Once the shared holder is true, this and every other listener holding it ignore further
        // clicks.
        if (holder.value) {
            return;
        }
        holder.value = true;
        this.callback.invoke(selected);
    }
}
