/*
 * RecyclerView row of catalog posters that lays items out as a horizontal list or a three-column
 * grid, chosen once from screen metrics and flags. updateItems$default swaps in a new item list,
 * keeps or recomputes the selected id, diffs old against new into the adapter and rebinds visible
 * poster holders. saveScrollState and restoreScroll carry the first visible position and its pixel
 * offset across rebuilds. close releases the row's bitmap loader, which draws on a single
 * MemoryCache shared by every row.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class PosterRow extends RecyclerView implements AutoCloseable {
   public final ReflectiveFunction elapsedClock;
   public final Converter gate;
   public final boolean horizontal;
   public final LinearLayoutManager layoutManager;
   public final ScreenMetrics layoutConfig;
   public Map extras;
   public List items;
   public final ContentAdapter posterAdapter;
   public final BitmapLoader posterLoader;
   public MediaPosterRowState pendingScroll;
   public String selectedId;
   public final boolean touchMode;

   public PosterRow(Activity activity, Converter clock, Converter imageSource, ScreenMetrics metrics, int flags) {
      super(activity);
      ActionDispatcher5 dispatcher = new ActionDispatcher5(2);
      // Flag 32 discards the passed metrics and reads the activity's current UI layout instead.
      if((flags & 32) != 0) {
         metrics = ViewHelper.currentUiLayout(activity);
      }

      // Without flag 16 a compact, non-touch, non-dpad layout switches to a grid.
      boolean allowGrid = (flags & 16) == 0;
      this.elapsedClock = (ReflectiveFunction)clock;
      this.gate = dispatcher;
      this.layoutConfig = metrics;
      this.items = EmptyList.INSTANCE;
      this.extras = EmptyReadOnlyMap.EMPTY;
      InputMode input = metrics.input;
      boolean touch;
      // Touch mode needs touch input with no keyboard attached, so touch input plus a keyboard
      // counts as non-touch.
      if(input == InputMode.TOUCH && !metrics.keyboardAttached) {
         touch = true;
      } else {
         touch = false;
      }

      this.touchMode = touch;
      boolean horizontal = true;
      // Example: with flags 0, a compact window and touch input with a keyboard attached, touch is
      // false, so horizontal is false and a 3-column grid is used.
      if(allowGrid && input != InputMode.DPAD && metrics.sizeClass == WindowSizeClass.COMPACT && !touch) {
         horizontal = false;
      }

      this.horizontal = horizontal;
      this.layoutManager = horizontal ? new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) : new GridLayoutManager(activity, 3);
      MemoryCache loadingManager;
      // The shared cache is created lazily under MemoryCache.lock from the application context, so
      // rows built concurrently still create it only once.
      synchronized(MemoryCache.lock) {
         loadingManager = MemoryCache.instance;
         if(loadingManager == null) {
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            loadingManager = CacheFactory.create(applicationContext);
            MemoryCache.instance = loadingManager;
         }
      }

      // Decoded images call back into this row's imageReady with a string argument.
      this.posterLoader = BitmapLoader.create(320, imageSource, loadingManager, new DispatchLambda(1, this, PosterRow.class, "imageReady", "imageReady(Ljava/lang/String;)V", 0, 0, 2));
      this.posterAdapter = new ContentAdapter(this);
      this.setTag("media:posters");
      this.setLayoutManager(this.layoutManager);
      this.setAdapter(this.posterAdapter);
      // With no item animator, diff updates apply without animation, and clipToPadding false lets
      // items scroll through the end padding.
      this.setItemAnimator(null);
      this.setFocusable(false);
      this.setClipToPadding(false);
      this.setPadding(0, 0, DeviceUtils.dpToPx(activity, metrics.edgePaddingDp), 0);
      this.addOnScrollListener(new ScrollAction(4, this));
   }

   public static void updateItems$default(PosterRow row, List values, Map extras, int mask) {
      // Mask bit 2 marks the extras argument as omitted, and an empty map is used in that case.
      Map newExtras = (mask & 2) != 0 ? EmptyReadOnlyMap.EMPTY : extras;
      String selected = row.selectedId;
      row.getClass();
      Intrinsics.checkNotNullParameter(values, "values");
      List oldItems = row.items;
      List newItems = CollectionsKt.toList(values);
      row.items = newItems;
      row.extras = newExtras;
      ArrayList newIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(newItems, 10));
      Iterator iterator = newItems.iterator();

      while(iterator.hasNext()) {
         newIds.add(((CatalogItem)iterator.next()).getId());
      }

      // Keep the selection while it is still listed, else look for a match between the old and the new ids.
      if(selected == null || !newIds.contains(selected)) {
         ArrayList oldIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(oldItems, 10));
         Iterator oldIterator = oldItems.iterator();

         while(oldIterator.hasNext()) {
            oldIds.add(((CatalogItem)oldIterator.next()).getId());
         }

         // row.selectedId still holds the previous selection here; it is replaced only after the
         // match is checked against the new ids.
         selected = FormatSupport2.findMatch(oldIds, newIds, row.selectedId);
         if(selected == null || !newIds.contains(selected)) {
            selected = null;
         }
      }

      row.selectedId = selected;
      // The diff callback reads the new list through row, so items must already be assigned before
      // this runs.
      DiffUtil.calculateDiff(new ListDiffCallback2(oldItems, row, 0)).dispatchUpdatesTo(row.posterAdapter);
      int childCount = row.getChildCount();

      // Visible poster holders are rebound in place, and a holder whose position is negative or
      // past the end, such as -1, is skipped.
      for(int index = 0; index < childCount; ++index) {
         RecyclerView.ViewHolder holder = row.getChildViewHolder(row.getChildAt(index));
         PosterViewHolder posterHolder;
         if(holder instanceof PosterViewHolder) {
            posterHolder = (PosterViewHolder)holder;
         } else {
            posterHolder = null;
         }

         if(posterHolder != null) {
            int position = posterHolder.getPosition();
            Integer valid = position;
            if(position < 0 || position >= row.items.size()) {
               valid = null;
            }

            if(valid != null) {
               int itemIndex = valid;
               posterHolder.bind((CatalogItem)row.items.get(itemIndex));
            }
         }
      }

      row.post(new DelayedTask2(5, row));
   }

   public final void restoreScroll() {
      MediaPosterRowState pending = this.pendingScroll;
      // Does nothing until there is both a saved state and at least one item; the state stays
      // pending for a later call.
      if(pending == null || this.items.isEmpty()) {
         return;
      }

      // Clamps the anchor into the list: anchor 12 with 5 items scrolls to index 4 at the saved
      // offset.
      int position = RangesKt.coerceIn(pending.anchorPosition, 0, CollectionsKt.getLastIndex(this.items));
      this.layoutManager.scrollToPositionWithOffset(position, pending.anchorOffsetPx);
      this.pendingScroll = null;
   }

   public final MediaPosterRowState saveScrollState() {
      LinearLayoutManager manager = this.layoutManager;
      Integer first = manager.findFirstVisibleItemPosition();
      // When no item is visible (-1), position 0 is used.
      if(first.intValue() == -1) {
         first = null;
      }

      int position;
      if(first != null) {
         position = first.intValue();
      } else {
         position = 0;
      }

      View view = manager.findViewByPosition(position);
      int offset = 0;
      // The offset is the anchor view's left edge in a horizontal list and its top edge in the
      // grid, or 0 when that view is not laid out.
      if(this.horizontal) {
         if(view != null) {
            offset = view.getLeft();
         }
      } else if(view != null) {
         offset = view.getTop();
      }

      return new MediaPosterRowState(position, offset, this.selectedId);
   }

   @Override
   public final void close() {
      this.posterLoader.release();
   }
}
