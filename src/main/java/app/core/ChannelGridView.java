/*
 * Scrolling list of channels, horizontal or vertical, built on a LinearLayoutManager with its own
 * adapter. Channel logos come through a BitmapLoader that reads bytes from a ChannelLogoResolver
 * and shares one process-wide MemoryCache. setContent swaps in new channels and their programmes,
 * keeping the selection only if that channel is still listed. captureScrollPosition saves the
 * anchor item, its pixel offset, the selection and focus. restoreScrollPosition puts these back,
 * holding them in pendingSelection until there are values to apply them to.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelGridView extends RecyclerView implements AutoCloseable {

   /**
    * Orientation 0 is LinearLayoutManager's horizontal setting, which makes captureScrollPosition
    * measure offsets from the left edge instead of the top.
    */
   public final int orientation;
   public final ReflectiveFunction dataSource;
   public List values;
   public Map programmes;
   public String dateLabel;
   public String selectedId;
   public final ContentAdapter adapter;
   public final LinearLayoutManager layoutManager;
   public final Converter onSelect;
   public final Converter onLongSelect;
   public final ChannelLogoResolver imageSource;
   public final BitmapLoader imageLoader;

   /** The grid's logo loader, under the name its callbacks use. */
   public final BitmapLoader getImages() {
      return this.imageLoader;
   }
   /**
    * State saved by restoreScrollPosition that has not been applied yet. It is set to null once
    * applyPendingSelection uses it.
    */
   public SearchChannelRowState pendingSelection;


   public ChannelGridView(Activity activity, Converter onSelect, Converter onLongSelect, int orientation, Converter dataSource) {
      super((Context)activity);
      this.onSelect = onSelect;
      this.onLongSelect = onLongSelect;
      this.dataSource = (ReflectiveFunction)dataSource;
      this.values = (List)EmptyList.INSTANCE;
      this.programmes = (Map)EmptyReadOnlyMap.EMPTY;
      this.dateLabel = "";
      this.orientation = orientation;
      this.adapter = new ContentAdapter(this);
      this.layoutManager = new LinearLayoutManager(activity, orientation, false);
      this.imageSource = new ChannelLogoResolver((Context)activity);
      DispatchLambda bytesSource = new DispatchLambda(1, this.imageSource, ChannelLogoResolver.class, "bytes", "bytes(Ljava/lang/String;)[B", 0, 0, 22);
      MemoryCache cache;
      // The shared cache is created lazily under MemoryCache.lock with the application context, so
      // concurrent constructors end up with one instance.
      synchronized(MemoryCache.lock) {
         cache = MemoryCache.instance;
         if(cache == null) {
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            cache = CacheFactory.create(applicationContext);
            MemoryCache.instance = cache;
         }
      }

      DispatchLambda readyCallback = new DispatchLambda(1, this, ChannelGridView.class, "imageReady", "imageReady(Ljava/lang/String;)V", 0, 0, 23);
      this.imageLoader = BitmapLoader.create(160, bytesSource, cache, readyCallback);
      this.setLayoutManager(this.layoutManager);
      // With no item animator, notifyDataSetChanged redraws the rows without change animations.
      this.setItemAnimator(null);
      this.setAdapter(this.adapter);
      this.setFocusable(false);
   }

   public final void setContent(List values, Map programmes, String dateLabel) {
      Intrinsics.checkNotNullParameter(values, "values");
      Intrinsics.checkNotNullParameter(programmes, "programmes");
      this.values = values;
      this.programmes = programmes;
      this.dateLabel = dateLabel;
      String selected = this.selectedId;
      // The selection survives only if some channel in the new list has the same id. For example,
      // a selected id missing from the list, or an empty list, sets selectedId to null.
      if(selected != null && !values.isEmpty()) {
         Iterator iterator = values.iterator();
         boolean found = false;

         while(iterator.hasNext()) {
            if(Intrinsics.areEqual(((Channel)iterator.next()).getId(), selected)) {
               found = true;
               break;
            }
         }

         if(!found) {
            selected = null;
         }
      } else {
         selected = null;
      }

      this.selectedId = selected;
      this.adapter.notifyDataSetChanged();
      // Queued on the view's message queue, so it runs after setContent has returned.
      this.post((Runnable)(new DelayedTask2(27, this)));
   }

   public final SearchChannelRowState captureScrollPosition() {
      LinearLayoutManager manager = this.layoutManager;
      Integer firstVisible = manager.findFirstVisibleItemPosition();
      // findFirstVisibleItemPosition returns -1 when no item is laid out; position 0 is used in
      // that case.
      if(firstVisible.intValue() == -1) {
         firstVisible = null;
      }

      int position;
      if(firstVisible != null) {
         position = firstVisible.intValue();
      } else {
         position = 0;
      }

      // The anchor offset is the left or top edge of the anchor's view, or 0 if that view is not
      // laid out.
      View view = manager.findViewByPosition(position);
      int offset = 0;
      if(this.orientation == 0) {
         if(view != null) {
            offset = view.getLeft();
         }
      } else if(view != null) {
         offset = view.getTop();
      }

      return new SearchChannelRowState(position, offset, this.selectedId, this.hasFocus());
   }

   public final void restoreScrollPosition(SearchChannelRowState value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // selectedId is set right away, so rows bound before the scroll is applied already see the
      // selection.
      this.selectedId = value.selectedId;
      this.pendingSelection = value;
      this.applyPendingSelection();
   }

   public final void applyPendingSelection() {
      SearchChannelRowState pending = this.pendingSelection;
      // With no channels yet the state stays pending, so a later call can still apply it.
      if(pending == null || this.values.isEmpty()) {
         return;
      }

      // The saved position is clamped to the last index. For example, a saved anchor of 12 with 5
      // channels scrolls to 4.
      int anchor = Math.min(pending.anchorPosition, CollectionsKt.getLastIndex(this.values));
      this.layoutManager.scrollToPositionWithOffset(anchor, pending.anchorOffsetPx);
      // Focus is restored only if the grid had focus when the state was captured. The target is
      // the selected channel's index, or the anchor when that channel is not in the list.
      if(pending.focused) {
         Iterator iterator = this.values.iterator();
         int index = 0;

         while(true) {
            if(!iterator.hasNext()) {
               index = -1;
               break;
            }

            if(Intrinsics.areEqual(((Channel)iterator.next()).getId(), pending.selectedId)) {
               break;
            }

            index++;
         }

         Integer found = index;
         if(index < 0) {
            found = null;
         }

         int focusPosition;
         if(found != null) {
            focusPosition = found.intValue();
         } else {
            focusPosition = anchor;
         }

         // The focus step is not run here but passed to ViewUtils.postOnLayout with the chosen
         // position.
         ViewUtils.postOnLayout((View)this, new DispatchRunnable6(this, focusPosition, 17));
      }

      // Clearing the pending state means each restore is applied at most once.
      this.pendingSelection = null;
   }

   @Override
   public final void close() {
      BitmapLoader loader = this.imageLoader;
      if(loader != null) {
         // Shuts down the logo loader created in the constructor.
         loader.shutdown();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("images");
         throw null;
      }
   }
}
