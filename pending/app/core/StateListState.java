/*
 * Constant state shared by container drawables. It holds a growable array of child drawables and a
 * parallel array of state sets, plus cached padding, size and opacity flags. The copy constructor
 * takes its flags from a source state. A source child that has a ConstantState is not copied but
 * is recorded in delayedStates and built later, either one index at a time by getDrawable or all
 * at once by inflateDelayed. Both paths set the layout direction, mutate the child and attach the
 * owner callback. addDrawable clears the cached flags so they are computed again.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.StateSet;

public final class StateListState extends Drawable.ConstantState {
   /**
    * The owner drawable, set as the callback of every child that is added or built here.
    */
   public final ContainerDrawable callback;
   public int changingConfigurations;
   public boolean autoCheck;
   public int densityDpi;
   public boolean autoMirror;
   public int changingFlags;
   public ColorFilter colorFilter;
   public boolean hasColorFilter;
   public ColorStateList tintList;
   public PorterDuff.Mode tintMode;
   public boolean hasTint;
   public boolean hasTintMode;
   public Rect padding;
   public boolean hasPadding;
   public boolean hasPadding2;
   public int intrinsicWidth;
   public int intrinsicHeight;
   public int minWidth;
   public int minHeight;
   public boolean hasIntrinsicSize;
   public boolean mutated;
   public int layoutDirection;
   public int opacity;
   public boolean hasOpacity2;
   public boolean hasStateful;
   public boolean hasTheme;
   public boolean hasOpacity;
   public int variantFlags;
   /**
    * Number of slots in use; drawables and stateSets may be longer than this.
    */
   public int drawableCount;
   public Drawable[] drawables;
   public Resources resources;
   /**
    * Indexed like drawables: stateSets[i] is the state set for child i.
    */
   public int[][] stateSets;
   /**
    * Maps child index to the ConstantState of a child not yet built. It is set to null once no
    * such entries remain.
    */
   public SparseArray delayedStates;
   public IdIndex idIndex;
   public StateCache stateCache;
   public int layoutFlags;

   public StateListState(StateListState source, ContainerDrawable owner, Resources res) {
      this.mutated = false;
      this.hasPadding = false;
      this.autoMirror = true;
      this.changingFlags = 0;
      this.layoutFlags = 0;
      this.callback = owner;
      // The explicit res wins; otherwise the source's resources are reused.
      this.resources = res != null ? res : (source != null ? source.resources : null);
      int density;
      if (source != null) {
         density = source.densityDpi;
      } else {
         density = 0;
      }

      int sharedState = ContainerDrawable.SHARED_STATE;
      // The density of res overrides the source density, and 0 falls back to 160.
      if (res != null) {
         density = res.getDisplayMetrics().densityDpi;
      }

      if (density == 0) {
         density = 160;
      }

      this.densityDpi = density;
      if (source != null) {
         this.variantFlags = source.variantFlags;
         this.changingConfigurations = source.changingConfigurations;
         this.hasOpacity = true;
         this.hasTheme = true;
         this.mutated = source.mutated;
         this.hasPadding = source.hasPadding;
         this.autoMirror = source.autoMirror;
         this.layoutDirection = source.layoutDirection;
         this.changingFlags = source.changingFlags;
         this.layoutFlags = source.layoutFlags;
         this.autoCheck = source.autoCheck;
         this.colorFilter = source.colorFilter;
         this.hasColorFilter = source.hasColorFilter;
         this.tintList = source.tintList;
         this.tintMode = source.tintMode;
         this.hasTint = source.hasTint;
         this.hasTintMode = source.hasTintMode;
         // Padding and intrinsic sizes are copied only when the source density equals the final
         // density; otherwise their flags stay false and the values must be recomputed.
         if (source.densityDpi == density) {
            if (source.hasPadding2) {
               this.padding = source.padding != null ? new Rect(source.padding) : null;
               this.hasPadding2 = true;
            }

            if (source.hasIntrinsicSize) {
               this.intrinsicWidth = source.intrinsicWidth;
               this.intrinsicHeight = source.intrinsicHeight;
               this.minWidth = source.minWidth;
               this.minHeight = source.minHeight;
               this.hasIntrinsicSize = true;
            }
         }

         if (source.hasOpacity2) {
            this.opacity = source.opacity;
            this.hasOpacity2 = true;
         }

         if (source.hasStateful) {
            this.hasStateful = true;
         }

         Drawable[] sourceDrawables = source.drawables;
         // The new array has the same length as the source's. A slot is filled directly only when
         // its child has no ConstantState. For example, if a source has three children and only
         // child 1 lacks a ConstantState, slot 1 shares that same instance, while slots 0 and 2 go
         // to delayedStates.
         this.drawables = new Drawable[sourceDrawables.length];
         this.drawableCount = source.drawableCount;
         SparseArray sourceStates = source.delayedStates;
         if (sourceStates != null) {
            // Cloning keeps any entries the source itself had not yet built.
            this.delayedStates = sourceStates.clone();
         } else {
            this.delayedStates = new SparseArray(this.drawableCount);
         }

         int count = this.drawableCount;

         for (int i = 0; i < count; ++i) {
            Drawable drawable = sourceDrawables[i];
            if (drawable != null) {
               Drawable.ConstantState state = drawable.getConstantState();
               if (state != null) {
                  this.delayedStates.put(i, state);
               } else {
                  this.drawables[i] = sourceDrawables[i];
               }
            }
         }
      } else {
         // A fresh state starts with room for 10 children.
         this.drawables = new Drawable[10];
         this.drawableCount = 0;
      }

      if (source != null) {
         // State sets, the state cache and the id index are shared with the source by reference,
         // not copied.
         this.stateSets = source.stateSets;
      } else {
         this.stateSets = new int[this.drawables.length][];
      }

      if (source != null) {
         this.stateCache = source.stateCache;
         this.idIndex = source.idIndex;
      } else {
         this.stateCache = new StateCache();
         this.idIndex = new IdIndex();
      }

   }

   /**
    * Appends the child and returns its index. When the arrays are full they grow by 10: at count
    * 10 and length 10 both arrays become length 20 and the first 10 entries are copied. The child
    * is mutated, hidden and given the owner callback. Its changing configurations are OR-ed in,
    * and the cached opacity, statefulness, padding, size and theme flags are cleared.
    */
   public final int addDrawable(Drawable drawable) {
      int index = this.drawableCount;
      if (index >= this.drawables.length) {
         int newSize = index + 10;
         Drawable[] grown = new Drawable[newSize];
         Drawable[] current = this.drawables;
         if (current != null) {
            System.arraycopy(current, 0, grown, 0, index);
         }

         this.drawables = grown;
         int[][] grownSets = new int[newSize][];
         // This needs stateSets to hold at least index entries, which holds while it grows in step
         // with drawables.
         System.arraycopy(this.stateSets, 0, grownSets, 0, index);
         this.stateSets = grownSets;
      }

      drawable.mutate();
      drawable.setVisible(false, true);
      drawable.setCallback(this.callback);
      this.drawables[index] = drawable;
      ++this.drawableCount;
      this.changingConfigurations |= drawable.getChangingConfigurations();
      this.hasOpacity2 = false;
      this.hasStateful = false;
      this.padding = null;
      this.hasPadding2 = false;
      this.hasIntrinsicSize = false;
      this.hasOpacity = false;
      return index;
   }

   /**
    * Builds any delayed children first, so every slot below drawableCount is filled. It then takes
    * the maximum of each child dimension. Width and height start at -1 and minimums at 0, so with
    * no children the intrinsic size is -1 by -1.
    */
   public final void computeIntrinsicSizes() {
      this.hasIntrinsicSize = true;
      this.inflateDelayed();
      int count = this.drawableCount;
      Drawable[] all = this.drawables;
      this.intrinsicWidth = -1;
      this.intrinsicHeight = -1;
      this.minWidth = 0;
      this.minHeight = 0;

      for (int i = 0; i < count; ++i) {
         Drawable drawable = all[i];
         int width = drawable.getIntrinsicWidth();
         if (width > this.intrinsicWidth) {
            this.intrinsicWidth = width;
         }

         int height = drawable.getIntrinsicHeight();
         if (height > this.intrinsicHeight) {
            this.intrinsicHeight = height;
         }

         int minimumWidth = drawable.getMinimumWidth();
         if (minimumWidth > this.minWidth) {
            this.minWidth = minimumWidth;
         }

         int minimumHeight = drawable.getMinimumHeight();
         if (minimumHeight > this.minHeight) {
            this.minHeight = minimumHeight;
         }
      }

   }

   /**
    * Builds every pending child at its index, then drops the whole map so later calls and
    * getDrawable find nothing pending.
    */
   public final void inflateDelayed() {
      SparseArray states = this.delayedStates;
      if (states != null) {
         int size = states.size();

         for (int i = 0; i < size; ++i) {
            int key = this.delayedStates.keyAt(i);
            Drawable.ConstantState state = (Drawable.ConstantState) this.delayedStates.valueAt(i);
            Drawable[] all = this.drawables;
            all[key] = state.newDrawable(this.resources);
            all[key].setLayoutDirection(this.layoutDirection);
            all[key] = all[key].mutate();
            all[key].setCallback(this.callback);
         }

         this.delayedStates = null;
      }

   }

   /**
    * For a slot not built yet, the pending ConstantState is asked instead, so theming can be
    * checked without building the child.
    */
   @Override
   public final boolean canApplyTheme() {
      int count = this.drawableCount;
      Drawable[] all = this.drawables;

      for (int i = 0; i < count; ++i) {
         Drawable drawable = all[i];
         if (drawable != null) {
            if (drawable.canApplyTheme()) {
               return true;
            }
         } else {
            Drawable.ConstantState state = (Drawable.ConstantState) this.delayedStates.get(i);
            if (state != null && state.canApplyTheme()) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final int getChangingConfigurations() {
      // variantFlags are reported along with the children's own changing configurations.
      return this.changingConfigurations | this.variantFlags;
   }

   /**
    * Returns a built child as it is. Otherwise it builds only the pending child at index, stores
    * it and removes its entry. When the last entry goes, the map becomes null, as after
    * inflateDelayed. It returns null when the slot has neither a child nor a pending state.
    */
   public final Drawable getDrawable(int index) {
      Drawable drawable = this.drawables[index];
      if (drawable != null) {
         return drawable;
      } else {
         SparseArray states = this.delayedStates;
         if (states != null) {
            int position = states.indexOfKey(index);
            if (position >= 0) {
               Drawable.ConstantState state = (Drawable.ConstantState) this.delayedStates.valueAt(position);
               Resources res = this.resources;
               drawable = state.newDrawable(res);
               drawable.setLayoutDirection(this.layoutDirection);
               drawable = drawable.mutate();
               drawable.setCallback(this.callback);
               this.drawables[index] = drawable;
               this.delayedStates.removeAt(position);
               if (this.delayedStates.size() == 0) {
                  this.delayedStates = null;
               }

               return drawable;
            }
         }

         return null;
      }
   }

   /**
    * A negative index gives 0. Otherwise the index is binary searched among the first size keys of
    * idIndex. A missing key or a DELETED marker gives 0; a found key gives its stored Integer.
    */
   public final int getIndexValue(int index) {
      if (index < 0) {
         return 0;
      } else {
         IdIndex ids = this.idIndex;
         Object value = 0;
         int[] keys = ids.keys;
         int position = ArraySearch.binarySearch(ids.size, index, keys);
         if (position >= 0) {
            Object stored = ids.values[position];
            if (stored != IndexMarkers.DELETED) {
               value = stored;
            }
         }

         return (Integer) value;
      }
   }

   /**
    * Returns the first child whose state set matches, so earlier entries win over later ones that
    * also match; returns -1 if none match.
    */
   public final int indexOfStateSet(int[] stateSet) {
      int[][] sets = this.stateSets;
      int count = this.drawableCount;

      for (int i = 0; i < count; ++i) {
         if (StateSet.stateSetMatches(sets[i], stateSet)) {
            return i;
         }
      }

      return -1;
   }

   @Override
   public final Drawable newDrawable() {
      // Each new drawable shares this state object rather than a copy.
      return new ContainerDrawable(this, (Resources) null);
   }

   @Override
   public final Drawable newDrawable(Resources res) {
      return new ContainerDrawable(this, res);
   }
}
