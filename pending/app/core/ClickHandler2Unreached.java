package app.core;

import android.view.View;

/**
 * ClickHandler2's kinds that no code in the app creates (no "new ClickHandler2(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; ClickHandler2 keeps the kinds that are created.
 * The default branch (ProgrammeGuideView rows) is reached by no created kind either.
 */
final class ClickHandler2Unreached {
    final void onClick(int kind, Object obj2, Object obj, View view) {
        Integer num = null;
        switch (kind) {
            case 6:
                ItemHolder holder = (MediaItemHolder) obj2;
                MediaGridView grid = (MediaGridView) obj;
                int holderPosition = holder.getPosition();
                // The position must lie in [0, items.size()); otherwise the click is ignored.
                boolean inRange = holderPosition >= 0 && holderPosition < grid.items.size();
                num = Integer.valueOf(holderPosition);
                if (inRange) {
                    if (num == null) {
                        return;
                    }

                    int itemIndex = num.intValue();
                    // selectedId is stored before the item is passed to elapsedClock.
                    grid.selectedId = ((CatalogItem) grid.items.get(itemIndex)).getId();
                    ((Converter) grid.elapsedClock).convert(grid.items.get(itemIndex));
                    return;
                }
                return;
            case 1:
                ChannelRowAdapter adapter = (ChannelRowAdapter) obj2;
                Channel channel = (Channel) obj;
                Converter onChannelClick = adapter.onChannelClick;
                // When no click callback is set, channel clicks are ignored.
                if (onChannelClick != null) {
                    onChannelClick.convert(channel);
                    return;
                }
                return;
            default:
                ProgrammeGuideView programmeGuide = (ProgrammeGuideView) obj2;

                Number rowIndex4 = programmeGuide.positionOf((ChannelRowView) obj);
                if (rowIndex4 != null) {
                    int index4 = rowIndex4.intValue();
                    programmeGuide.selectedIndex = index4;
                    programmeGuide.callbacks.scrollTo(index4);
                    return;
                }
                return;
      // (end of moved kinds)
        }
    }
}
