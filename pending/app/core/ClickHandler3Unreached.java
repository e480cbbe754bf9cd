package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.Objects;

/**
 * ClickHandler3's kinds that no code in the app creates (no "new ClickHandler3(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; ClickHandler3 keeps the kinds that are created.
 */
final class ClickHandler3Unreached {
    final void onClick(int kind, Object first, Object second, Object third) {
        switch (kind) {
            case 2:
                ViewHolder holder = (GroupHolder) first;
                GroupAdapter adapter = (GroupAdapter) second;
                ProgrammeBrowseView browseView = (ProgrammeBrowseView) third;
                ChannelGuideView callbacks2 = browseView.dataSource;
                int id = holder.getBindingAdapterPosition();
                // A negative adapter position is ignored.
                Integer valueOf = id >= 0 ? Integer.valueOf(id) : null;
                if (valueOf != null) {
                    int index = valueOf.intValue();
                    String group = (String) adapter.groups.get(index);
                    // "custom" opens custom selection. Any other group moves focus to channels
                    // before the group is selected.
                    if (Objects.equals(group, "custom")) {
                        callbacks2.selectCustomGroup();
                        return;
                    }
                    browseView.focusedZone = BrowseZone.CHANNELS;
                    callbacks2.selectGroup(group);
                    browseView.showChannels();
                    return;
                }
                return;
      // (end of moved kinds)
        }
    }
}
