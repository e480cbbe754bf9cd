/*
 * Focus listener whose behaviour depends on kind, and each kind expects a different target type:
 * kind 0 a catalog screen, 1 a channel row, 2 a navigation rail, 3 a list view, and any other kind
 * a programme search panel. A target of the wrong type for its kind fails with ClassCastException
 * at the first focus change.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                final CatalogScreen screen = (CatalogScreen) this.target;
                if (!hasFocus) {
                    // Only losing focus notifies the screen; the focus flags are refreshed either
                    // way.
                    screen.onFocusLost();
                }
                screen.updateFocusFlags();
                return;
            case 1:
                ChannelRowView rowView = (ChannelRowView) this.target;
                rowView.setActive(hasFocus);
                rowView.invalidate();
                return;
            case 2:
                final View focusView = (NavigationRail) this.target;
                // The task is posted, so it runs later on the UI thread rather than inside this
                // callback.
                focusView.post(new TaskRunner2(20, focusView));
                return;
            case 3:
                final ListView listView = (ListView) this.target;
                for (int childCount = listView.getChildCount(), i = 0; i < childCount; ++i) {
                    final View child = listView.getChildAt(i);
                    View view2;
                    if (child instanceof LinearLayout) {
                        view2 = child;
                    }
                    else {
                        view2 = null;
                    }
                    if (view2 != null) {
                        view2 = ((ViewGroup) view2).getChildAt(0);
                        if (view2 != null) {
                            // A row's first child is selected only while the list has focus and
                            // the row is the selected item; with first visible position 5, child 2
                            // stands for position 7.
                            view2.setSelected(hasFocus && listView.getFirstVisiblePosition() + i == listView.getSelectedItemPosition());
                        }
                    }
                }
                return;
            default:
                final ProgrammeSearchPanel panel = (ProgrammeSearchPanel) this.target;
                if (hasFocus) {
                    panel.prefs.call();
                }
        }
    }
}
