/*
 * Stacks overlay screens as children of one FrameLayout, keyed by string id, with the first id in
 * stack.ids as the top layer. pushLayer and removeLayer update the layers map and the LayerStack,
 * then call relayoutLayers. relayoutLayers puts child views in bottom-to-top order, slides the
 * scrim under a dismissable top layer, toggles this view's visibility, refreshes the bars through
 * updateBars and fires onChanged. In touch mode the ViewStackNavigator keeps a history of stack
 * snapshots: pushes record entries, and a layer still named in that history is paused and parked
 * in its attachedViews instead of dismissed. Key events stay inside a focusable top layer, and
 * removing the top layer hands focus back to the view that held it before that layer was pushed.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import bg.orbit.tv.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Starts GONE and turns VISIBLE only once relayoutLayers sees a nonempty stack.ids.
 */
public final class LayerHost extends FrameLayout {

    /**
     * History of stack snapshots for back and forward in touch mode; its host field points back at
     * this view, which is how history changes reach updateBars.
     */
    public final ViewStackNavigator navigation;

    /**
     * Back/forward button bar, built on first getNavigationBar call; updateBars shows it when
     * getCompactTouch is false.
     */
    public final SynchronizedLazy navigationBar;

    /**
     * Bar shown instead of navigationBar when getCompactTouch is true; also built only on first
     * use.
     */
    public final SynchronizedLazy sectionBar;

    /**
     * Holds the last ScreenMetrics with the key it was built from; getCompactTouch rebuilds it
     * only when the key source returns a different value.
     */
    public final KeyedCache compactTouchCache;

    /**
     * Receives every touch from dispatchTouchEvent; the five LayerHostAction callbacks call back
     * into this host.
     */
    public final SwipeGestureHandler touchDispatcher;

    /**
     * Attached to the view tree only between onAttachedToWindow and onDetachedFromWindow.
     */
    public final FocusChangeDispatcher focusChangeListener;

    /**
     * Replaced, not edited, on each change. ids lists the layers top first; retainedIds and
     * suspendedIds are extra id lists that pruneStack, clearStack, getExclusive and pushLayer also
     * read.
     */
    public LayerStack stack;

    /**
     * Id to layer. findLayer and currentLayers filter it by stack.ids, while getVisibleLayers and
     * the snapshot pass in pushLayer go over every value.
     */
    public final HashMap layers;

    /**
     * Full-size, clickable view that relayoutLayers places directly under a dismissable top layer;
     * being clickable it consumes touches that miss the top layer, so they do not reach the layers
     * below.
     */
    public final View scrim;

    /**
     * Id to the view that held the activity's focus when that layer was first pushed (null when
     * the context is not an Activity or nothing had focus); removeLayer takes it out and refocuses
     * it.
     */
    public final HashMap returnFocus;

    /**
     * Id to the view requestFocusForTop tries first; cleared on detach and in setLayers, and an
     * entry goes when its layer is replaced or removed.
     */
    public final HashMap focusMemory;

    public int layoutRevision;

    /**
     * Cast to GuideNavigationFallback wherever it is read; null disables the shell fallback in
     * updateBars and handleShellFallback.
     */
    public NavigationFallback navigationFallback;

    /**
     * Run at the end of every relayoutLayers, so it fires after each push, removal, prune and
     * setLayers.
     */
    public ResultTask onChanged;

    /**
     * Cast to GuideShellReturn in handleBack and popNavigationIfMatch; null means Back never
     * returns to the shell.
     */
    public ShellReturn shellReturn;

    public View lastFocused;

    /**
     * Creates helpers only; no child view is added here, since layers, scrim and bars are attached
     * later by relayoutLayers and updateBars.
     */
    public LayerHost(MainActivity context) {
        super(context);
        this.stack = new LayerStack(7, null);
        this.layers = new HashMap();
        View scrim = new View(context);
        // The palette colour is read again on every relayoutLayers, so a palette change reaches
        // the scrim on the next layout.
        scrim.setBackgroundColor(ThemeDrawables.currentPalette.scrimColor);
        scrim.setClickable(true);
        // Not focusable, so D-pad focus search inside this view never lands on the scrim.
        scrim.setFocusable(false);
        scrim.setOnClickListener(new GroupClickListener(3, this));
        this.scrim = scrim;
        this.returnFocus = new HashMap();
        this.focusMemory = new HashMap();
        this.navigation = new ViewStackNavigator(this);
        this.navigationBar = new SynchronizedLazy(new BarFactory(context, this, 0));
        this.sectionBar = new SynchronizedLazy(new BarFactory(context, this, 1));
        this.compactTouchCache = new KeyedCache(new Router(1, context), new Router(2, context));
        this.touchDispatcher = new SwipeGestureHandler(
                this,
                new LayerHostAction(this, 5),
                new LayerHostAction(this, 6),
                new LayerHostAction(this, 7),
                new LayerHostAction(this, 0),
                new LayerHostAction(this, 1));
        this.setVisibility(View.GONE);
        // Built here but only registered in onAttachedToWindow, where a view tree observer is
        // available.
        FocusChangeDispatcher listener = new FocusChangeDispatcher(this, 0);
        this.focusChangeListener = listener;
    }

    /**
     * Static bridge to the plain FrameLayout touch dispatch; calling dispatchTouchEvent instead
     * would route the event through touchDispatcher again.
     */
    public static boolean dispatchTouchToSuper(LayerHost host, MotionEvent event) {
        return host.super$dispatchTouchEvent(event);
    }

    /**
     * Reports whether the current ScreenMetrics are compact, which selects sectionBar over
     * navigationBar in updateBars and bottomBarOffset.
     */
    private final boolean getCompactTouch() {
        KeyedCache cache = this.compactTouchCache;
        // The key is fetched on every call; only the metrics are cached.
        Object key = ((Router) cache.keySource).invoke();
        ScreenMetrics metrics = (ScreenMetrics) cache.cachedValue;
        // Recompute the metrics only when the key they were derived from changed
        if (metrics == null || !Intrinsics.areEqual(cache.cachedKey, key)) {
            metrics = (ScreenMetrics) ((Router) cache.valueFactory).invoke();
            cache.cachedKey = key;
            cache.cachedValue = metrics;
        }
        return metrics.isCompact();
    }

    private final NavigationButtons getNavigationBar() {
        return (NavigationButtons) this.navigationBar.getValue();
    }

    private final SectionBar getSectionBar() {
        return (SectionBar) this.sectionBar.getValue();
    }

    /**
     * Walks up the parent chain from view. It gives true when view is ancestor or any View above
     * it is, and false once a null or non-View parent, such as the view root, ends the walk. A
     * null view gives false. Example: a button inside layer L's view, walked up from the button,
     * reaches L's view and gives true.
     */
    public static boolean isDescendant(View view, View ancestor) {
        while (true) {
            if (view != null) {
                if (view == ancestor) break;
                ViewParent p = view.getParent();
                if (p instanceof View) {
                    view = (View) p;
                    continue;
                }
                view = null;
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true when Back was consumed. A step in the navigator's history wins first. Then the
     * top layer's getScreen answer decides: HANDLED consumes, POP returns to the shell or removes
     * the top layer, and PASS returns to the shell or gives false. An empty stack gives false.
     */
    public final boolean handleBack() {
        OverlayView top = this.getTopLayer();
        if (top != null) {
            ShellReturn shellReturn = this.shellReturn;
            if (shellReturn == null
                    || !ChannelGuideView.isShellAvailable(((GuideShellReturn) shellReturn).guide)
                    || !top.isSelected()) {
                // The shell is used only when it is set, available and the top layer is selected;
                // clearing the local makes the POP and PASS branches skip it otherwise.
                shellReturn = null;
            }
            if (this.popNavigationIfMatch(top)) {
                return true;
            }
            switch (top.getScreen()) {
                case HANDLED: {
                    break;
                }
                case POP: {
                    if (shellReturn != null) {
                        ChannelGuideView.returnToShell(((GuideShellReturn) shellReturn).guide, top);
                        return true;
                    }
                    // The first id is the top layer, so this removes the top.
                    String last = (String) CollectionsKt.firstOrNull(this.stack.ids);
                    if (last != null) {
                        this.removeLayer(last);
                    }
                    break;
                }
                case PASS: {
                    if (shellReturn != null) {
                        ChannelGuideView.returnToShell(((GuideShellReturn) shellReturn).guide, top);
                        return true;
                    }
                    return false;
                }
                default:
                    // Any getScreen result other than the three handled ones throws.
                    throw new FormattedException(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Steps back in the navigator for layer, returning whether it did. A layer that is not ready
     * gives false. Without a usable shell the navigator decides alone. With a shell, a step back
     * happens only inside the same screen: the current and previous history entries must list the
     * same layers in order, with layer last in the current one. Example: entries [L] and [L] at
     * index 1 navigate back; entries [K] and [L] give false, so handleBack returns to the shell
     * instead.
     */
    public final boolean popNavigationIfMatch(OverlayView layer) {
        if (!layer.isReady()) {
            return false;
        } else {
            ShellReturn shellReturn = this.shellReturn;
            ViewStackNavigator nav = this.navigation;
            if (shellReturn == null
                    || !ChannelGuideView.isShellAvailable(((GuideShellReturn) shellReturn).guide)
                    || !layer.isSelected()) {
                return nav.navigate(false);
            }
            // Index above 0 guarantees a previous entry exists for the comparison below.
            if (nav.isTouchMode() && !nav.navigating && nav.stack.index > 0) {
                StackState history = nav.stack;
                StackSnapshot current = (StackSnapshot) history.current();
                if (current != null) {
                    ArrayList currentItems = current.items;
                    StackState history2 = nav.stack;
                    int idx2 = history2.index;
                    StackSnapshot previous = (StackSnapshot) (idx2 > 0
                            ? CollectionsKt.getOrNull(history2.entries, idx2 - 1)
                            : null);
                    if (previous != null) {
                        SnapshotEntry lastCurrent = (SnapshotEntry) CollectionsKt.lastOrNull(currentItems);
                        if ((lastCurrent != null ? lastCurrent.layer : null) == layer) {
                            ArrayList previousItems = previous.items;
                            // The size hint only presizes the list; 10 is used when the size is
                            // unknown.
                            ArrayList previousIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(previousItems, 10));
                            int previousItemsSize = previousItems.size();
                            for (int previousItem = 0; previousItem < previousItemsSize; previousItem++) {
                                Object obj = previousItems.get(previousItem);
                                previousIds.add(((SnapshotEntry) obj).layer);
                            }
                            ArrayList currentIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentItems, 10));
                            int currentItemsSize = currentItems.size();
                            for (int currentItem = 0; currentItem < currentItemsSize; currentItem++) {
                                Object obj = currentItems.get(currentItem);
                                currentIds.add(((SnapshotEntry) obj).layer);
                            }
                            // ArrayList.equals compares element by element in order, so the same
                            // layers in another order count as different.
                            if (previousIds.equals(currentIds)) {
                                return nav.navigate(false);
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Pauses the top layer, merges retained ids into the stack and detaches the views of the ids
     * the rebuilt stack lists as suspended. It does nothing when suspendedIds is already set.
     * Example of the merge: ids [A,B] and retained [B,C] give [A,B,C].
     */
    public final void pruneStack() {
        LayerStack current = this.stack;
        if (current.suspendedIds != null) {
            return;
        } else {
            OverlayView top = this.getTopLayer();
            if (top != null) {
                top.pause();
            }
            LayerStack current2 = this.stack;
            List retained = current2.retainedIds;
            List ids = current2.ids;
            List suspended = current2.suspendedIds;
            List empty = EmptyList.INSTANCE;
            if (suspended == null) {
                Iterable iterable = retained == null ? empty : retained;
                ArrayList extraIds = new ArrayList<>();
                for (Object item : iterable) {
                    String id = (String) item;
                    // Keeps retained order and skips ids already in the stack, so nothing is
                    // listed twice.
                    if (!ids.contains(id)) {
                        extraIds.add(item);
                    }
                }
                ArrayList patched = (ArrayList) CollectionsKt.plus(ids, extraIds);
                List entityPatch = retained != null ? empty : null;
                current2 = new LayerStack(empty, entityPatch, patched);
            }
            this.stack = current2;
            List stackRow = current2.suspendedIds;
            Iterator entityDeltaIterator = (stackRow != null ? stackRow : empty).iterator();
            while (entityDeltaIterator.hasNext()) {
                String entityIdToRemove = (String) entityDeltaIterator.next();
                OverlayView removedEntityOverlayView =
                        (OverlayView) this.layers.get(entityIdToRemove);
                if (removedEntityOverlayView != null) {
                    // Only the child view is detached; the layer stays in the layers map.
                    this.removeView(removedEntityOverlayView.getView());
                }
            }
            this.relayoutLayers();
        }
    }

    /**
     * With a focusable top layer, the event never leaves it. The layer and its children see the
     * key first. An unhandled Back returns false so code above this view can act. D-pad presses
     * move focus only within the top layer, and every other key is consumed. Without such a layer,
     * normal FrameLayout dispatch applies.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        OverlayView top = this.getTopLayer();
        if (top != null) {
            if (!top.isFocusable()) {
                top = null;
            }
            if (top != null) {
                // Focus is pulled into the top layer first so super.dispatchKeyEvent routes the
                // key to a view inside it.
                this.requestFocusForTop();
                if (!top.onKeyEvent(event) && !super.dispatchKeyEvent(event)) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int direction;
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_UP: {
                                direction = View.FOCUS_UP;
                                break;
                            }
                            case KeyEvent.KEYCODE_DPAD_DOWN: {
                                direction = View.FOCUS_DOWN;
                                break;
                            }
                            case KeyEvent.KEYCODE_DPAD_LEFT: {
                                direction = View.FOCUS_LEFT;
                                break;
                            }
                            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                                direction = View.FOCUS_RIGHT;
                                break;
                            }
                            default:
                                // Non-D-pad key-downs are swallowed here; key-ups reach the return
                                // below and are swallowed too.
                                return true;
                        }
                        View topView = top.getView();
                        ViewGroup group = topView instanceof ViewGroup ? (ViewGroup) topView : null;
                        View currentFocus = top.getView().findFocus();
                        View target = null;
                        if (currentFocus != null) {
                            View next = currentFocus.focusSearch(direction);
                            if (next != null) {
                                // Only accept a focus target that lies inside the top layer
                                boolean foundParent = false;
                                // A search that returns the focused view itself is rejected, like
                                // a result outside the layer.
                                if (group != null && next != currentFocus) {
                                    for (ViewParent p = next.getParent(); p != null; p = p.getParent()) {
                                        if (p == group) {
                                            foundParent = true;
                                            break;
                                        }
                                    }
                                }
                                if (!foundParent) {
                                    next = null;
                                }
                                if (next != null) {
                                    target = next;
                                }
                            }
                        }
                        // FocusFinder is searched with the top layer as root, so its result is
                        // always inside that layer.
                        if (target == null && group != null && currentFocus != null) {
                            FocusFinder finder = FocusFinder.getInstance();
                            target = finder.findNextFocus(group, currentFocus, direction);
                        }
                        if (target != null) {
                            target.requestFocus();
                            return true;
                        }
                        // Nothing in the layer held focus, so the layer's root view gets it; the
                        // key is still consumed.
                        if (currentFocus == null) {
                            top.getView().requestFocus();
                        }
                    }
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        ActionFunction superDispatch = new ActionFunction(18, this);
        return this.touchDispatcher.dispatchTouch(event, superDispatch);
    }

    /**
     * Tests membership in stack.ids only; a layer present in the layers map but not in the stack
     * counts as absent.
     */
    public final boolean isInStack(String id) {
        return this.stack.ids.contains(id);
    }

    /**
     * contains, containsKey and hasLayer all give the same stack.ids membership test.
     */
    public final boolean contains(String id) {
        return isInStack(id);
    }

    public final boolean containsKey(String id) {
        return isInStack(id);
    }

    public final boolean hasLayer(String id) {
        return isInStack(id);
    }

    /** Whether the layer with this id is up (in the stack). */
    public final boolean isShown(String id) {
        return isInStack(id);
    }

    /** The layer with this id goes. */
    public final void dismiss(String id) {
        removeLayer(id);
    }

    /** The same as dismiss, under the name the activity's tasks use: the layer with this id goes. */
    public final void close(String id) {
        removeLayer(id);
    }

    /**
     * push and both show(OverlayView) forms go straight to pushLayer, including its exclusivity
     * check.
     */
    public final void push(OverlayView layer) {
        pushLayer(layer);
    }

    public final void show(OverlayView layer) {
        pushLayer(layer);
    }

    /**
     * getTopOverlay and getTop_2 both return getTopLayer, null on an empty stack.
     */
    public final OverlayView getTopOverlay() {
        return getTopLayer();
    }

    public final OverlayView getTop_2() {
        return getTopLayer();
    }

    /**
     * Same as dispatchTouchToSuper: plain FrameLayout dispatch without the swipe handler.
     */
    public static boolean dispatchTouchViaSuper(LayerHost host, MotionEvent event) {
        return dispatchTouchToSuper(host, event);
    }

    /**
     * Goes back to the layer with this id: the layers above it go and it takes the focus. Nothing
     * happens when no layer has that id.
     */
    public final void select(String id) {
        if (!isInStack(id)) {
            return;
        }
        // The ids are copied out first because each removeLayer replaces this.stack while the loop
        // runs.
        ArrayList above = new ArrayList();
        List ids = this.stack.ids;
        // The stack's first id is the top layer: the layers above come before the id.
        for (int i = 0; i < ids.indexOf(id); i++) {
            above.add(ids.get(i));
        }
        for (Object other : above) {
            removeLayer((String) other);
        }
        // removeLayer may already have restored focus; this makes sure the new top holds it when
        // it traps focus.
        requestFocusForTop();
    }

    /**
     * Goes back past the layer with this id: it goes with the layers above it (a screen's own Back
     * or Continue button closes it this way).
     */
    public final void navigate(String id) {
        // Example: ids [C,B,A] and navigate("B") remove C and then B, leaving A on top. An unknown
        // id makes select return and removeLayer find nothing.
        select(id);
        removeLayer(id);
    }

    /**
     * Same as select(String): the layers above id go.
     */
    public final void show(String id) {
        select(id);
    }

    /** Runs a screen's task, keeping the history entry of the screen when it is the top layer. */
    public final void execute(OverlayView layer, ResultTask task) {
        runWithLayerUpdate(layer, task);
    }

    /**
     * Removes the layers listed as suspended that are not in ids, after replacing the stack with a
     * copy. The stale list is built from the old stack before the copy, so the copy cannot change
     * it. Example: ids [A] and suspended [A,B] remove B only.
     */
    public final void clearStack() {
        LayerStack current = this.stack;
        Iterable suspended = current.suspendedIds;
        if (suspended == null) {
            suspended = EmptyList.INSTANCE;
        }
        Iterable iterable = suspended;
        ArrayList staleIds = new ArrayList<>();
        for (Object item : iterable) {
            String id = (String) item;
            if (!current.ids.contains(id)) {
                staleIds.add(item);
            }
        }
        this.stack = LayerStack.copy(this.stack, null, null, 3);
        int i = 0;
        for (int count = staleIds.size(); i < count; ++i) {
            Object staleId = staleIds.get(i);
            this.removeLayer((String) staleId);
        }
    }

    /**
     * When id names the top layer and the navigator steps back, that step replaces removal. In
     * every other case the layer with id is removed, whether or not it is on top.
     */
    public final void dismissIfTop(String id) {
        OverlayView top = getTopLayer();
        if (top == null || !Intrinsics.areEqual(top.getId(), id)) {
            top = null;
        }
        if (top != null && popNavigationIfMatch(top)) return;
        removeLayer(id);
    }

    /**
     * True when any id in ids, retained or suspended maps to a layer whose isEnabled is true.
     * pushLayer uses it to refuse a non-enabled layer while such a layer exists. Duplicate ids are
     * checked twice, which does not change the answer.
     */
    public final boolean getExclusive() {
        LayerStack current = this.stack;
        List ids = current.ids;
        List retained = current.retainedIds;
        List empty = EmptyList.INSTANCE;
        List withRetained = CollectionsKt.plus(ids, retained == null ? empty : retained);
        List suspended = this.stack.suspendedIds;
        List allIds = CollectionsKt.plus(withRetained, suspended != null ? suspended : empty);
        if (!allIds.isEmpty()) {
            int i = 0;
            for (int count = allIds.size(); i < count; ++i) {
                Object obj = allIds.get(i);
                String id = (String) obj;
                OverlayView layer = (OverlayView) this.layers.get(id);
                if (layer != null && layer.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int getLayoutRevision$app_release() {
        return this.layoutRevision;
    }

    public final ViewStackNavigator getNavigation() {
        return this.navigation;
    }

    public final NavigationFallback getNavigationFallback() {
        return this.navigationFallback;
    }

    public final ResultTask getOnChanged() {
        return this.onChanged;
    }

    public final ShellReturn getShellReturn() {
        return this.shellReturn;
    }

    public final LayerStack getStack() {
        return this.stack;
    }

    /**
     * Null when the stack is empty or its first id has no entry in the layers map.
     */
    public final OverlayView getTopLayer() {
        String topEntryId = (String) CollectionsKt.firstOrNull(this.stack.ids);
        return topEntryId != null ? (OverlayView) this.layers.get(topEntryId) : null;
    }

    /**
     * Read by relayoutLayers to hide the lower layers from accessibility while the top layer traps
     * focus.
     */
    public final boolean getTrapping() {
        OverlayView top = this.getTopLayer();
        return top != null && top.isFocusable();
    }

    /**
     * Moves focus into the top layer when it traps focus and does not hold it yet,
     * preferring the view remembered for that layer.
     */
    public final void requestFocusForTop() {
        // Touch mode has no focus to trap, so nothing is requested there.
        if (!this.isInTouchMode()) {
            OverlayView top = this.getTopLayer();
            if (top != null) {
                if (!top.isFocusable()) {
                    top = null;
                }
                if (top != null && !top.getView().hasFocus()) {
                    View remembered = (View) this.focusMemory.get(top.getId());
                    View target = null;
                    // The remembered view counts only while it is attached, shown and still inside
                    // the top layer; otherwise, or when it refuses focus, the layer's root view is
                    // asked.
                    if (remembered != null
                            && remembered.isAttachedToWindow()
                            && remembered.isShown()
                            && isDescendant(remembered, top.getView())) {
                        target = remembered;
                    }
                    if (target == null || !target.requestFocus()) {
                        top.getView().requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Navigates forward; when the navigator cannot, hands focus to the shell if the
     * fallback allows it.
     */
    public final void handleShellFallback() {
        // Acts only for a ready top layer; the shell gets focus only when the navigator's forward
        // step returns false and the fallback allows going forward.
        OverlayView top = this.getTopLayer();
        if (top != null && top.isReady() && !this.navigation.navigate(true)) {
            NavigationFallback nf = this.navigationFallback;
            if (nf != null) {
                if (!((GuideNavigationFallback) nf).canGoForward()) {
                    nf = null;
                }
                if (nf != null) {
                    GuideNavigationFallback fallback = (GuideNavigationFallback) nf;
                    if (fallback.canGoForward()) {
                        ChannelGuideView.focusShell(fallback.guide);
                    }
                }
            }
        }
    }

    public final OverlayView findLayer(String id) {
        // Null for ids that are in the layers map but not in the stack.
        return this.stack.ids.contains(id) ? (OverlayView) this.layers.get(id) : null;
    }

    /**
     * Runs cb and, in touch mode, records it as a history step. When layer is the ready top layer
     * and no navigation is running, a snapshot is committed first. A new entry is pushed only if
     * layer.getData() changed, compared with null-safe equals. Example: data "p1" before and "p2"
     * after adds an entry and animates; equal data adds nothing. Otherwise cb just runs.
     */
    public final void runWithLayerUpdate(OverlayView layer, ResultTask cb) {
        ViewStackNavigator nav = this.navigation;
        LayerHost host = nav.host;
        if (nav.isTouchMode() && !nav.navigating && host.getTopLayer() == layer && layer.isReady()) {
            nav.commitSnapshot();
            Object before = layer.getData();
            cb.call();
            if (!Intrinsics.areEqual(before, layer.getData())) {
                nav.stack = nav.stack.push(nav.captureSnapshot());
                nav.pruneDetached();
                nav.animateTransition(true);
                host.updateBars();
            }
            return;
        }
        cb.call();
    }

    /**
     * Height reserved for the bar above layer. It is nonzero only in touch mode for a selected
     * layer, and on a compact screen only when the layer isShowing. Example: a compact screen with
     * isShowing false gives 0. Compact screens use the section bar height, others the navigation
     * bar height.
     */
    public final int bottomBarOffset(OverlayView layer) {
        if (layer != null
                && this.navigation.isTouchMode()
                && layer.isSelected()
                && (!this.getCompactTouch() || layer.isShowing())) {
            // Fetched again, but the cache in compactTouchCache makes the second call cheap.
            boolean compactTouch = this.getCompactTouch();
            return compactTouch ? this.getSectionBar().getBarHeight() : this.getNavigationBar().getBarHeight();
        } else {
            return 0;
        }
    }

    /**
     * Adds the bar offset to the layer's own top margin, e.g. margin 8 and bar height 56 give 64.
     * The bars are added without gravity, so they sit at the top of this FrameLayout, inside that
     * margin.
     */
    public final FrameLayout.LayoutParams buildLayoutParams(OverlayView layer) {
        Context ctx = this.getContext();
        FrameLayout.LayoutParams params = layer.createLayoutParams(ctx);
        int topMargin = params.topMargin;
        params.topMargin = this.bottomBarOffset(layer) + topMargin;
        return params;
    }

    /**
     * Covers every ready layer in the map, including ones whose ids are no longer in the stack.
     */
    public final Set getVisibleLayers() {
        Iterable values = this.layers.values();
        ArrayList visible = new ArrayList<>();

        for (Object item : values) {
            if (((OverlayView) item).isReady()) {
                visible.add(item);
            }
        }

        return CollectionsKt.toSet(visible);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed in onDetachedFromWindow, so a detached host gets no global
        // focus callbacks.
        this.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusChangeListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.getViewTreeObserver().removeOnGlobalFocusChangeListener(this.focusChangeListener);
        // Remembered views may belong to a window that is gone, so they are dropped on detach.
        this.focusMemory.clear();
        super.onDetachedFromWindow();
    }

    /**
     * A layer whose isEnabled is true is always pushed; any other layer is ignored silently while
     * getExclusive is true. The order matters: other layers are cleared, history is prepared, the
     * old top is paused, an older instance with the same id is replaced, and the id moves to the
     * front. Then come relayout, onPushed, focus and the history entry.
     */
    public final void pushLayer(OverlayView layer) {
        if (layer.isEnabled() || !this.getExclusive()) {
            boolean exclusive = layer.isEnabled();
            List empty = EmptyList.INSTANCE;
            if (exclusive) {
                // An exclusive layer removes every other known layer first
                LayerStack stack = this.stack;
                List ids = stack.ids;
                List suspended = stack.suspendedIds;
                // distinct drops ids listed in several lists, and the pushed id is excluded so it
                // survives its own push.
                List withSuspended = CollectionsKt.plus(ids, suspended == null ? empty : suspended);
                List retained = this.stack.retainedIds;
                Iterable unique = CollectionsKt.distinct(CollectionsKt.plus(withSuspended, retained == null ? empty : retained));
                ArrayList patchedLayers = new ArrayList<>();
                for (Object item : unique) {
                    String id = (String) item;
                    if (!Intrinsics.areEqual(id, layer.getId())) {
                        patchedLayers.add(item);
                    }
                }
                int removeIndex = 0;
                for (int removeCount = patchedLayers.size(); removeIndex < removeCount; ++removeIndex) {
                    Object idObj = patchedLayers.get(removeIndex);
                    String idToRemove = (String) idObj;
                    // The list was built before this loop, so removeLayer replacing this.stack
                    // does not disturb it.
                    this.removeLayer(idToRemove);
                }
            }

            ViewStackNavigator nav = this.navigation;
            // Re-pushing the current top layer records no history step.
            boolean recordSnapshot = nav.isTouchMode()
                    && layer.isReady()
                    && this.getTopLayer() != layer;
            if (recordSnapshot) {
                // Committed before the layer set changes, so the snapshot reflects the screen
                // being left.
                nav.commitSnapshot();
                Collection values = this.layers.values();
                // Iterates a copy because the loop removes entries from the layers HashMap, which
                // would otherwise throw ConcurrentModificationException.
                for (OverlayView otherEntry : (List<OverlayView>) CollectionsKt.toList(values)) {
                    // Layers whose isVisible is false leave the stack here; ready ones stay
                    // reachable through attachedViews for history, the rest are dismissed.
                    if (otherEntry != layer && !otherEntry.isVisible()) {
                        otherEntry.pause();
                        this.removeView(otherEntry.getView());
                        this.layers.remove(otherEntry.getId());
                        this.focusMemory.remove(otherEntry.getId());
                        this.stack = this.stack.without(otherEntry.getId());
                        if (otherEntry.isReady()) {
                            nav.attachedViews.add(otherEntry);
                        } else {
                            otherEntry.dismiss();
                        }
                    }
                }
            }

            OverlayView previousTop = this.getTopLayer();
            if (previousTop != null) {
                // Pushing the current top again must not pause it.
                if (previousTop == layer) {
                    previousTop = null;
                }
                if (previousTop != null) {
                    previousTop.pause();
                }
            }

            // A different instance under the same id is detached, dismissed and forgotten; the new
            // one takes its place in the stack order.
            OverlayView replaced = (OverlayView) this.layers.get(layer.getId());
            if (replaced != null) {
                if (replaced == layer) {
                    replaced = null;
                }

                if (replaced != null) {
                    this.removeView(replaced.getView());
                    replaced.dismiss();
                    this.focusMemory.remove(replaced.getId());
                }
            }

            // Recorded only on first entry, so pushing a layer again keeps the original return
            // target.
            if (!this.stack.ids.contains(layer.getId())) {
                String id = layer.getId();
                Context host = this.getContext();
                Activity hostActivity = host instanceof Activity
                        ? (Activity) host
                        : null;
                View focused = hostActivity != null
                        ? hostActivity.getCurrentFocus()
                        : null;
                this.returnFocus.put(id, focused);
            }

            this.layers.put(layer.getId(), layer);
            LayerStack updatedStack = this.stack;
            String layerId = layer.getId();
            List stackIds = updatedStack.ids;
            // Moves the id to the front. Example: ids [B,A,C] and pushing A give [A,B,C]. An id
            // already first leaves the stack unchanged.
            if (!Intrinsics.areEqual((String) CollectionsKt.firstOrNull(stackIds), layerId)) {
                List head = CollectionsKt.listOf(layerId);
                ArrayList rest = new ArrayList<>();
                Iterator iterator = stackIds.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (!Intrinsics.areEqual((String) item, layerId)) {
                        rest.add(item);
                    }
                }
                updatedStack = LayerStack.copy(updatedStack, CollectionsKt.plus(head, rest), null, 6);
            }
            this.stack = updatedStack;
            this.relayoutLayers();
            // Called after relayout, so the layer's view is already attached when onPushed runs.
            layer.onPushed();
            this.requestFocusForTop();
            // History is not written while the navigator itself is navigating, so its own pushes
            // do not add entries.
            if (recordSnapshot && nav.isTouchMode() && !nav.navigating) {
                StackSnapshot newSnapshot = nav.captureSnapshot();
                ArrayList newItems = newSnapshot.items;
                if (!newItems.isEmpty()) {
                    // The first visible layer in each snapshot counts as its base, compared
                    // against the current history entry below.
                    OverlayView pushedEntry = null;
                    int newItemsSize = newItems.size();
                    for (int newItem = 0; newItem < newItemsSize; newItem++) {
                        SnapshotEntry snapshotItem = (SnapshotEntry) newItems.get(newItem);
                        if (snapshotItem.layer.isVisible()) {
                            pushedEntry = snapshotItem.layer;
                            break;
                        }
                    }

                    OverlayView currentEntry = null;
                    StackSnapshot currentSnapshot = (StackSnapshot) nav.stack.current();
                    if (currentSnapshot != null) {
                        ArrayList currentItems = currentSnapshot.items;
                        int currentItemsSize = currentItems.size();
                        for (int currentItem = 0; currentItem < currentItemsSize; currentItem++) {
                            SnapshotEntry snapshotItem = (SnapshotEntry) currentItems.get(currentItem);
                            if (snapshotItem.layer.isVisible()) {
                                currentEntry = snapshotItem.layer;
                                break;
                            }
                        }
                    }

                    // A different visible base layer starts a fresh history
                    if (pushedEntry != null && currentEntry != null && pushedEntry != currentEntry) {
                        StackState history = nav.stack;
                        nav.stack = StackState.copy(history, empty, -1, 4);
                    }

                    if (nav.stack.current() != null) {
                        StackSnapshot existingSnapshot = (StackSnapshot) nav.stack.current();
                        ArrayList existingItems = existingSnapshot.items;
                        ArrayList existingLayers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(existingItems, 10));
                        int existingItemsSize = existingItems.size();
                        for (int existingItem = 0; existingItem < existingItemsSize; ++existingItem) {
                            Object obj = existingItems.get(existingItem);
                            existingLayers.add(((SnapshotEntry) obj).layer);
                        }

                        ArrayList newLayers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newItems, 10));
                        for (int newItem = 0; newItem < newItemsSize; ++newItem) {
                            Object obj = newItems.get(newItem);
                            newLayers.add(((SnapshotEntry) obj).layer);
                        }

                        // The same layer list replaces the current entry, so re-pushing the same
                        // arrangement adds no back step. When the index is below 0 there is no
                        // current entry, so the snapshot is pushed.
                        if (existingLayers.equals(newLayers)) {
                            StackState history = nav.stack;
                            int historyIndex = history.index;
                            StackState replacedHistory;
                            if (historyIndex < 0) {
                                replacedHistory = history.push(newSnapshot);
                            } else {
                                ArrayList entries = (ArrayList) CollectionsKt.toMutableList(history.entries);
                                entries.set(historyIndex, newSnapshot);
                                replacedHistory = StackState.copy(history, entries, 0, 6);
                            }

                            nav.stack = replacedHistory;
                        } else {
                            // A different arrangement becomes a new entry with a forward
                            // transition.
                            nav.stack = nav.stack.push(newSnapshot);
                            nav.animateTransition(true);
                        }
                    } else {
                        nav.stack = nav.stack.push(newSnapshot);
                        nav.animateTransition(true);
                    }

                    // Runs after either branch, so detached layers are pruned and the back and
                    // forward states refresh after each recorded push.
                    nav.pruneDetached();
                    nav.host.updateBars();
                }
            }
        }
    }

    /**
     * Shows at most one bar. The bar not used by the current screen size is removed first. With a
     * zero offset for the top layer, the other bar is removed as well. Otherwise the section bar
     * is styled and shown on compact screens, and the navigation bar's back and forward states are
     * updated on others. The shown bar is brought to the front.
     */
    public final void updateBars() {
        boolean compactTouch = this.getCompactTouch();
        View currentBar = compactTouch
                ? (View) this.getNavigationBar()
                : (View) this.getSectionBar();
        if (currentBar.getParent() == this) {
            this.removeView(currentBar);
        }

        if (this.bottomBarOffset(this.getTopLayer()) == 0) {
            View otherBar = compactTouch
                    ? (View) this.getSectionBar()
                    : (View) this.getNavigationBar();
            if (otherBar.getParent() == this) {
                this.removeView(otherBar);
            }
            return;
        }

        if (compactTouch) {
            SectionBar sb = this.getSectionBar();
            OverlayView top = this.getTopLayer();
            if (top != null) {
                Context ctx = this.getContext();
                top.attach(ctx);
            }

            sb.setBackgroundColor(ThemeDrawables.currentPalette.surfaceColor);
            TextView title = sb.title;
            title.setTextColor(ThemeDrawables.currentPalette.textColor);
            // The title is emptied and hidden each time, so no earlier text shows on the section
            // bar.
            title.setText("");
            title.setVisibility(View.GONE);
            if (this.getSectionBar().getParent() != this) {
                this.addView(this.getSectionBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getSectionBar().getBarHeight()));
            }

            this.getSectionBar().bringToFront();
            return;
        }

        NavigationButtons buttons = this.getNavigationBar();
        ViewStackNavigator nav = this.navigation;
        boolean canBack;
        // Back is enabled when the touch history index is above 0 or the top layer exists and is
        // not visible; otherwise only the fallback's canGoBack decides. Example: touch mode, index
        // 0, a visible top and no fallback give false and an alpha of 0.35.
        if (!nav.isTouchMode() || nav.stack.index <= 0) {
            OverlayView top = this.getTopLayer();
            if (top == null || top.isVisible()) {
                NavigationFallback fallback = this.navigationFallback;
                canBack = fallback != null && ((GuideNavigationFallback) fallback).canGoBack();
            } else {
                canBack = true;
            }
        } else {
            canBack = true;
        }
        boolean canForward = false;
        // Forward is enabled when the index sits before the last entry. Example: 3 entries and
        // index 1 give last index 2 and true; index 2 needs the fallback's canGoForward.
        if (nav.isTouchMode()
                && nav.stack.index >= 0
                && nav.stack.index < CollectionsKt.getLastIndex(nav.stack.entries)) {
            canForward = true;
        } else {
            NavigationFallback fallback = this.navigationFallback;
            if (fallback != null && ((GuideNavigationFallback) fallback).canGoForward()) {
                canForward = true;
            }
        }
        buttons.setBackgroundColor(ThemeDrawables.currentPalette.surfaceColor);
        View backButton = buttons.backButton;
        backButton.setEnabled(canBack);
        float disabledAlpha = 0.35F;
        backButton.setAlpha(canBack ? 1.0F : 0.35F);
        CharSequence backDescription = backButton.getContentDescription();
        int sdk = Build.VERSION.SDK_INT;
        // Tooltips exist only from API 26, so older versions show the content description only to
        // accessibility services.
        if (sdk >= 26) {
            ViewCompat.setTooltipText(backButton, backDescription);
        }

        backButton.invalidate();
        View forwardButton = buttons.forwardButton;
        forwardButton.setEnabled(canForward);
        forwardButton.setAlpha(canForward ? 1.0F : disabledAlpha);
        CharSequence forwardDescription = forwardButton.getContentDescription();
        if (sdk >= 26) {
            ViewCompat.setTooltipText(forwardButton, forwardDescription);
        }

        forwardButton.invalidate();
        if (this.getNavigationBar().getParent() != this) {
            // Bars span the full width at their own height.
            this.addView(this.getNavigationBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getNavigationBar().getBarHeight()));
        }

        // Brought to the front so the bar draws above the layers that relayoutLayers just
        // reordered.
        this.getNavigationBar().bringToFront();
    }

    /**
     * Places each layer's view by stack order. Example: ids [C,B,A] put A at child index 0, B at 1
     * and C at 2, so the top layer C is last and drawn above the others. A view is moved only when
     * its index differs, so unchanged layers are not re-added.
     */
    public final void relayoutLayers() {
        int scrimColor = ThemeDrawables.currentPalette.scrimColor;
        View scrimView = this.scrim;
        scrimView.setBackgroundColor(scrimColor);
        // The scrim is taken out first so it does not shift the child indexes computed below.
        this.removeView(scrimView);
        // Walk the stack from the bottom layer up, so the top layer ends up last
        ListIterator reverse = this.stack.ids.listIterator(this.stack.ids.size());
        int childIndex = 0;

        while (true) {
            if (!reverse.hasPrevious()) {
                break;
            }
            // childIndex advances even for ids missing from the map, so it can pass the child
            // count; Math.min clamps the insertion index.
            int nextIndex = childIndex + 1;
            String entryId = (String) reverse.previous();
            OverlayView entry = (OverlayView) this.layers.get(entryId);
            if (entry != null) {
                View entryView = entry.getView();
                boolean isOccluded = this.getTrapping()
                        && !Intrinsics.areEqual(entryId, (String) CollectionsKt.firstOrNull(this.stack.ids));
                // While the top layer traps focus, value 4
                // (IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS) hides every lower layer from
                // accessibility services; 0 restores the automatic setting.
                entryView.setImportantForAccessibility(isOccluded ? 4 : 0);
                if (entryView.getParent() != this) {
                    this.addView(entryView, Math.min(childIndex, this.getChildCount()), this.buildLayoutParams(entry));
                } else {
                    int index0 = this.indexOfChild(entryView);
                    if (index0 != childIndex) {
                        this.removeView(entryView);
                        this.addView(entryView, Math.min(childIndex, this.getChildCount()), this.buildLayoutParams(entry));
                    }
                }
            }

            childIndex = nextIndex;
        }

        OverlayView top = this.getTopLayer();
        if (top != null && top.isDismissable()) {
            int idx = this.indexOfChild(top.getView());
            // Inserting at the top view's index pushes that view up by one, so the scrim sits
            // directly beneath the top layer and above all others.
            this.addView(scrimView, idx, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        this.setVisibility(this.stack.ids.isEmpty() ? View.GONE : View.VISIBLE);
        // Bars are refreshed after the layers, so they end up in front; onChanged runs last, after
        // the whole layout is final.
        this.updateBars();
        ResultTask callback = this.onChanged;
        if (callback != null) {
            callback.call();
        }
    }

    /**
     * An unknown id does nothing. In touch mode a visible layer still used by the history is kept
     * in attachedViews and only paused; otherwise it is dismissed. A ready layer dismissed outside
     * navigation clears its history state and resets the navigator. Focus goes back to the saved
     * view only when the removed layer was the top.
     */
    public final void removeLayer(String id) {
        OverlayView removedLayer = (OverlayView) this.layers.remove(id);
        if (removedLayer != null) {
            boolean stayInComposition = false;
            ViewStackNavigator nav = this.navigation;
            // A layer still referenced by the navigation history is only paused
            if (removedLayer.isVisible() && nav.isTouchMode()) {
                if (nav.attachedViews.contains(removedLayer)) {
                    stayInComposition = true;
                } else {
                    List entries = nav.stack.entries;
                    Iterator entryIterator = entries.iterator();

                    search:
                    while (entryIterator.hasNext()) {
                        StackSnapshot entrySnapshot = (StackSnapshot) entryIterator.next();
                        ArrayList snapshotItems = entrySnapshot.items;
                        int snapshotItemsSize = snapshotItems.size();
                        for (int snapshotItem = 0; snapshotItem < snapshotItemsSize; snapshotItem++) {
                            if (((SnapshotEntry) snapshotItems.get(snapshotItem)).layer == removedLayer) {
                                stayInComposition = true;
                                break search;
                            }
                        }
                    }
                }
            }

            if (stayInComposition) {
                nav.attachedViews.add(removedLayer);
            } else if (removedLayer.isReady() && nav.isTouchMode() && !nav.navigating) {
                nav.attachedViews.remove(removedLayer);
                nav.layoutRevisions.remove(removedLayer);
                nav.resetStack();
            }

            // Read before the stack changes, since afterwards the id is gone.
            boolean wasCurrent = Intrinsics.areEqual((String) CollectionsKt.firstOrNull(this.stack.ids), id);
            this.stack = this.stack.without(id);
            this.removeView(removedLayer.getView());
            if (stayInComposition) {
                removedLayer.pause();
            } else {
                removedLayer.dismiss();
            }

            this.relayoutLayers();
            // Both focus entries are dropped even when the layer was not on top.
            View returnTarget = (View) this.returnFocus.remove(id);
            this.focusMemory.remove(id);
            if (wasCurrent) {
                OverlayView newTop = this.getTopLayer();
                if (newTop != null) {
                    newTop.resume();
                }

                // The saved view is used only if it is attached, shown and, when a layer remains,
                // inside the new top layer; with an empty stack any attached, shown view
                // qualifies.
                if (returnTarget != null && returnTarget.isAttachedToWindow() && returnTarget.isShown()) {
                    if (this.getTopLayer() != null) {
                        OverlayView currentTop = this.getTopLayer();
                        if (!isDescendant(returnTarget, currentTop.getView())) {
                            returnTarget = null;
                        }
                    }
                } else {
                    returnTarget = null;
                }

                // Falls back to the top layer's remembered view or root when the saved view is
                // unusable or refuses focus.
                if (returnTarget == null || !returnTarget.requestFocus()) {
                    this.requestFocusForTop();
                }
            }
        }
    }

    public final void setNavigationFallback(NavigationFallback fallback) {
        this.navigationFallback = fallback;
    }

    public final void setOnChanged(ResultTask callback) {
        this.onChanged = callback;
    }

    public final void setShellReturn(ShellReturn shellReturn) {
        this.shellReturn = shellReturn;
    }

    /**
     * Replaces every layer at once, in list order, so newLayers[0] becomes the top layer. Old
     * views are detached, and ready ones stay in attachedViews for the history. With duplicate ids
     * the map keeps the later instance while the stack lists the id twice. Only one relayout runs
     * at the end.
     */
    public final void setLayers(ArrayList newLayers) {
        OverlayView currentTop = this.getTopLayer();
        if (currentTop != null) {
            // The old top is paused before its view is detached.
            currentTop.pause();
        }
        Collection values = this.layers.values();
        for (OverlayView oldLayer : (List<OverlayView>) CollectionsKt.toList(values)) {
            this.removeView(oldLayer.getView());
            if (oldLayer.isReady()) {
                this.navigation.attachedViews.add(oldLayer);
            } else {
                oldLayer.dismiss();
            }
        }

        this.layers.clear();
        this.focusMemory.clear();
        int i = 0;
        for (int len0 = newLayers.size(); i < len0; ++i) {
            Object element = newLayers.get(i);
            OverlayView entry0 = (OverlayView) element;
            this.layers.put(entry0.getId(), entry0);
        }

        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newLayers, 10));
        int idIndex = 0;
        for (int len1 = newLayers.size(); idIndex < len1; ++idIndex) {
            Object element = newLayers.get(idIndex);
            ids.add(((OverlayView) element).getId());
        }

        this.stack = new LayerStack(6, ids);
        this.relayoutLayers();
    }

    /**
     * Private bridge that gives the static dispatchTouchToSuper access to the FrameLayout
     * implementation.
     */
    private boolean super$dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /** The layers now in the stack. */
    public final Set currentLayers() {
        // Insertion order follows stack.ids, so iteration starts at the top layer; ids with no map
        // entry are skipped.
        java.util.LinkedHashSet current = new java.util.LinkedHashSet();
        for (Object id : this.stack.ids) {
            Object layer = this.layers.get(id);
            if (layer != null) {
                current.add(layer);
            }
        }
        return current;
    }

    /**
     * Steps back from the layer a screen's back button names: the topmost layer whose id is id,
     * or starts with id and ':' (a catalog screen of any source answers to "catalog").
     */
    public final void closeScreen(String id) {
        // The stack is scanned top first, so only the topmost match is closed. Example: id
        // "catalog" matches "catalog:a" but not "catalogue". Since dismissIfTop removes the layer
        // even when it is not on top, a match below the top still goes.
        for (Object item : this.stack.ids) {
            String layerId = (String) item;
            if (layerId.equals(id) || layerId.startsWith(id + ":")) {
                dismissIfTop(layerId);
                return;
            }
        }
    }
}
