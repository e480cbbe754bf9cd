/*
 * A RecyclerView view holder for one ActionButton, which is also kept in a typed field so itemView
 * need not be cast.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SingleItemWrapper extends ViewHolder {
    public final ActionButton item;

    public SingleItemWrapper(ActionButton buttonView) {
        super(buttonView);
        this.item = buttonView;
    }
}
