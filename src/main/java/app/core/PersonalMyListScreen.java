/*
 * Runs the personal My list overlay: a header with a back button and title, a set of section tabs,
 * and a content frame that shows either a poster grid for movies and shows or a vertical row list
 * for the other sections, together with status text, a retry button and a load-more button. The
 * MyListInventory held in state drives render, which rebuilds the content frame, chooses the
 * status message and restores the section's saved scroll position. saveScrollState records a
 * scroll and selection snapshot per section before a section switch, a dismissal or a state
 * export. getData, setData, release and applyState carry those snapshots across view rebuilds as a
 * ListLayerState. buildViews must run before render, because render reads the view fields that
 * buildViews creates.
 */
package app.core;

import kotlin.enums.EnumEntries;
import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

/**
 * Several OverlayView hooks are empty or return constants. The real work runs through render,
 * saveScrollState, applyState and the focus helpers.
 */
public final class PersonalMyListScreen implements OverlayView {
    public final MainActivity activity;
    /**
     * Asked to load a section through navigate. It is also wired to the back button's close and to
     * the poster grid's openMedia.
     */
    public final SectionNavigator navigator;
    public final ScreenActionHandler actionHandler;
    /**
     * Run as the last step of dismiss, after the scroll state is saved and the poster grid is
     * closed.
     */
    public final CloseAndDetachAction closeAction;
    /**
     * Run on every resume.
     */
    public final Refresher refresher;
    public final LinearLayout root;
    /**
     * Cached inventory per ContentCategory. selectSection and applyState reuse an entry when one
     * exists; otherwise they start a fresh MyListInventory for that section.
     */
    public final LinkedHashMap inventories;
    /**
     * Saved scroll and selection per ContentCategory, stored as MediaPosterRowState.
     * saveScrollState writes it, applyState replaces it wholesale, and getData and release copy it
     * out.
     */
    public final LinkedHashMap scrollStates;

    /**
     * Inventory of the section on screen. render reads its section, items, loading and hasMore,
     * and pause and selectSection also read its page.
     */
    public MyListInventory state;
    /**
     * Section whose last load failed. When it equals the current section and that section has no
     * items, render shows the failure text with retry and focusContent focuses retry.
     * selectSection clears it on every real switch.
     */
    public ContentCategory failedSection;
    /**
     * Last ListLayerState passed to applyState.
     */
    public ListLayerState restoredState;
    /**
     * Holds an empty map until buildViews replaces it with a LinkedHashMap from each
     * ContentCategory to its tab, in enum order. Every reader goes through a raw Map cast.
     */
    public Object tabViews;
    /**
     * Set only on compact layouts whose input is not DPAD; it stays null in the tab-column layout,
     * so render skips its tab-scrolling step there.
     */
    public ScrollViewWithCallback tabScroller;
    /**
     * These view fields stay null until buildViews runs. Each use checks for null and throws
     * UninitializedPropertyAccessException rather than a NullPointerException.
     */
    public FrameLayout contentFrame;
    public TextView statusView;
    public ActionButton moreButton;
    public ActionButton retryButton;
    /**
     * Shown for every section except MOVIES and SHOWS; the poster grid serves those two.
     */
    public RecyclerView rowList;
    public LinearLayoutManager listLayout;
    public SectionAdapter rowsAdapter;
    public PosterRow posterGrid;

    public PersonalMyListScreen(MainActivity activity, SectionNavigator navigator, ScreenActionHandler actionHandler, CloseAndDetachAction closeAction, Refresher refresher) {
        this.activity = activity;
        this.navigator = navigator;
        this.actionHandler = actionHandler;
        this.closeAction = closeAction;
        this.refresher = refresher;
        LinearLayout layout = DeviceUtils.createVerticalLayout(activity);
        // Same tag as the id returned by getId.
        layout.setTag("personal:myList");
        layout.setBackgroundColor(ThemeDrawables.currentPalette.background);
        this.root = layout;
        this.inventories = new LinkedHashMap<>();
        this.scrollStates = new LinkedHashMap<>();
        this.state = new MyListInventory(null, 31);
        this.tabViews = MapsKt.emptyMap();
        // Must stay last: buildViews ends in render, which reads state, tabViews and scrollStates,
        // so those fields have to be set before this call.
        buildViews();
    }

    /**
     * Builds a stable identity string for a list item, used to find the saved selection again
     * after the list reloads (render, saveScrollState, focusContent). A programme key joins the
     * channel source id, channel id and provider id with colons, then adds the start and end times
     * through appendBetween with colon separators. Reminders use their task id and media items use
     * their entry id.
     */
    public static String itemKey(ProgrammeItemType item) {
        if (item instanceof ProgrammeItem2) {
            ProgrammeKey programme = ((ProgrammeItem2) item).bookmark.getKey();
            String provider = programme.getChannel().getSourceId();
            String channelId = programme.getChannel().getChannelId();
            String name = programme.getProviderId();
            long startTime = programme.getStartMs();
            long endTime = programme.getEndMs();
            StringBuilder builder = new StringBuilder();
            builder.append(provider);
            builder.append(":");
            builder.append(channelId);
            builder.append(":");
            builder.append(name);
            StringBuilders.appendBetween(builder, ":", startTime, ":");
            return builder.append(endTime).toString();
        }
        if (item instanceof ReminderItem) {
            return ((ReminderItem) item).task.getId();
        }
        // Any other ProgrammeItemType throws UnsupportedException, so every item type stored in
        // state must be one of the three above.
        if (!(item instanceof MediaItem2)) {
            throw new UnsupportedException(false);
        }
        return ((MediaItem2) item).entry.getId();
    }

    // States in order: disabled, focused, pressed, then any other.
    public static final ColorStateList tabColors(PersonalMyListScreen screen, int color) {
        // ColorStateList takes the first spec that matches, so the empty last spec catches every
        // state not matched earlier. For example, an enabled tab that is neither focused nor
        // pressed gets the color passed in.
        int[] anyState = new int[0];
        int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_focused}, {android.R.attr.state_pressed},
                anyState};
        int[] colors = new int[4];
        ColorPalette palette = ThemeDrawables.currentPalette;
        colors[0] = palette.textColor;
        colors[2] = colors[1] = palette.highlight;
        colors[3] = color;
        return new ColorStateList(states, colors);
    }

    /**
     * Produces the start's medium date, a space, the start time, an en dash, then the end time,
     * all in the device's date and time formats. Only the start's date is printed; the end
     * contributes its time alone.
     */
    public static final String formatTimeRange(PersonalMyListScreen screen, long start, long end) {
        MainActivity activity = screen.activity;
        DateFormat mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(activity);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(activity);
        return mediumDateFormat.format(new Date(start)) + " " + timeFormat.format(new Date(start)) + "\u2013"
                + timeFormat.format(new Date(end));
    }

    /**
     * Rebuilds the content frame from state in four steps: mark the selected tab, show the
     * section's view, add the status or load-more view, restore the saved scroll, then scroll the
     * current tab into view. It is called after every state change and at the end of buildViews.
     */
    public final void render() {
        ContentCategory section = this.state.section;
        // Only the tab of the current section is marked selected; every other tab is cleared.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) tabViews).entrySet()) {
            ContentCategory key = (ContentCategory) entry.getKey();
            ((TextView) entry.getValue()).setSelected(key == section);
        }
        ViewGroup content = this.contentFrame;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        // Clearing first means each pass adds exactly the views this state needs. Status text,
        // retry and load-more from the previous pass disappear unless they are added again below.
        content.removeAllViews();
        List items = this.state.items;
        // Captured before the switch, so the failure check compares the section that was current
        // when render began.
        boolean failed = failedSection == section;
        switch (section) {
            case MOVIES:
            case SHOWS: {
                // Only MediaItem2 entries can appear in the poster grid; items of any other type
                // in a movie or show inventory are dropped here.
                ArrayList mediaItems = new ArrayList<>();
                for (Object item : items) {
                    if (item instanceof MediaItem2) {
                        mediaItems.add(item);
                    }
                }
                // Watch progress keyed by entry id.
                ArrayList progressPairs = new ArrayList<>();
                int size = mediaItems.size();
                int index = 0;
                while (index < size) {
                    Object item = mediaItems.get(index);
                    index++;
                    MediaItem2 mediaItem = (MediaItem2) item;
                    WatchProgress watch = mediaItem.watch;
                    Pair pair;
                    if (watch != null) {
                        String id = mediaItem.entry.getId();
                        pair = new Pair(id, watch);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        progressPairs.add(pair);
                    }
                }
                // Built with Kotlin's toMap, so if two media items share an entry id, the later
                // pair wins.
                Map progress = MapsKt.toMap(progressPairs);
                PosterRow posters = this.posterGrid;
                if (posters == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posters");
                    throw null;
                }
                // Entries keep the order of mediaItems, so poster positions follow the inventory's
                // order.
                ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mediaItems, 10));
                int entryCount = mediaItems.size();
                int entryIndex = 0;
                while (entryIndex < entryCount) {
                    Object item = mediaItems.get(entryIndex);
                    entryIndex++;
                    entries.add(((MediaItem2) item).entry);
                }
                PosterRow.updateItems$default(posters, entries, progress, 4);
                PosterRow posters2 = this.posterGrid;
                if (posters2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posters");
                    throw null;
                }
                addToContent(posters2);
                break;
            }
            // PROGRAMMES, REMINDERS and any other section use the row list.
            default: {
                SectionAdapter adapter = this.rowsAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listRows");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(items, "next");
                // The old list must be read before setItems replaces it, because the diff callback
                // compares the previous list against the items the adapter now holds. The
                // resulting moves, inserts and removals are then sent to the adapter.
                List previous = (List) adapter.getItems();
                adapter.setItems(CollectionsKt.toList(items));
                DiffUtil.calculateDiff(new ListDiffCallback2(previous, adapter, (PersonalMyListScreen) adapter.getOwner())).dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
                RecyclerView list = this.rowList;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                addToContent(list);
                break;
            }
        }
        // Stays -1 unless the row-list scroll restore below finds a target.
        int position = -1;
        // The checks run in priority order: failure beats loading, loading beats the empty-section
        // text, and the load-more button is added only when items exist and hasMore is set.
        if (failed && items.isEmpty()) {
            showStatus(R.string.personal_load_failed, true);
        } else if (this.state.loading && items.isEmpty()) {
            showStatus(R.string.personal_loading, false);
        } else if (items.isEmpty()) {
            int emptyText;
            switch (section) {
                case MOVIES:
                    emptyText = R.string.personal_no_movies;
                    break;
                case SHOWS:
                    emptyText = R.string.personal_no_shows;
                    break;
                case PROGRAMMES:
                    emptyText = R.string.personal_no_programmes;
                    break;
                case REMINDERS:
                    emptyText = R.string.personal_no_reminders;
                    break;
                default:
                    throw new UnsupportedException(false);
            }
            showStatus(emptyText, false);
        } else if (this.state.hasMore) {
            ViewGroup content1 = this.contentFrame;
            if (content1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            ActionButton more = this.moreButton;
            if (more == null) {
                Intrinsics.throwUninitializedPropertyAccessException("more");
                throw null;
            }
            MainActivity activity = this.activity;
            // Full width, one row tall and pinned to the bottom with 8 dp margins. This fits
            // inside the rowHeight + 12 dp bottom margin that addToContent leaves under the
            // section's view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, ViewHelper.currentUiLayout(activity).rowHeight), Gravity.BOTTOM);
            params.leftMargin = DeviceUtils.dpToPx(activity, 8);
            params.rightMargin = DeviceUtils.dpToPx(activity, 8);
            params.bottomMargin = DeviceUtils.dpToPx(activity, 8);
            content1.addView(more, params);
        }
        // Restores the position saved under this section. A section with no saved entry keeps
        // whatever scroll its reused view already has.
        MediaPosterRowState saved = (MediaPosterRowState) scrollStates.get(section);
        if (saved != null) {
            String selectedId = saved.selectedId;
            if (ArraysKt.toSet(new ContentCategory[]{ContentCategory.MOVIES, ContentCategory.SHOWS}).contains(section)) {
                PosterRow posters = this.posterGrid;
                if (posters == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posters");
                    throw null;
                }
                // The poster grid is handed the whole saved state and selected id and restores its
                // own scroll.
                posters.pendingScroll = saved;
                posters.selectedId = selectedId;
                posters.restoreScroll();
            } else if (!this.state.items.isEmpty()) {
                Iterable stateItems = this.state.items;
                ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stateItems, 10));
                for (ProgrammeItemType item : (Iterable<ProgrammeItemType>) stateItems) {
                    keys.add(itemKey(item));
                }
                int anchor = saved.anchorPosition;
                if (!keys.isEmpty()) {
                    int indexOf = keys.indexOf(selectedId);
                    Integer found = indexOf;
                    if (indexOf < 0) {
                        found = null;
                    }
                    // Prefers the saved item's current index, so the selection follows the item if
                    // rows were added or removed. Otherwise the saved anchor is clamped to the
                    // last row: an anchor of 12 with 5 items gives 4.
                    position = found != null ? found.intValue() : RangesKt.coerceAtMost(anchor, CollectionsKt.getLastIndex(keys));
                }
                LinearLayoutManager layout = this.listLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listLayout");
                    throw null;
                }
                // Puts the chosen row at the pixel offset it had when the state was saved.
                layout.scrollToPositionWithOffset(position, saved.anchorOffsetPx);
            }
        }
        // Only the scrolling tab row exists as a scroller. The task is run at once when the
        // scroller has been laid out with a nonzero width; otherwise it is stored on the
        // scroller's layoutCallback instead.
        ContentCategory current = this.state.section;
        ScrollViewWithCallback scroller = this.tabScroller;
        if (scroller != null) {
            TextView tab = (TextView) ((Map) tabViews).get(current);
            if (tab != null) {
                SubtitleTask task = new SubtitleTask(this, scroller, current, tab, 21);
                if (scroller.isLaidOut() && scroller.getWidth() > 0) {
                    task.call();
                    return;
                }
                scroller.layoutCallback = task;
                return;
            }
        }
    }

    /**
     * Moves focus back to the area recorded by focusedArea. MORE and RETRY are honoured only when
     * that button is attached, because render adds them only in some states; otherwise focus is
     * left unchanged.
     */
    public final void restoreFocus(ViewHolderModel target) {
        switch (target) {
            case TABS: {
                View tab = (TextView) ((Map) tabViews).get(state.section);
                if (tab != null) {
                    tab.requestFocus();
                }
                break;
            }
            case MORE: {
                View view = null;
                View more = this.moreButton;
                if (more == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("more");
                    throw null;
                }
                // A button with no parent was not added by the last render, and requesting focus
                // on it would do nothing useful.
                if (more.getParent() != null) {
                    view = more;
                }
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                break;
            }
            case RETRY: {
                View view = null;
                View retry = this.retryButton;
                if (retry == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("retry");
                    throw null;
                }
                if (retry.getParent() != null) {
                    view = retry;
                }
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                break;
            }
            case CONTENT:
                focusContent();
                return;
            default:
                throw new UnsupportedException(false);
        }
    }

    /**
     * Applies a saved layer state. It replaces every saved scroll position with the layer's,
     * switches to the layer's section using the cached inventory if one exists, renders, and posts
     * a FocusTask so focus is restored after the new views are laid out.
     */
    public final void applyState(ListLayerState layerState) {
        ContentCategory current = this.state.section;
        ContentCategory section = layerState.section;
        boolean changed = current != section;
        // Kept for reference; the scroll map below is cleared and refilled rather than swapped, so
        // the same map instance stays in use.
        this.restoredState = layerState;
        LinkedHashMap scrollStates = this.scrollStates;
        scrollStates.clear();
        scrollStates.putAll(layerState.itemStates);
        MyListInventory saved = (MyListInventory) inventories.get(section);
        this.state = saved == null ? new MyListInventory(section, 30) : saved;
        render();
        FocusTask task = new FocusTask(this, 0);
        root.post(task);
        // A load is requested only when the section actually changed. Re-applying the current
        // section, as release does, does not ask the navigator again.
        if (changed) {
            navigator.navigate(section);
        }
    }

    /**
     * Records where the current section is scrolled and which item is selected, under that
     * section's key in scrollStates. It must run before state switches section, or the snapshot
     * would be filed under the new section.
     */
    public final void saveScrollState() {
        // Called before buildViews has finished, there is nothing to save.
        if (this.posterGrid == null) {
            return;
        }
        ContentCategory section = this.state.section;
        ContentCategory[] posterSections = new ContentCategory[2];
        ContentCategory movies = ContentCategory.MOVIES;
        int fallbackTop = 0;
        posterSections[0] = movies;
        posterSections[1] = ContentCategory.SHOWS;
        boolean contains = ArraysKt.toSet(posterSections).contains(section);
        LinkedHashMap scrollStates = this.scrollStates;
        MediaPosterRowState saved;
        if (contains) {
            PosterRow posters = this.posterGrid;
            if (posters == null) {
                Intrinsics.throwUninitializedPropertyAccessException("posters");
                throw null;
            }
            // The poster grid produces its own snapshot for movies and shows.
            saved = posters.saveScrollState();
        } else {
            LinearLayoutManager layout = this.listLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listLayout");
                throw null;
            }
            // The first visible row becomes the anchor. An empty or unlaid list reports -1, which
            // becomes 0.
            int first = layout.findFirstVisibleItemPosition();
            Integer firstVisible = first;
            if (first == -1) {
                firstVisible = null;
            }
            int position;
            if (firstVisible != null) {
                position = firstVisible;
            } else {
                position = 0;
            }
            View list = this.rowList;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("list");
                throw null;
            }
            View focused = list.findFocus();
            String key;
            if (focused != null) {
                RecyclerView list1 = this.rowList;
                if (list1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                View itemView = list1.findContainingItemView(focused);
                RecyclerView.ViewHolder holder;
                if (itemView == null) {
                    holder = null;
                } else {
                    holder = list1.getChildViewHolder(itemView);
                }
                if (holder != null) {
                    // The focused row's adapter position is used only when it is a valid index
                    // into state.items; a row that is being removed or rebound gives no key.
                    int adapterPosition = holder.getBindingAdapterPosition();
                    Number valid = adapterPosition;
                    if (adapterPosition < 0 || adapterPosition >= this.state.items.size()) {
                        valid = null;
                    }
                    if (valid != null) {
                        int validPosition = valid.intValue();
                        key = itemKey((ProgrammeItemType) this.state.items.get(validPosition));
                    } else {
                        key = null;
                    }
                } else {
                    key = null;
                }
            } else {
                key = null;
            }
            // With no focused row, the key saved last time is kept, so moving focus to a tab does
            // not lose the selection.
            MediaPosterRowState previous = (MediaPosterRowState) scrollStates.get(section);
            String previousKey = previous != null ? previous.selectedId : null;
            if (key == null) {
                key = previousKey;
            }
            LinearLayoutManager layout1 = this.listLayout;
            if (layout1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listLayout");
                throw null;
            }
            // The anchor row's top gives the offset that render later passes to
            // scrollToPositionWithOffset. For example, an anchor row scrolled 40 px above the list
            // top saves -40; a missing view saves 0.
            View firstView = layout1.findViewByPosition(position);
            int top = firstView != null ? firstView.getTop() : fallbackTop;
            // Saves the anchor position, its pixel offset and the selected key, which render reads
            // back as anchorPosition, anchorOffsetPx and selectedId.
            saved = new MediaPosterRowState(position, top, key);
        }
        scrollStates.put(section, saved);
    }

    /**
     * Adds the status text centred in an 80 dp box, and optionally a
     * centred 180 dp retry button. The content frame is not cleared here; render has already done
     * that.
     */
    public final void showStatus(int textRes, boolean withRetry) {
        TextView status = this.statusView;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        status.setText(textRes);
        ViewGroup content = this.contentFrame;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        TextView status1 = this.statusView;
        if (status1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        MainActivity activity = this.activity;
        // The same statusView is reused on every render. It has no parent here because render
        // removed all children from the frame just before.
        content.addView(status1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 80), Gravity.CENTER));
        if (withRetry) {
            ViewGroup content1 = this.contentFrame;
            if (content1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            ActionButton retry = this.retryButton;
            if (retry == null) {
                Intrinsics.throwUninitializedPropertyAccessException("retry");
                throw null;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(activity, 180), DeviceUtils.dpToPx(activity, ViewHelper.currentUiLayout(activity).rowHeight), Gravity.CENTER);
            // FrameLayout adds the top margin to the centred position, so retry sits 96 dp below
            // the frame's centre. With a 56 dp row height its top edge is 68 dp below the centre,
            // just under the 80 dp status box.
            params.topMargin = DeviceUtils.dpToPx(activity, 96);
            content1.addView(retry, params);
        }
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void show() {
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    @Override
    public final void resume() {
        // Each resume asks the refresher to run, so the lists are reloaded whenever the screen
        // comes back.
        refresher.run();
    }

    @Override
    public final void pause() {
        // A negative page with no load running asks the navigator for the section again. The
        // FocusTask is posted so focus is handled after pending layout.
        MyListInventory state = this.state;
        if (state.page < 0 && !state.loading) {
            navigator.navigate(state.section);
        }
        FocusTask task = new FocusTask(this, 1);
        root.post(task);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Consumes only left and right key-downs that cross between the tabs and the content;
        // every other event returns false and passes on.
        int action = event.getAction();
        boolean handled = false;
        // Only key-down events are handled.
        // Right from any tab moves into the content.
        if (action == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Collection tabs = ((Map) tabViews).values();
                if (tabs == null || !tabs.isEmpty()) {
                    Iterator iterator = tabs.iterator();
                    while (iterator.hasNext()) {
                        if (((View) iterator.next()).hasFocus()) {
                            focusContent();
                            return true;
                        }
                    }
                }
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left inside the content is always consumed. It first moves from a reminder
                // card's buttons to the card's own row, and otherwise jumps to the current
                // section's tab.
                View content = this.contentFrame;
                ControllerBinding binding = null;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                if (content.hasFocus()) {
                    View list = this.rowList;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    // In poster sections the row list is detached and holds no focus, so left goes
                    // straight to the tab.
                    View focused = list.findFocus();
                    RecyclerView.ViewHolder holder;
                    if (focused != null) {
                        RecyclerView list1 = this.rowList;
                        if (list1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("list");
                            throw null;
                        }
                        View itemView = list1.findContainingItemView(focused);
                        if (itemView != null) {
                            holder = list1.getChildViewHolder(itemView);
                        } else {
                            holder = null;
                        }
                    } else {
                        holder = null;
                    }
                    if (holder instanceof ControllerBinding) {
                        binding = (ControllerBinding) holder;
                    }
                    if (binding != null) {
                        ReminderCardView card = binding.controller;
                        // Only a card whose primary or secondary button has focus redirects, and
                        // only if its content row actually accepts focus.
                        if (card != null && (card.primaryButton.hasFocus() || card.secondaryButton.hasFocus()) && card.contentRow.requestFocus()) {
                            handled = true;
                        }
                    }
                    if (!handled) {
                        View tab = (TextView) ((Map) tabViews).get(this.state.section);
                        if (tab != null) {
                            tab.requestFocus();
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String getId() {
        return "personal:myList";
    }

    @Override
    public final View getView() {
        return root;
    }

    @Override
    public final void dismiss() {
        // Saved before the grid is closed, so the poster grid can still report its position.
        saveScrollState();
        PosterRow posters = this.posterGrid;
        if (posters == null) {
            Intrinsics.throwUninitializedPropertyAccessException("posters");
            throw null;
        }
        posters.close();
        closeAction.run();
    }

    /**
     * A saved programme's remove button: the programme leaves My list on the worker (as the programme menu's
     * remove choice does), then the personal lists load again.
     */
    public final void removeProgramme(ProgrammeItem2 item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The key is read on the calling thread, and only the scheduler call runs inside the
        // fetchChannel task.
        ProgrammeKey key = item.bookmark.getKey();
        MainActivity.fetchChannel(activity, () -> {
            RecordingScheduler scheduler = (RecordingScheduler) activity.adState2.getValue();
            // Holding RecordingScheduler.LOCK keeps this change from overlapping other code that
            // synchronizes on the same lock.
            synchronized (RecordingScheduler.LOCK) {
                return scheduler.setRecording(key, false);
            }
        }, new ActivityCallback(20, activity));
    }

    /** A pending reminder's edit button: the reminder dialog for its task (the reminder menu's edit choice). */
    public final void editReminder(ReminderItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        new ItemAction(activity, item.task, 4).call();
    }

    /** A pending reminder's cancel button: the reminder is removed on the worker, then the personal lists load again. */
    public final void cancelReminder(ReminderItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        new ItemAction(activity, item.task, 17).call();
    }

    @Override
    public final void attach(Context context) {
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final boolean isDismissable() {
        return true;
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final Object getData() {
        saveScrollState();
        // Refreshes the current section's snapshot first, then copies the scroll map into a new
        // mutable map, so later changes on this screen do not alter the exported state.
        return new ListLayerState(state.section, focusedArea(), MapsKt.toMutableMap(scrollStates));
    }

    @Override
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    @Override
    public final BackResult getScreen() {
        // On DPAD, back from a tab pops the screen, while back from anywhere else first returns
        // focus to the current section's tab and consumes the key. For example, back on a reminder
        // row focuses the reminders tab, and a second back pops. Touch and other input modes pop
        // at once.
        if (ViewHelper.currentUiLayout(activity).inputSource == InputMode.DPAD) {
            Collection tabs = ((Map) tabViews).values();
            if (tabs == null || !tabs.isEmpty()) {
                Iterator iterator = tabs.iterator();
                while (iterator.hasNext()) {
                    if (((View) iterator.next()).hasFocus()) {
                        return BackResult.POP;
                    }
                }
            }
            View tab = (TextView) ((Map) tabViews).get(state.section);
            if (tab != null) {
                tab.requestFocus();
            }
            return BackResult.HANDLED;
        }
        return BackResult.POP;
    }

    @Override
    public final void release() {
        // Rebuilds every view while keeping the screen's state. The snapshot is taken before
        // anything is torn down, the old poster grid is closed because buildViews creates a new
        // one, and applyState then restores the section, scroll positions and focus on the fresh
        // views.
        saveScrollState();
        ListLayerState layerState = new ListLayerState(state.section, focusedArea(), MapsKt.toMutableMap(scrollStates));
        PosterRow posters = this.posterGrid;
        if (posters == null) {
            Intrinsics.throwUninitializedPropertyAccessException("posters");
            throw null;
        }
        posters.close();
        buildViews();
        applyState(layerState);
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void setData(Object data) {
        ListLayerState layerState;
        // Data of any other type is ignored and leaves the screen as it is.
        if (data instanceof ListLayerState) {
            layerState = (ListLayerState) data;
        } else {
            layerState = null;
        }
        if (layerState != null) {
            applyState(layerState);
        }
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    /**
     * Places a section view full size in the content frame. The view is first taken out of any
     * parent it still has, because Android will not add a view that already has a parent.
     */
    public final void addToContent(View view) {
        ViewParent parent = view.getParent();
        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }
        if (group != null) {
            group.removeView(view);
        }
        ViewGroup content = this.contentFrame;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leave room for the "load more" button.
        if (state.hasMore) {
            MainActivity activity = this.activity;
            // With hasMore, the view ends rowHeight + 12 dp above the bottom. The load-more button
            // is rowHeight tall with an 8 dp bottom margin, so a 4 dp gap stays between them.
            params.bottomMargin = DeviceUtils.dpToPx(activity, ViewHelper.currentUiLayout(activity).rowHeight + 12);
        }
        content.addView(view, params);
    }

    /**
     * Creates every view from the current ScreenMetrics and then renders. It can run again on a
     * live screen, as release does, so it resets tabScroller and empties root before adding the
     * new header and body.
     */
    public final void buildViews() {
        MainActivity activity = this.activity;
        ScreenMetrics metrics = ViewHelper.currentUiLayout(activity);
        float density = metrics.density;
        WindowSizeClass sizeClass = metrics.windowSizeClass;
        int horizontalPadding = metrics.contentHorizontalPadding;
        int rowHeight = metrics.rowHeight;
        InputMode inputSource = metrics.inputSource;
        boolean dpad = inputSource == InputMode.DPAD;
        // Cleared so that a rebuild into the column layout does not keep a scroller from a
        // previous compact layout.
        this.tabScroller = null;
        LinearLayout root = this.root;
        root.removeAllViews();
        // Top padding is 8 dp with DPAD input and 16 dp otherwise; the sides use the metrics'
        // horizontal padding.
        root.setPadding(DeviceUtils.dpToPx(activity, horizontalPadding), DeviceUtils.dpToPx(activity, dpad ? 8 : 16), DeviceUtils.dpToPx(activity, horizontalPadding), DeviceUtils.dpToPx(activity, 8));
        IconSymbol backKey = IconSymbol.BACK;
        String backLabel = activity.getString(R.string.catalog_back_f6dab0);
        Intrinsics.checkNotNullExpressionValue(backLabel, "getString(...)");
        SectionNavigator navigator = this.navigator;
        View backButton = DeviceUtils.createSymbolButtonWithLabel(activity, backKey, backLabel, new ActionTask10(0, navigator, SectionNavigator.class, "close", "close()V", 0, 0, 25));
        backButton.setTag("personal:back");
        LinearLayout header = DeviceUtils.createHorizontalLayout(activity);
        // The back button is a square one row height wide and tall.
        int backWidth = StringBuilders.dpFromContext(header, "getContext(...)", rowHeight);
        int backHeight = StringBuilders.dpFromContext(header, "getContext(...)", rowHeight);
        header.addView(backButton, new LinearLayout.LayoutParams(backWidth, backHeight));
        Context headerContext = header.getContext();
        Intrinsics.checkNotNullExpressionValue(headerContext, "getContext(...)");
        TextView title = DeviceUtils.createTextViewFromResourceDefaults(headerContext, R.string.personal_my_list, metrics.contentTextSize, 0, 4);
        title.setPadding(CoreUtils.getThemeAttr(title, "getContext(...)", 12), 0, CoreUtils.getThemeAttr(title, "getContext(...)", 12), 0);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        int headerHeight = DeviceUtils.dpToPx(activity, rowHeight);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        FrameLayout content = new FrameLayout(activity);
        content.setTag("personal:content");
        this.contentFrame = content;
        TextView status = DeviceUtils.createStyledTextView(activity, "", metrics.progressTextSize, ThemeDrawables.currentPalette.textColor);
        status.setGravity(Gravity.CENTER);
        status.setTag("personal:status");
        this.statusView = status;
        ActionButton retry = DeviceUtils.createDefaultChipFromResource(R.string.personal_retry, activity, new ControllerTask(this, 0));
        retry.setTag("personal:retry");
        retryButton = retry;
        ActionButton more = DeviceUtils.createDefaultChipFromResource(R.string.personal_load_more, activity, new ControllerTask(this, 1));
        more.setTag("personal:more");
        moreButton = more;
        this.listLayout = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        this.rowsAdapter = new SectionAdapter(this);
        RecyclerView rows = new RecyclerView(activity);
        rows.setTag("personal:rows");
        LinearLayoutManager layout = this.listLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listLayout");
            throw null;
        }
        rows.setLayoutManager(layout);
        SectionAdapter adapter = this.rowsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listRows");
            throw null;
        }
        rows.setAdapter(adapter);
        // With no item animator, the changes that render dispatches from DiffUtil apply at once
        // without animations.
        rows.setItemAnimator(null);
        this.rowList = rows;
        ViewGroup rootGroup = root;
        // Poster taps go to the navigator's openMedia; long-press and other actions go to
        // actionHandler.
        posterGrid = new PosterRow(activity, new DispatchLambda(1, navigator, SectionNavigator.class, "openMedia", "openMedia(Lbg/orbit/providers/MediaEntry;)V", 0, 0, 6), actionHandler,
                metrics, 4);
        // Short tab labels need TOUCH input on a COMPACT window. The tab-row layout further down
        // tests any input that is not DPAD, so the two conditions are not the same.
        boolean compactTouch = inputSource == InputMode.TOUCH && sizeClass == WindowSizeClass.COMPACT;
        EnumEntries entries = ContentCategory.getEntries();
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // The map's capacity is raised to at least 16.
        int mapCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap tabs = new LinkedHashMap<>(mapCapacity);
        List entryList = entries;
        Iterator iterator = entryList.iterator();
        // One tab is made per ContentCategory, in enum order. An enum value without a label case
        // throws UnsupportedException.
        while (iterator.hasNext()) {
            Object next = iterator.next();
            ContentCategory section = (ContentCategory) next;
            int labelRes;
            switch (section) {
                case MOVIES:
                    labelRes = compactTouch ? R.string.personal_movies_short : R.string.personal_movies;
                    break;
                case SHOWS:
                    labelRes = compactTouch ? R.string.personal_shows_short : R.string.personal_shows;
                    break;
                case PROGRAMMES:
                    labelRes = compactTouch ? R.string.personal_tv_programmes_short : R.string.personal_tv_programmes;
                    break;
                case REMINDERS:
                    labelRes = compactTouch ? R.string.personal_reminders_short : R.string.personal_reminders;
                    break;
                default:
                    throw new UnsupportedException(false);
            }
            String label = activity.getString(labelRes);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            ActionButton tab = DeviceUtils.createDefaultChip(activity, label, new SectionClickListener(this, section, 0));
            // For example, MOVIES gets the tag personal:section:movies.
            String name = section.name().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(name, "toLowerCase(...)");
            tab.setTag("personal:section:".concat(name));
            tab.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ColorPalette palette = ThemeDrawables.currentPalette;
            tab.setTextColor(ThemeDrawables.chipColors());
            if (compactTouch) {
                tab.setMaxLines(1);
                tab.setEllipsize(TextUtils.TruncateAt.END);
            }
            Context tabContext = tab.getContext();
            Intrinsics.checkNotNullExpressionValue(tabContext, "getContext(...)");
            tab.setMinHeight(DeviceUtils.dpToPx(tabContext, rowHeight));
            // The map is keyed by the enum value, and its insertion order fixes the tab order in
            // both layouts.
            tabs.put(next, tab);
        }
        tabViews = tabs;
        ProviderUtils.linkViewsVertically(CollectionsKt.toList(tabs.values()), null);
        // Compact touch screens get a scrolling tab row above the content, others a tab column beside it.
        ViewGroup body;
        if (!dpad && sizeClass == WindowSizeClass.COMPACT) {
            body = DeviceUtils.createVerticalLayout(activity);
        } else {
            body = DeviceUtils.createHorizontalLayout(activity);
        }
        if (!dpad && sizeClass == WindowSizeClass.COMPACT) {
            LinearLayout tabRow = DeviceUtils.createHorizontalLayout(activity);
            for (TextView tab : (Collection<TextView>) tabs.values()) {
                // Each tab in the scrolling row is a fixed 158 by 48 dp.
                int tabWidth = StringBuilders.dpFromContext(tabRow, "getContext(...)", 158);
                int tabHeight = StringBuilders.dpFromContext(tabRow, "getContext(...)", 48);
                tabRow.addView(tab, new LinearLayout.LayoutParams(tabWidth, tabHeight));
            }
            // The tab row scrolls horizontally inside a 52 dp strip, and the content frame takes
            // all remaining height.
            ScrollViewWithCallback scroller = new ScrollViewWithCallback(activity);
            this.tabScroller = scroller;
            scroller.setHorizontalScrollBarEnabled(false);
            scroller.addView(tabRow);
            int scrollerHeight = DeviceUtils.dpToPx(activity, 52);
            body.addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollerHeight));
            FrameLayout content1 = this.contentFrame;
            if (content1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            body.addView(content1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        } else {
            LinearLayout tabColumn = DeviceUtils.createVerticalLayout(activity);
            for (TextView tab : (Collection<TextView>) tabs.values()) {
                Context columnContext = tabColumn.getContext();
                Intrinsics.checkNotNullExpressionValue(columnContext, "getContext(...)");
                // A column tab is 52 times metrics.density, but never less than the row height.
                // For example, density 1.0 with a 56 dp row height gives 56.
                int tabHeight = (int) (52 * density);
                if (tabHeight < rowHeight) {
                    tabHeight = rowHeight;
                }
                int tabHeightPx = DeviceUtils.dpToPx(columnContext, tabHeight);
                tabColumn.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeightPx));
            }
            // The column width is 220 times density, kept within 200 to 260. Density 1.0 gives
            // 220, 1.5 gives 330 clamped to 260, and 0.8 gives 176 raised to 200.
            int columnWidth = DeviceUtils.dpToPx(activity, RangesKt.coerceIn((int) (220 * density), 200, 260));
            ViewGroup.MarginLayoutParams columnParams = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            columnParams.setMarginEnd(DeviceUtils.dpToPx(activity, horizontalPadding));
            body.addView(tabColumn, columnParams);
            FrameLayout content1 = this.contentFrame;
            if (content1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            body.addView(content1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        }
        // The body fills the height left under the header, 10 dp below it.
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F);
        bodyParams.topMargin = DeviceUtils.dpToPx(activity, 10);
        rootGroup.addView(body, bodyParams);
        // Renders so the fresh views show the current state straight away.
        render();
    }

    /**
     * Tab click handler. Choosing the section already on screen only moves focus into it, unless
     * its page is negative, in which case it is treated like a switch and a load is requested.
     */
    public final void selectSection(ContentCategory section) {
        MyListInventory state = this.state;
        if (section == state.section && state.page >= 0) {
            focusContent();
            return;
        }
        // Saved while state still holds the old section, so the snapshot is filed under the
        // section being left.
        saveScrollState();
        failedSection = null;
        MyListInventory saved = (MyListInventory) inventories.get(section);
        this.state = saved == null ? new MyListInventory(section, 30) : saved;
        render();
        navigator.navigate(section);
    }

    /**
     * Reports which area holds focus so it can be restored later: a tab, the more button, the
     * retry button, or CONTENT. CONTENT is also returned when nothing on this screen has focus.
     */
    public final ViewHolderModel focusedArea() {
        Collection tabs = ((Map) tabViews).values();
        if (tabs == null || !tabs.isEmpty()) {
            Iterator iterator = tabs.iterator();
            while (iterator.hasNext()) {
                if (((View) iterator.next()).hasFocus()) {
                    return ViewHolderModel.TABS;
                }
            }
        }
        View more = this.moreButton;
        if (more == null) {
            Intrinsics.throwUninitializedPropertyAccessException("more");
            throw null;
        }
        if (more.hasFocus()) {
            return ViewHolderModel.MORE;
        }
        View retry = this.retryButton;
        if (retry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("retry");
            throw null;
        }
        if (retry.hasFocus()) {
            return ViewHolderModel.RETRY;
        }
        return ViewHolderModel.CONTENT;
    }

    /**
     * Moves focus into the section's content. A failed, empty section focuses retry, and an empty
     * section that has not failed focuses nothing.
     */
    public final void focusContent() {
        ContentCategory failed = this.failedSection;
        MyListInventory state = this.state;
        ContentCategory section = state.section;
        View view = null;
        if (failed == section && state.items.isEmpty()) {
            View retry = this.retryButton;
            if (retry == null) {
                Intrinsics.throwUninitializedPropertyAccessException("retry");
                throw null;
            }
            retry.requestFocus();
            return;
        }
        if (!this.state.items.isEmpty()) {
            ContentCategory[] posterSections = new ContentCategory[2];
            ContentCategory movies = ContentCategory.MOVIES;
            int position = 0;
            posterSections[0] = movies;
            posterSections[1] = ContentCategory.SHOWS;
            boolean contains = ArraysKt.toSet(posterSections).contains(this.state.section);
            int found = -1;
            // For row-list sections the target is chosen the same way as in render: the saved
            // item's current index, otherwise the saved anchor clamped to the last row, otherwise
            // row 0.
            if (!contains) {
                ContentCategory current = this.state.section;
                MediaPosterRowState saved = (MediaPosterRowState) scrollStates.get(current);
                Iterable items = this.state.items;
                ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (ProgrammeItemType item : (Iterable<ProgrammeItemType>) items) {
                    keys.add(itemKey(item));
                }
                String selectedId = saved != null ? saved.selectedId : null;
                if (saved != null) {
                    position = saved.anchorPosition;
                }
                if (!keys.isEmpty()) {
                    int indexOf = keys.indexOf(selectedId);
                    Integer match = indexOf;
                    if (indexOf < 0) {
                        match = null;
                    }
                    if (match != null) {
                        found = match;
                    } else {
                        found = RangesKt.coerceAtMost(position, CollectionsKt.getLastIndex(keys));
                    }
                }
                RecyclerView list = this.rowList;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                // The scroll request only takes effect on a later layout pass, so the follow-up
                // runnable carrying the target index is posted to run after it.
                list.scrollToPosition(found);
                View list1 = this.rowList;
                if (list1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                list1.post(new DispatchRunnable6(this, found, 10));
                return;
            }
            PosterRow posters = this.posterGrid;
            if (posters == null) {
                Intrinsics.throwUninitializedPropertyAccessException("posters");
                throw null;
            }
            // In the poster grid the target is the index of the grid's selectedId, or poster 0
            // when that id is absent, since found stays -1.
            if (!posters.items.isEmpty()) {
                int index = 0;
                for (CatalogItem entry : (List<CatalogItem>) posters.items) {
                    if (Intrinsics.areEqual(entry.getId(), posters.selectedId)) {
                        found = index;
                        break;
                    }
                    index++;
                }
                Integer match = found;
                if (found < 0) {
                    match = null;
                }
                if (match != null) {
                    position = match;
                }
                // A poster that is already bound takes focus at once. Otherwise the grid scrolls
                // to it, and the runnable waits for the next pre-draw, when the view for that
                // position exists.
                RecyclerView.ViewHolder holder = posters.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    view = holder.itemView;
                }
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                posters.scrollToPosition(position);
                OneShotPreDrawListener.add(posters, new DispatchRunnable6(posters, position, 9));
            }
        }
    }
}
