/*
 * Builds a one-row header: a single-line title that fills the free width and is cut at its end,
 * followed by a count label aligned to the end, both vertically centred with 4dp of padding above
 * and below.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionHeaderView extends LinearLayout {
    public final TextView titleView;
    public final TextView countView;

    public CollectionHeaderView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        
        TextView tv1 = DeviceUtils.createTextViewDefaultSize(context, "", ViewHelper.palette(context).textPrimary, 4);
        tv1.setSingleLine(true);
        tv1.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView = tv1;

        TextView tv2 = DeviceUtils.createStyledTextView(context, "", ViewHelper.palette(context).textPrimary, ThemeDrawables.INSTANCE.labelStyle);
        tv2.setGravity(8388629 /* Gravity.END | Gravity.CENTER_VERTICAL */);
        this.countView = tv2;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setTag("catalog:collectionHeader");
        setPadding(0, DeviceUtils.dpToPx(context, 4), 0, DeviceUtils.dpToPx(context, 4));

        // Width 0 with weight 1 gives the title all the width the count label leaves, so a long
        // title is cut with an ellipsis instead of pushing the count off the row.
        addView(titleView, new LayoutParams(0, -1, 1f));
        
        ViewGroup.MarginLayoutParams params = new LayoutParams(-2, -1);
        params.setMarginEnd(DeviceUtils.dpToPx(context, 12));
        addView(countView, params);
    }
}
