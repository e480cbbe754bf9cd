/*
 * Keeps a back/forward history of a LayerHost's layer stack, active only in touch mode. Each entry
 * is a snapshot of the ready layers with their data and saved scroll states. navigate first writes
 * the live state into the current entry, then moves the index, swaps layers and data on the host,
 * and posts restoreViews to bring back scroll and focus. A generation counter, bumped by each
 * navigation and reset, makes a posted restore from an older one do nothing. The navigating flag
 * blocks snapshots while a switch is being applied, and pruneDetached destroys layers nothing
 * refers to anymore.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class ViewStackNavigator {
   public final LayerHost host;
   /**
    * A negative index means there is no current entry. In that case commitSnapshot pushes instead
    * of replacing, and navigate refuses both directions.
    */
   public StackState stack;
   public boolean navigating;
   public int generation;
   public final LinkedHashSet attachedViews;
   /**
    * Stores the host layout revision seen when each layer was last captured or refreshed. navigate
    * releases any layer whose stored revision no longer matches the host's.
    */
   public final LinkedHashMap layoutRevisions;

   public ViewStackNavigator(LayerHost host) {
      this.host = host;
      this.stack = new StackState(-1, EmptyList.INSTANCE);
      this.attachedViews = new LinkedHashSet<>();
      this.layoutRevisions = new LinkedHashMap<>();
   }

   /**
    * Overwrites the current entry with the live state, so data and scroll positions changed since
    * arriving are kept on leaving. An empty capture leaves the history untouched.
    */
   public final void commitSnapshot() {
      if (this.isTouchMode() && !this.navigating) {
         StackSnapshot snapshot = this.captureSnapshot();
         if (!snapshot.entries.isEmpty()) {
            StackState current = this.stack;
            int index = current.index;
            if (index < 0) {
               current = current.push(snapshot);
            } else {
               ArrayList entries = (ArrayList) CollectionsKt.toMutableList(current.entries);
               entries.set(index, snapshot);
               // Writes the new entry list back and keeps the index.
               current = StackState.copy$default(current, entries, 0, 6);
            }

            this.stack = current;
         }
      }
   }

   /**
    * Walks the host's stack keys in order and drops keys with no layer and layers that are not
    * ready. For each layer kept, it records the data and the scroll states of its view tree, and
    * stamps the host's current layout revision into layoutRevisions.
    */
   public final StackSnapshot captureSnapshot() {
      LayerHost host = this.host;
      Iterable order = host.stack.items;
      HashMap layers = host.layers;
      ArrayList<OverlayView> liveLayers = new ArrayList<>();

      for (String key : (Iterable<String>) order) {
         OverlayView layer = (OverlayView) layers.get(key);
         if (layer != null) {
            liveLayers.add(layer);
         }
      }

      ArrayList<OverlayView> readyLayers = new ArrayList<>();

      for (OverlayView layer : liveLayers) {
         if (layer.isReady()) {
            readyLayers.add(layer);
         }
      }

      ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(readyLayers, 10));

      for (OverlayView layer : readyLayers) {
         Integer revision = host.getLayoutRevision$app_release();
         this.layoutRevisions.put(layer, revision);
         Object data = layer.getData();
         View root = layer.getView();
         Intrinsics.checkNotNullParameter(root, "root");
         ArrayList captured = new ArrayList<>();
         ProfileUtils.collectScrollStates(captured, root, EmptyList.INSTANCE);
         ViewTree tree = new ViewTree(captured);
         entries.add(new SnapshotEntry(layer, data, tree));
      }

      return new StackSnapshot(entries);
   }

   // Releases attached layers that are neither shown nor referenced by any stack entry.
   public final void pruneDetached() {
      Set activeLayers = this.host.currentLayers();
      ArrayList historyLayers = new ArrayList<>();

      for (Object item : this.stack.entries) {
         ArrayList entries = ((StackSnapshot) item).entries;
         ArrayList layers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
         for (Object entry : entries) {
            layers.add(((SnapshotEntry) entry).layer);
         }
         CollectionsKt.addAll(historyLayers, layers);
      }

      // A layer survives if it is shown now or appears in any history entry, not only the current
      // one.
      Set keep = SetsKt.plus(activeLayers, historyLayers);
      ArrayList detached = new ArrayList<>();
      LinkedHashSet attached = this.attachedViews;

      for (Object view : attached) {
         if (!keep.contains((OverlayView) view)) {
            detached.add(view);
         }
      }

      // Detached views leave the tracking set and the revision map before destroy is called on
      // them.
      attached.removeAll(CollectionsKt.toSet(detached));

      for (Object view : detached) {
         this.layoutRevisions.remove((OverlayView) view);
      }

      for (Object view : detached) {
         ((OverlayView) view).destroy();
      }
   }

   public final boolean isTouchMode() {
      Context context = this.host.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      return ViewHelper.currentUiLayout(context).inputMode == InputMode.TOUCH;
   }

   public final void resetStack() {
      this.generation++;
      // Clears all history and bumps the generation first. Any restore still posted is then
      // ignored, and pruning keeps only the layers shown now. The fresh capture becomes the only
      // entry.
      this.stack = StackState.copy$default(this.stack, EmptyList.INSTANCE, -1, 4);
      this.pruneDetached();
      StackSnapshot snapshot = this.captureSnapshot();
      if (!snapshot.entries.isEmpty()) {
         this.stack = this.stack.push(snapshot);
      }

      this.host.updateBars();
   }

   public final boolean navigate(boolean forward) {
      if (this.isTouchMode() && !this.navigating) {
         StackState state = this.stack;
         if (forward) {
            int index = state.index;
            // Forward needs a valid index below the last one; with 3 entries, only index 0 or 1
            // can move forward. Back needs index 1 or higher.
            if (index < 0 || index >= CollectionsKt.getLastIndex(state.entries)) {
               return false;
            }
         } else if (state.index <= 0) {
            return false;
         }

         // Saving before the move means coming back later returns to where the user left. current
         // is read after the save so it matches what is on screen.
         this.commitSnapshot();
         StackSnapshot current = (StackSnapshot) this.stack.current();
         StackState next = this.stack;
         if (forward) {
            if (next.index >= 0 && next.index < CollectionsKt.getLastIndex(next.entries)) {
               next = StackState.copy$default(next, null, next.index + 1, 5);
            }
         } else if (next.index > 0) {
            next = StackState.copy$default(next, null, next.index - 1, 5);
         }

         this.stack = next;
         Object target = next.current();
         if (target == null) {
            throw new IllegalArgumentException("Required value was null.");
         } else {
            StackSnapshot snapshot = (StackSnapshot) target;
            ArrayList targetEntries = snapshot.entries;
            // While this is set, any commitSnapshot or navigate reached during the switch returns
            // without effect. The finally clears it even if applying throws.
            this.navigating = true;
            int token = ++this.generation;
            LayerHost host = this.host;

            try {
               ArrayList currentLayers;
               if (current != null) {
                  ArrayList currentEntries = current.entries;
                  currentLayers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentEntries, 10));

                  for (Object item : currentEntries) {
                     currentLayers.add(((SnapshotEntry) item).layer);
                  }
               } else {
                  currentLayers = null;
               }

               ArrayList targetLayers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(targetEntries, 10));

               for (Object item : targetEntries) {
                  targetLayers.add(((SnapshotEntry) item).layer);
               }

               // The lists compare element by element in order, so the same layers in a different
               // order count as a change and are set on the host again.
               boolean sameLayers = Intrinsics.areEqual(currentLayers, targetLayers);
               if (!sameLayers) {
                  ArrayList layers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(targetEntries, 10));

                  for (Object item : targetEntries) {
                     layers.add(((SnapshotEntry) item).layer);
                  }

                  host.setLayers(layers);
               }

               for (Object item : targetEntries) {
                  SnapshotEntry entry = (SnapshotEntry) item;
                  OverlayView layer = entry.layer;
                  Object data = entry.data;
                  Integer freshRevision = (Integer) this.layoutRevisions.get(layer);
                  int currentRevision = host.getLayoutRevision$app_release();
                  // A missing revision, or one that differs from the host's, means the layout
                  // changed since capture. The layer is released, stamped again and always given
                  // its data.
                  boolean releasedForLayout = freshRevision == null || freshRevision.intValue() != currentRevision;
                  if (releasedForLayout) {
                     layer.release();
                     this.layoutRevisions.put(layer, host.getLayoutRevision$app_release());
                  }

                  if (!releasedForLayout) {
                     Object prevData;
                     if (current != null) {
                        SnapshotEntry previous = null;

                        for (Object candidate : current.entries) {
                           if (((SnapshotEntry) candidate).layer == layer) {
                              previous = (SnapshotEntry) candidate;
                              break;
                           }
                        }

                        if (previous != null) {
                           prevData = previous.data;
                        } else {
                           prevData = null;
                        }
                     } else {
                        prevData = null;
                     }

                     // Otherwise the data is set only when it differs from what the layer held in
                     // the departing entry. A layer absent from that entry is compared against
                     // null.
                     if (Intrinsics.areEqual(prevData, data)) {
                        continue;
                     }
                  }

                  layer.setData(data);
               }

               if (!sameLayers) {
                  OverlayView top = host.getTopLayer();
                  if (top != null) {
                     top.resume();
                  }
               }

               // The restore goes onto the host's message queue instead of running now. Its token
               // lets it notice a newer navigation or reset in between.
               host.post(() -> restoreViews(token, snapshot));
            } finally {
               this.navigating = false;
            }

            this.animateTransition(forward);
            this.pruneDetached();
            host.updateBars();
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Moves the top layer's view back to rest. When animations are on, it then places the view 28
    * dp to the right going forward or 28 dp to the left going back, at 0.8 alpha, and slides it
    * home over 180 ms; a display density of 2.0 gives a 56 px offset.
    */
   public final void animateTransition(boolean forward) {
      LayerHost host = this.host;
      OverlayView top = host.getTopLayer();
      if (top != null) {
         View view = top.getView();
         if (view != null) {
            // Cancelling and resetting first leaves the view at rest even when the slide is
            // skipped.
            view.animate().cancel();
            view.setTranslationX(0.0F);
            view.setAlpha(1.0F);
            // Only slide in when system animations are enabled.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled())
                    && Settings.Global.getFloat(host.getContext().getContentResolver(), "animator_duration_scale",
                    1.0F) != 0.0F) {
               // Below Android O, only the global duration scale is checked, because
               // ValueAnimator.areAnimatorsEnabled needs API 26.
               view.setTranslationX(host.getResources().getDisplayMetrics().density * (forward ? 28.0F : -28.0F));
               view.setAlpha(0.8F);
               view.animate().translationX(0.0F).alpha(1.0F).setDuration(180L).start();
            }
         }
      }
   }


   /**
    * After a navigation has been applied: puts each layer's views back where they were scrolled,
    * and the focus where it was, unless another navigation came since.
    */
   public final void restoreViews(int token, StackSnapshot snapshot) {
      // A newer navigation or a reset has changed the generation, so this snapshot is stale.
      if (token != this.generation) {
         return;
      }
      for (Object item : snapshot.entries) {
         SnapshotEntry entry = (SnapshotEntry) item;
         for (Object stateItem : entry.tree.states) {
            ScrollSnapshot state = (ScrollSnapshot) stateItem;
            View view = entry.layer.getView();
            // Each path step is a child index counted from the layer's root. A null root, a step
            // through a view that is not a group, or an index with no child skips this state.
            for (Object index : state.path) {
               if (!(view instanceof android.view.ViewGroup)) {
                  view = null;
                  break;
               }
               view = ((android.view.ViewGroup) view).getChildAt((Integer) index);
               if (view == null) {
                  break;
               }
            }
            if (view == null) {
               continue;
            }
            // A list uses its saved position and a RecyclerView its layout manager state. Any
            // other view, or a list without a saved position, falls back to plain scroll offsets.
            if (view instanceof android.widget.AbsListView && state.firstVisible != null) {
               ((android.widget.AbsListView) view).setSelectionFromTop(state.firstVisible, state.top);
            } else if (view instanceof androidx.recyclerview.widget.RecyclerView && state.layoutState != null) {
               androidx.recyclerview.widget.RecyclerView.LayoutManager manager =
                     ((androidx.recyclerview.widget.RecyclerView) view).getLayoutManager();
               if (manager != null) {
                  manager.onRestoreInstanceState(state.layoutState);
               }
            } else {
               view.scrollTo(state.scrollX, state.scrollY);
            }
            if (state.focused) {
               view.requestFocus();
            }
         }
      }
   }
}
