/*
 * Item-click handler for a MultiViewDialog, with mode choosing the list it serves. Mode 0 selects
 * the source at the clicked position. Any other mode reads the row at that position and either
 * applies the row's choice or runs its open action.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import kotlin.collections.CollectionsKt;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final MultiViewDialog owner;

    public ItemClickListener(MultiViewDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 0: {
                MultiViewDialog viewDialog = this.owner;
                viewDialog.selectSource((SourceInfo) viewDialog.sources.get(position), false);
                break;
            }
            default: {
                MultiViewDialog viewDialog = this.owner;
                // getOrNull makes a position outside rows a no-op instead of throwing.
                ListRow info = (ListRow) CollectionsKt.getOrNull(viewDialog.rows, position);
                if (info != null) {
                    MultiviewChoice choice = info.choice;
                    if (choice != null) {
                        // The dismissed check keeps a repeat click from saving, dismissing and
                        // notifying a second time. The selection is saved before dismissing, and
                        // the callback runs last.
                        if (!viewDialog.dismissed) {
                            viewDialog.saveSelection();
                            viewDialog.dismiss();
                            viewDialog.changeCallback.onChoice(choice);
                        }
                    } else if (info.open != null) {
                        info.open.call();
                    }
                }
            }
        }
    }
}
