package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a multiview picker list (its sources, or the page of content): each ListRow shows its
 * title with its detail line under it. rows supplies the list that is current when asked.
 */
public final class RowAdapter extends BaseAdapter {
    public final ResultTask rows;
    public final MultiViewDialog owner;

    public RowAdapter(ResultTask rows, MultiViewDialog owner) {
        this.rows = rows;
        this.owner = owner;
    }

    public List items() {
        return (List) rows.call();
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListRow row = (ListRow) getItem(position);
        LinearLayout view;
        TextView title;
        TextView detail;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            view = (LinearLayout) convertView;
            title = (TextView) view.getChildAt(0);
            detail = (TextView) view.getChildAt(1);
        } else {
            view = DeviceUtils.createVerticalLayout(parent.getContext());
            int pad = DeviceUtils.dpToPx(parent.getContext(), 10);
            view.setPadding(pad, pad, pad, pad);
            title = DeviceUtils.createStyledTextView(parent.getContext(), "", 15, ThemeDrawables.currentPalette.text);
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
            detail = DeviceUtils.createStyledTextView(parent.getContext(), "", 12, ThemeDrawables.currentPalette.mutedText);
            detail.setSingleLine();
            detail.setEllipsize(TextUtils.TruncateAt.END);
            view.addView(title);
            view.addView(detail);
        }
        title.setText(row.title);
        detail.setText(row.detail);
        detail.setVisibility(row.detail.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }
}
