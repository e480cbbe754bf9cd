/*
 * Keeps a shared set of channel ids in step with a multi-choice dialog: each click finds the
 * channel at the clicked position and adds its id when checked or removes it when unchecked.
 */
package app.core;

import android.content.DialogInterface;

import java.util.List;
import java.util.Set;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final List items;
    public final Set selected;

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        String id = ((Channel) this.items.get(which)).getId();
        if (isChecked) {
            this.selected.add(id);
        } else {
            this.selected.remove(id);
        }
    }

    public MultiChoiceListener(List list, Set set) {
        this.selected = set;
        this.items = list;
    }
}
