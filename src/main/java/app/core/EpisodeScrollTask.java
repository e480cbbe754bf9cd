/*
 * Runnable that scrolls an episode row's inner list to the entry matching the owner's current
 * selection. It can also post a follow-up runnable with that position.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Scrolls the episode list to the selection. (Kind 0, Media3's slot count report, is kept in
 * SlotCountReport.)
 */
public final class EpisodeScrollTask implements Runnable {
  public final int kind;
  public final Object target;
  public final int index;
  public final boolean flag;

  public EpisodeScrollTask(Object obj, int i, boolean z, int i2) {
    this.kind = i2;
    this.target = obj;
    this.index = i;
    this.flag = z;
  }

  @Override
  public final void run() {
    // Only the default branch exists, so every kind value runs the same code.
    switch (this.kind) {
      default:
        SeasonListView view = (SeasonListView) this.target;
        // Nothing happens when the holder at index is absent or is not a CatalogEpisodesModel.
        RecyclerView.ViewHolder holder = view.findRowHolder(this.index);
        CatalogEpisodesModel catalogEpisodesModel = null;
        if (holder instanceof CatalogEpisodesModel) {
            catalogEpisodesModel = (CatalogEpisodesModel) holder;
        }
        if (catalogEpisodesModel != null) {
            RecyclerView recyclerView = catalogEpisodesModel.getRecyclerView();
            List list = catalogEpisodesModel.getModel().entries;
            SeasonListView owner = catalogEpisodesModel.getOwner();
            Iterator iterator = list.iterator();
            int entryCount = 0;
            int matchIndex = 0;
            // Position of the entry that matches the current selection, or -1
            while (true) {
                if (!iterator.hasNext()) {
                    matchIndex = -1;
                    break;
                }
                // Intrinsics.areEqual tolerates null ids on either side.
                if (Intrinsics.areEqual(((CatalogItem) iterator.next()).getId(), owner.selection.id)) {
                    break;
                }
                matchIndex++;
            }
            // With no match the list scrolls to 0. Example: for entry ids a, b, c and selection b,
            // the match is 1 and position 1 is used.
            if (matchIndex >= 0) {
                entryCount = matchIndex;
            }
            recyclerView.scrollToPosition(entryCount);
            // When flag is set, a DispatchRunnable6 built with the holder, the position and 18 is
            // posted to the same RecyclerView after the scroll.
            if (this.flag) {
                ViewUtils.post(recyclerView, new DispatchRunnable6(catalogEpisodesModel, entryCount, 18));
            }
        }
        break;
    }
  }
}
