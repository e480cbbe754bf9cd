package app.core;

import android.content.Context;
import android.widget.LinearLayout;

/** A card's box: a linear layout in the given orientation (1, vertical, for the failure card). */
public final class CardContainer extends LinearLayout {
    public CardContainer(Context context, int orientation) {
        super(context);
        setOrientation(orientation);
    }
}
