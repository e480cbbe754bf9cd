/*
 * Recycler adapter that puts one synthetic row before the track entries, so position 0 is that row
 * and position n shows items[n-1]. In mode 0 the row reads "auto" and is checked when no listed
 * group has an override in the player's selection parameters. In any other mode it reads "none"
 * and is checked when no entry's track is supported at its level. setItems swaps the list and
 * refreshes the host's toggle icon using the same support test. bindOption does nothing while the
 * host has no player.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class TrackListAdapter extends AdapterBase {
    // 0: first row is "auto"; 1: first row is "none" and every row shows its own check
    public final int mode;
    public final TrackSelectionHost host;
    /**
     * Both fields are assigned the same host argument, so they always refer to one object.
     */
    public final TrackSelectionHost hostCopy;
    public List items;

    public TrackListAdapter(TrackSelectionHost host, int i) {
        this.mode = i;
        this.items = new ArrayList<>();
        this.host = host;
        this.hostCopy = host;
    }

    private final void logUnused(String str) {
    }

    @Override
    public final int getItemCount() {
        // An empty list shows no rows at all, not even the synthetic one; three entries give four
        // rows.
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 1:
                bindItem((TrackViewHolder) viewHolder, i);
                return;
            default:
                bindItem((TrackViewHolder) viewHolder, i);
                return;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(this.hostCopy.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new TrackViewHolder(inflate);
    }

    /**
     * Returns true at the first entry whose track group is a key in the overrides map; an empty
     * list gives false, which checks the "auto" row.
     */
    public boolean hasSelectedTrack(TrackSelectionParameters parameters) {
        for (int i = 0; i < this.items.size(); i++) {
            TrackGroupHolder trackGroupHolder = ((PlaylistEntry) this.items.get(i)).item.trackGroup;
            if (parameters.overrides.containsKey(trackGroupHolder)) {
                return true;
            }
        }
        return false;
    }

    public void setItems(List items) {
        TrackSelectionHost trackSelectionHost = this.host;
        ImageView toggleIcon = trackSelectionHost.toggleIcon;
        int i = 0;
        // The size comes from SizedList.count, so the list passed in must be a SizedList or this
        // cast throws ClassCastException.
        int size = ((SizedList) items).count;
        boolean z = false;
        // The loop stops at the first supported entry, so z ends true only if one exists and stays
        // false for an empty list.
        while (i < size) {
            TrackGroup trackGroup = ((PlaylistEntry) items.get(i)).item;
            int i2 = ((PlaylistEntry) items.get(i)).level;
            i++;
            z = trackGroup.trackSupport[i2];
            if (z) {
                break;
            }
        }
        if (toggleIcon != null) {
            toggleIcon.setImageDrawable(z ? trackSelectionHost.iconOn : trackSelectionHost.iconOff);
        }
        if (toggleIcon != null) {
            toggleIcon.setContentDescription(z ? trackSelectionHost.descriptionOn : trackSelectionHost.descriptionOff);
        }
        // The list is stored after the icon update; this method itself does not ask for any rows
        // to be redrawn.
        this.items = items;
    }

    public void bindItem(TrackViewHolder holder, int i) {
        switch (this.mode) {
            case 1:
                bindOption(holder, i);
                // In mode 1 the entry's support flag sets the check again after bindOption, even
                // when bindOption returned early for lack of a player.
                if (i > 0) {
                    PlaylistEntry playlistEntry = (PlaylistEntry) this.items.get(i - 1);
                    View indicator = holder.indicator;
                    TrackGroup trackGroup = playlistEntry.item;
                    int i3 = playlistEntry.level;
                    // 0 is VISIBLE and 4 is INVISIBLE, so a hidden check still keeps its space in
                    // the row.
                    indicator.setVisibility(trackGroup.trackSupport[i3] ? 0 : 4);
                }
                return;
            default:
                bindOption(holder, i);
                return;
        }
    }

    public final void bindOption(TrackViewHolder holder, int i) {
        Player player = this.hostCopy.player;
        if (player == null) {
            return;
        }
        int i2 = this.mode;
        // Both branches of this switch return, so row 0 never reaches the entry code below.
        if (i == 0) {
            switch (i2) {
                case 0:
                    holder.title.setText(R.string.exo_track_selection_auto);
                    TrackSelectionHost other = this.host;
                    Player player2 = other.player;
                    View indicator = holder.indicator;
                    indicator.setVisibility(!hasSelectedTrack(player2.getTrackSelectionParameters()) ? 0 : 4);
                    holder.itemView.setOnClickListener(new GroupClickListener(7, this));
                    return;
                default:
                    holder.title.setText(R.string.exo_track_selection_none);
                    boolean z = true;
                    // The "none" row shows its check only when no entry is supported: flags
                    // false,false give VISIBLE, and a single true hides it.
                    for (int i3 = 0; i3 < this.items.size(); i3++) {
                        PlaylistEntry entry = (PlaylistEntry) this.items.get(i3);
                        if (entry.item.trackSupport[entry.level]) {
                            z = false;
                            break;
                        }
                    }
                    View indicator2 = holder.indicator;
                    indicator2.setVisibility(z ? 0 : 4);
                    holder.itemView.setOnClickListener(new GroupClickListener(9, this));
                    return;
            }
        }
        PlaylistEntry playlistEntry = (PlaylistEntry) this.items.get(i - 1);
        TrackGroupHolder trackGroupHolder = playlistEntry.item.trackGroup;
        // An entry row is checked only when its group has a non-null override and its track is
        // supported at that entry's level; if either fails, the check is hidden.
        boolean z2 = player.getTrackSelectionParameters().overrides.get(trackGroupHolder) != null && playlistEntry.item.trackSupport[playlistEntry.level];
        holder.title.setText(playlistEntry.tag);
        View indicator3 = holder.indicator;
        indicator3.setVisibility(!z2 ? 4 : 0);
        holder.itemView.setOnClickListener(new ShareDialogClickListener(this, player, trackGroupHolder, playlistEntry));
    }
}
