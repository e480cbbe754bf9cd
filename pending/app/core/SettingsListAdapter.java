/*
 * Feeds a RecyclerView-style list of settings rows from parallel arrays of titles, subtitles and
 * icons, one row per title. Rows are bound by position, and isItemEnabled asks the host's player
 * which rows may show; a row that fails stays in the list but is collapsed.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bg.orbit.tv.R;

import app.core.yh0;

public final class SettingsListAdapter extends AdapterBase {
    public final TrackSelectionHost host;
    public final String[] titles;
    public final String[] subtitles;
    public final Drawable[] icons;

    public SettingsListAdapter(TrackSelectionHost trackSelectionDialog, String[] strArr, Drawable[] drawableArr) {
        super();
        this.host = trackSelectionDialog;
        this.titles = strArr;
        // Subtitles start as all null, so every row hides its subtitle until an entry is set;
        // icons is not sized here and must have at least as many entries as titles.
        this.subtitles = new String[strArr.length];
        this.icons = drawableArr;
    }

    @Override
    public final int getItemCount() {
        return this.titles.length;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final yh0 onCreateViewHolder(ViewGroup parent, int viewType) {
        TrackSelectionHost trackSelectionDialog = this.host;
        return new SettingsViewHolder(trackSelectionDialog, LayoutInflater.from(trackSelectionDialog.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(yh0 holder, int position) {
        SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
        View itemView = viewHolder.a;
        // A disabled row keeps its slot but gets 0 by 0 layout params, so it takes no space;
        // enabled rows use -1 width (match parent) and -2 height (wrap content).
        if (isItemEnabled(position)) {
            itemView.setLayoutParams(new GridLayoutParams(-1, -2));
        } else {
            itemView.setLayoutParams(new GridLayoutParams(0, 0));
        }
        ImageView imageView = viewHolder.iconView;
        TextView textView = viewHolder.subtitleView;
        viewHolder.titleView.setText(this.titles[position]);
        // A null subtitle or icon hides its view with visibility 8 (GONE); a non-null one sets it
        // and shows the view with 0 (VISIBLE).
        String str = this.subtitles[position];
        if (str != null) {
            textView.setText(str);
            textView.setVisibility(0);
        } else {
            textView.setVisibility(8);
        }
        Drawable drawable = this.icons[position];
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(0);
        } else {
            imageView.setVisibility(8);
        }
    }

    public final boolean isItemEnabled(int i) {
        SimpleThreadPool player = this.host.player;
        if (player == null) {
            return false;
        }
        // Without a player every row is disabled; with one, row 0 needs command 13, row 1 needs
        // both 30 and 29, and any other position is enabled.
        if (i == 0) {
            return player.isCommandAvailable(13);
        }
        if (i != 1) {
            return true;
        }
        boolean z = false;
        if (this.host.player.isCommandAvailable(30) && this.host.player.isCommandAvailable(29)) {
            z = true;
        }
        return z;
    }
}
