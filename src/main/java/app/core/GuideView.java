/*
 * Builds a phone-style channel guide as a vertical stack: a header with a playlist title chip and
 * search and sort buttons, a search field that starts hidden, a horizontal strip of group chips, a
 * load-status view, and a pull-to-refresh area that holds the channel list, an empty-state panel
 * and a fast-scroll bar. Each new GuideState arrives through setNavigationListener, which keeps it
 * in the state field, updates the title, rebuilds the chips when groups or browse settings
 * changed, and gives the visible channels to the adapter. updateRow fills one row from that stored
 * state, and refreshVisibleRows runs it again for every row on screen. The logo loader gets
 * refreshVisibleRows as its callback, is shut down on close, detach and dismiss, and dismiss
 * replaces it with a fresh one. setCallbacks applies sizes from ScreenMetrics again, and the
 * constructor also calls it once at the end.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import bg.orbit.tv.R;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Implements the PlayerOverlay contract for the guide; the view fields are created once in the
 * constructor and styled again by setCallbacks, while state and focusedRow follow the latest
 * GuideState.
 */
public final class GuideView extends LinearLayout implements PlayerOverlay {
    /**
     * Null until the first setNavigationListener call; showGroupSheet and updateRow return early
     * while it is null, and getPlayer reports zero rows.
     */
    public GuideState state;
    /**
     * Copied from each incoming GuideState and reported through getPlayer; nothing in this view
     * changes it.
     */
    public int focusedRow;
    /**
     * True while the search box is shown; only toggleSearch flips it, and reset only ever opens
     * it.
     */
    public boolean searchOpen;
    public final ChannelGuideView callbacks;
    /**
     * Replaced by setCallbacks; it drives the text scale, horizontal margins, button sizes and the
     * title's maximum width.
     */
    public ScreenMetrics metrics;
    public final LinearLayout headerBar;
    public final ActionButton groupsBtn;
    public final EditText searchInput;
    public final ClearableSearchField searchBox;
    /**
     * Holds the group chips inside a horizontal scroller; buildGroupChips empties and refills it
     * on each call.
     */
    public final LinearLayout searchRow;
    public final LinearLayoutManager layoutManager;
    public final RecyclerView recyclerView;
    public final FastScrollBar fastScroll;
    public final LinearLayout emptyView;
    public final TextView emptyText;
    public final ActionButton openChannelsBtn;
    public final ActionButton clearQueryBtn;
    public final ChannelLoadView loadView;
    /**
     * Not final because dismiss replaces the resolver and the loader together, so rows bound after
     * that use the new pair.
     */
    public ChannelLogoResolver logoResolver;
    public BitmapLoader logoLoader;
    /**
     * Adapter whose items list refreshVisibleRows reads by position; setNavigationListener feeds
     * it the visible channels.
     */
    public final ChannelAdapter channelRow;

    public GuideView(Context context, ChannelGuideView cb, ScreenMetrics metrics) {
        super(context);
        this.callbacks = cb;
        this.metrics = metrics;
        this.headerBar = DeviceUtils.createHorizontalLayout(context);
        // The title chip gets its text from the source name in setNavigationListener; one line
        // with an end ellipsis keeps a long name from pushing the search and sort buttons out of
        // the header, and setCallbacks also caps its width.
        ActionButton title = DeviceUtils.createChip(context, "", 0, new DispatchAction(this, 0));
        title.setTag("phone:playlist");
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(DeviceUtils.dpToPx(context, 4), 0, DeviceUtils.dpToPx(context, 8), 0);
        this.groupsBtn = title;
        String searchLabel = context.getString(2131756035);
        View searchBtn = DeviceUtils.createSymbolButtonWithLabel(context, IconSymbol.SEARCH, searchLabel, new DispatchAction(this, 3));
        searchBtn.setTag("phone:search");
        String sortLabel = context.getString(2131755487);
        View sortBtn = DeviceUtils.createSymbolButtonWithLabel(context, IconSymbol.SORT, sortLabel, new DispatchAction(this, 4));
        sortBtn.setTag("phone:sort");
        this.searchInput = new EditText(context);
        ClearableSearchField box = new ClearableSearchField(context, this.searchInput);
        box.setTag("phone:searchBox");
        // Hidden until toggleSearch opens it; its margins are set again in setCallbacks.
        box.setVisibility(View.GONE);
        this.searchBox = box;
        HorizontalScrollView chipScroll = new HorizontalScrollView(context);
        chipScroll.setTag("phone:chips");
        chipScroll.setHorizontalScrollBarEnabled(false);
        this.searchRow = DeviceUtils.createHorizontalLayout(context);
        this.layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.recyclerView = new RecyclerView(context);
        FastScrollBar bar = new FastScrollBar(context, this.recyclerView);
        bar.setTag("phone:fastScroll");
        this.fastScroll = bar;
        PullToRefreshLayout content = new PullToRefreshLayout(context, new DispatchAction(this, 5));
        FrameLayout frameLayout = new FrameLayout(context);
        this.emptyView = DeviceUtils.createVerticalLayout(context);
        this.emptyText = DeviceUtils.createTextViewFromResource(context, 2131755442, 15.0F, ThemeDrawables.currentPalette.muted);
        ActionButton openChannels = DeviceUtils.createDefaultChipFromResource(2131755419, context, new DispatchAction(this, 6));
        openChannels.setTag("phone:openChannels");
        this.openChannelsBtn = openChannels;
        this.clearQueryBtn = DeviceUtils.createDefaultChipFromResource(2131755476, context, new DispatchAction(this, 7));
        // Reference to the callbacks' onRetryChannels, so a retry in the load view is passed
        // straight to the owning guide.
        DispatchLambda0 retry = new DispatchLambda0(0, cb, ChannelGuideView.class, "onRetryChannels", "onRetryChannels()V", 0, 0, 1);
        this.loadView = new ChannelLoadView(context, retry, true);
        this.logoResolver = new ChannelLogoResolver(context);
        DispatchLambda dispatchLambda = new DispatchLambda(1, this.logoResolver, ChannelLogoResolver.class, "bytes", "bytes(Ljava/lang/String;)[B", 0, 0, 8);
        MemoryCache backend;
        // The backend is shared and created once from the application context
        synchronized (MemoryCache.lock) {
            // The lock makes check-and-create a single step, so only the first caller that finds
            // no instance builds the cache; later GuideViews and dismiss reuse the same one.
            backend = MemoryCache.instance;
            if (backend == null) {
                Context applicationContext = context.getApplicationContext();
                backend = CacheFactory.create(applicationContext);
                MemoryCache.instance = backend;
            }
        }
        // The loader reads logo bytes through the resolver's bytes method, draws on the shared
        // cache, and is given refreshVisibleRows as its callback.
        this.logoLoader = BitmapLoader.create(160, dispatchLambda, backend, new DispatchLambda0(1, this, GuideView.class, "refreshVisibleRows", "refreshVisibleRows()V", 0, 0, 2));
        // The adapter receives references to this view's prepareRow and bindRow methods, so row
        // creation and binding are done here.
        DispatchLambda prepareRef = new DispatchLambda(1, this, GuideView.class, "prepareRow", "prepareRow(Lbg/orbit/tv/ui/GuideRowView;)V", 0, 0, 7);
        GuideRowBinder bindRef = new GuideRowBinder(3, this, GuideView.class, "bindRow", "bindRow(Lbg/orbit/tv/ui/GuideRowView;Lbg/orbit/core/Channel;I)V",
                0, 0, 3);
        this.channelRow = new ChannelAdapter(context, prepareRef, bindRef, null, 24);
        LinearLayout inlineRow = this.headerBar;
        EditText editText = this.searchInput;
        RecyclerView recyclerView = this.recyclerView;
        LinearLayout linearLayout = this.emptyView;
        // Children are added top to bottom: header, search box, chip strip, load view, then the
        // content area, which takes the remaining height.
        this.setOrientation(LinearLayout.VERTICAL);
        this.setTag("phone:guide");
        this.setBackgroundColor(ThemeDrawables.currentPalette.background);
        Context viewContext = this.getContext();
        inlineRow.setGravity(Gravity.CENTER_VERTICAL);
        inlineRow.addView(this.groupsBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A zero-width spacer with weight 1 takes the free space, pushing the search and sort
        // buttons to the end of the header.
        inlineRow.addView(new View(viewContext), new LinearLayout.LayoutParams(0, 1, 1.0F));
        inlineRow.addView(searchBtn, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(viewContext, this.metrics.buttonSize), DeviceUtils.dpToPx(viewContext, this.metrics.buttonSize)));
        inlineRow.addView(sortBtn, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(viewContext, this.metrics.buttonSize), DeviceUtils.dpToPx(viewContext, this.metrics.buttonSize)));
        this.addView(inlineRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(viewContext, 56)));
        editText.setHint(viewContext.getString(2131755481));
        // The content description repeats the hint, so screen readers name the field even after
        // text replaces the hint.
        editText.setContentDescription(editText.getHint());
        editText.setSingleLine(true);
        editText.setTextSize(15.0F);
        editText.setPadding(DeviceUtils.dpToPx(viewContext, 14), DeviceUtils.dpToPx(viewContext, 10), DeviceUtils.dpToPx(viewContext, 14), DeviceUtils.dpToPx(viewContext, 10));
        // The keyboard shows a search action.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(new TextWatcherAdapter(4, this));
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(viewContext, 48));
        searchParams.leftMargin = DeviceUtils.dpToPx(viewContext, this.metrics.horizontalMargin);
        searchParams.rightMargin = DeviceUtils.dpToPx(viewContext, this.metrics.horizontalMargin);
        searchParams.bottomMargin = DeviceUtils.dpToPx(viewContext, 8);
        this.addView(this.searchBox, searchParams);
        chipScroll.addView(this.searchRow);
        this.addView(chipScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(viewContext, 48)));
        this.addView(this.loadView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewContext = this.getContext();
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this.channelRow);
        // With no item animator, rows are redrawn in place when setItems runs on each state
        // update, with no change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setVerticalScrollBarEnabled(false);
        // Turning off clipping lets rows scroll under the end and bottom padding that setCallbacks
        // sets, so the last row can move above that padding.
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(new ScrollAction(5, this));
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(DeviceUtils.dpToPx(viewContext, 24), DeviceUtils.dpToPx(viewContext, 16), DeviceUtils.dpToPx(viewContext, 24), DeviceUtils.dpToPx(viewContext, 16));
        this.emptyText.setGravity(Gravity.CENTER);
        linearLayout.addView(this.emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams openParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        openParams.topMargin = DeviceUtils.dpToPx(viewContext, 16);
        linearLayout.addView(this.openChannelsBtn, openParams);
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clearParams.topMargin = DeviceUtils.dpToPx(viewContext, 8);
        linearLayout.addView(this.clearQueryBtn, clearParams);
        // The empty panel starts hidden; setNavigationListener shows it only when no channels are
        // visible.
        linearLayout.setVisibility(View.GONE);
        // Order in the frame sets stacking: the list at the bottom, the empty panel over it, and
        // the 28dp fast-scroll bar on top at the end edge.
        frameLayout.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(this.fastScroll, new FrameLayout.LayoutParams(DeviceUtils.dpToPx(viewContext, 28), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        content.setContent(frameLayout);
        // Zero height with weight 1 makes the refresh area fill whatever height the fixed rows
        // above leave.
        this.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        // Applies the metric-based sizes for the first time; state is still null, so no group
        // chips are built yet.
        this.setCallbacks(this.metrics);
    }

    /**
     * Ratio of the configured font size to DisplayDefaults.scale; when fontSize equals the scale
     * the result is 1.0 and a 14sp chip stays 14sp, and at 1.2 times the scale it becomes 16.8sp.
     */
    private final float getTextScale() {
        return this.metrics.fontSize / DisplayDefaults.scale;
    }

    /**
     * Opens a sheet with two action entries first, then one entry for each group; picking a group
     * runs a DeferredCall with that group's name. Does nothing before the first state arrives.
     */
    public final void showGroupSheet() {
        GuideState guideState = this.state;
        if (guideState == null) {
            return;
        }
        BrowseState browse = guideState.browse;
        String allLabel = this.getContext().getString(R.string.guide_all_playlists);
        Pair allItem = new Pair(allLabel, new DispatchAction(this, 1));
        String customLabel = this.getContext().getString(R.string.guide_custom_groups);
        List actions = CollectionsKt.listOf(new Pair[]{allItem, new Pair(customLabel, new DispatchAction(this, 2))});
        // Three fixed entries always lead the group list, whatever the panel holds.
        List fixedGroups = CollectionsKt.listOf(new String[]{"\u2605", "", "recent"});
        ArrayList panelGroups = new ArrayList<>();
        for (Object item : guideState.groupPanel) {
            String group = (String) item;
            // Fixed names and "custom" are dropped from the panel so none of them appears twice; a
            // panel of recent, News, custom, Sport adds only News and Sport after the three fixed
            // entries.
            if (!ArraysKt.toSet(new String[]{"\u2605", "", "recent", "custom"}).contains(group)) {
                panelGroups.add(item);
            }
        }
        ArrayList groups = (ArrayList) CollectionsKt.plus(fixedGroups, panelGroups);
        ArrayList groupItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
        int n = groups.size();
        for (int i = 0; i < n; ++i) {
            String name = (String) groups.get(i);
            String label = GroupLabels.getGroupLabel(this.getContext(), name);
            groupItems.add(new Pair(label, new DeferredCall(this, name, 0)));
        }
        Context context = this.getContext();
        // The sheet title is the name of the current source, or a generic channel-groups label
        // when the source has no name in the map.
        String title = guideState.sourceNames.get(browse.sourceId);
        if (title == null) {
            title = this.getContext().getString(R.string.guide_channel_groups);
        }
        ArrayList items = (ArrayList) CollectionsKt.plus(actions, groupItems);
        // The label of the selected group is passed along so the sheet can mark the current
        // choice.
        DeviceUtils.showSheet(context, title, items, null, 0, GroupLabels.getGroupLabel(this.getContext(), browse.selectedGroup()), "sheet:guide_channel_groups", null, null, null, null,
                null, null, 8140);
    }

    /**
     * Maps any view inside the list to its row's absolute adapter position. Returns null when the
     * view is not inside a list item, or when the position is negative, as with
     * RecyclerView.NO_POSITION (-1) for a holder that is not bound to a position.
     */
    public final Integer positionOf(View view) {
        RecyclerView list = this.recyclerView;
        View itemView = list.findContainingItemView(view);
        RecyclerView.ViewHolder holder;
        if (itemView == null) {
            holder = null;
        } else {
            holder = list.getChildViewHolder(itemView);
        }
        if (holder != null) {
            int position = holder.getAbsoluteAdapterPosition();
            if (position >= 0) {
                return position;
            }
        }
        return null;
    }

    /**
     * Chips come from NavTabs.tabIds followed by panel groups that are neither already in it nor
     * "custom". Up to eight are shown; with more, the first eight are kept and the overflow flag
     * is set. For example, ten groups with the tenth selected show the first seven plus the
     * selected one.
     */
    public final void buildGroupChips(GuideState guideState) {
        Context context = this.getContext();
        String selected = guideState.browse.selectedGroup();
        List panel = guideState.groupPanel;
        List fixedGroups = NavTabs.tabIds;
        ArrayList extraGroups = new ArrayList<>();
        Iterator iterator = panel.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            String group = (String) item;
            if (!fixedGroups.contains(group) && !"custom".equals(group)) {
                extraGroups.add(item);
            }
        }
        ArrayList allGroups = (ArrayList) CollectionsKt.plus(fixedGroups, extraGroups);
        GroupChips chips;
        if (allGroups.size() <= 8) {
            chips = new GroupChips(allGroups, false);
        } else {
            ArrayList shown = (ArrayList) CollectionsKt.toMutableList(CollectionsKt.take(allGroups, 8));
            // Keep the selected group visible by replacing the last chip
            if (allGroups.contains(selected) && !shown.contains(selected)) {
                shown.set(CollectionsKt.getLastIndex(shown), selected);
            }
            chips = new GroupChips(shown, true);
        }
        ViewGroup row = this.searchRow;
        // Clearing first keeps repeated calls, from state updates and from setCallbacks, from
        // stacking duplicate chips.
        row.removeAllViews();
        ArrayList tags = chips.tags;
        int size = tags.size();
        for (int i = 0; i < size; ++i) {
            String group = (String) tags.get(i);
            // The selected group gets the accent background and selected state; every chip is
            // tagged with its group id after the "phone:group:" prefix.
            ActionButton chip = DeviceUtils.createChip(context, GroupLabels.getGroupLabel(context, group), group.equals(selected) ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.surface, new DeferredCall(this, group, 1));
            chip.setTag("phone:group:".concat(group));
            chip.setTextSize(this.getTextScale() * 14.0F);
            chip.setMaxLines(1);
            chip.setEllipsize(TextUtils.TruncateAt.END);
            chip.setSelected(group.equals(selected));
            chip.setTextColor(ThemeDrawables.chipColors());
            chip.setPadding(DeviceUtils.dpToPx(context, 14), 0, DeviceUtils.dpToPx(context, 14), 0);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(context, 36));
            lp.setMarginStart(DeviceUtils.dpToPx(context, 8));
            row.addView(chip, lp);
        }
        // The trailing all-groups chip is added when chips overflowed or the panel has any groups;
        // only a short list with an empty panel leaves it out.
        if (!chips.overflow && panel.isEmpty()) {
            return;
        }
        String allLabel = context.getString(R.string.guide_channel_groups);
        ActionButton allChip = DeviceUtils.createChip(context, allLabel, ThemeDrawables.currentPalette.surface, new DispatchAction(this, 8));
        allChip.setTag("phone:group:all");
        allChip.setTextSize(this.getTextScale() * 14.0F);
        allChip.setPadding(DeviceUtils.dpToPx(context, 14), 0, DeviceUtils.dpToPx(context, 14), 0);
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(context, 36));
        lp.setMarginStart(DeviceUtils.dpToPx(context, 8));
        lp.setMarginEnd(DeviceUtils.dpToPx(context, 8));
        row.addView(allChip, lp);
    }

    /**
     * Rebinds only the row views now attached to the list, not every adapter item, by mapping each
     * child to its adapter position and passing the channel at that position to updateRow.
     */
    public final void refreshVisibleRows() {
        ViewGroup list = this.recyclerView;
        int n = list.getChildCount();
        for (int i = 0; i < n; ++i) {
            View child = list.getChildAt(i);
            ChannelRowView rowView = child instanceof ChannelRowView ? (ChannelRowView) child : null;
            if (rowView == null) continue;
            Integer position = this.positionOf(rowView);
            if (position == null) continue;
            int index = position;
            ChannelAdapter adapter = this.channelRow;
            // Positions at or past the adapter's item count are skipped, so the items lookup stays
            // in range if the list and the adapter differ in size.
            if (index < adapter.items.size()) {
                this.updateRow(rowView, (Channel) adapter.items.get(index));
            }
        }
    }

    /**
     * Flips searchOpen and sets the box to VISIBLE (0) when opening or GONE (8) when closing.
     * Opening focuses the input and asks for the keyboard; closing clears the text, notifies the
     * callbacks and hides the keyboard. Keyboard calls are skipped if the input method service is
     * not available.
     */
    public final void toggleSearch() {
        boolean wasOpen = this.searchOpen;
        this.searchOpen = !wasOpen;
        int n = !wasOpen ? 0 : 8;
        this.searchBox.setVisibility(n);
        InputMethodManager manager = null;
        EditText input = this.searchInput;
        if (this.searchOpen) {
            input.requestFocus();
            Object object = this.getContext().getSystemService("input_method");
            if (object instanceof InputMethodManager) {
                manager = (InputMethodManager) object;
            }
            if (manager != null) {
                manager.showSoftInput(input, 0);
            }
        } else {
            // setText fires the text watcher added in the constructor, before onSearchClosed is
            // called.
            input.setText("");
            this.callbacks.onSearchClosed();
            Object object = this.getContext().getSystemService("input_method");
            if (object instanceof InputMethodManager) {
                manager = (InputMethodManager) object;
            }
            if (manager != null) {
                manager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final boolean getController() {
        return false;
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final FocusPlace getFocus() {
        return null;
    }

    /**
     * Only shuts the loader down; unlike dismiss, it builds no replacement.
     */
    @Override
    public final void close() {
        this.logoLoader.shutdown();
    }

    /**
     * Only ChannelRow focus targets move the list, scrolling that row to the top; any other focus
     * place is ignored.
     */
    @Override
    public final void moveFocus(FocusPlace focus, boolean bl) {
        if (focus instanceof ChannelRow) {
            this.setPosition(((ChannelRow) focus).row);
        }
    }

    /**
     * Main entry for new state. The previous state is kept only to decide whether the chips need
     * rebuilding; everything else is applied on every call.
     */
    @Override
    public final void setNavigationListener(GuideState guideState) {
        List visible = guideState.visible;
        GuideState previous = this.state;
        this.state = guideState;
        this.focusedRow = guideState.focusedRow;
        ChannelLoadState channelLoadState = guideState.channelLoad;
        this.loadView.bind(channelLoadState);
        Map map = guideState.sourceNames;
        BrowseState browse = guideState.browse;
        String sourceId = browse.sourceId;
        String query = browse.query;
        // Title text is the name of the browsed source, or an all-playlists label when the map has
        // no name for it.
        String filter = (String) map.get(sourceId);
        if (filter == null) {
            filter = this.getContext().getString(R.string.guide_all_playlists);
        }
        ActionButton title = this.groupsBtn;
        title.setText(filter);
        title.setContentDescription(this.getContext().getString(R.string.guide_selected_playlist, title.getText()));
        // Chips are rebuilt for the first state, or when the group panel or browse settings differ
        // by equals; otherwise the existing chips stay.
        if (previous == null || !Objects.equals(previous.groupPanel, guideState.groupPanel) || !Objects.equals(previous.browse, browse)) {
            this.buildGroupChips(guideState);
        }
        EditText editText = this.searchInput;
        // While the field has focus the user is typing, so state does not overwrite the text and
        // reset the cursor; an equal query is also left alone.
        if (!editText.hasFocus() && !Objects.equals(editText.getText().toString(), query)) {
            editText.setText(query);
        }
        this.channelRow.setItems(visible);
        boolean empty = visible.isEmpty();
        boolean blankQuery = StringsKt.isBlank(query);
        GuideEmptyState guideEmptyState = guideState.getEmptyState();
        String message = CommonUtils2.resolveText(guideEmptyState, this.getContext());
        this.emptyText.setText(message);
        // The open-channels button appears only when nothing is visible, the query is blank,
        // channels exist and no load state is set, as when a group filter hides every loaded
        // channel.
        this.openChannelsBtn.setVisibility(empty && blankQuery && !guideState.channels.isEmpty() && channelLoadState == null ? View.VISIBLE : View.GONE);
        // Shown for any non-blank query; it sits in the empty panel, so it is seen only when the
        // list is empty.
        this.clearQueryBtn.setVisibility(!blankQuery ? View.VISIBLE : View.GONE);
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        View bar = this.fastScroll;
        bar.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Redraws the fast-scroll bar against the new item count.
        bar.invalidate();
        // Rows already on screen are bound again against the new state, updating favourites,
        // playing marks and programmes.
        this.refreshVisibleRows();
    }

    /**
     * Range of rows the controls may act on, or null while this view is not visible.
     */
    @Override
    public final IntRange getControls() {
        if (this.getVisibility() != View.VISIBLE) {
            return null;
        }
        LinearLayoutManager manager = this.layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        if (first < 0) {
            first = 0;
        }
        // With no items both positions are -1, so first becomes 0 and last is raised to 0, giving
        // 0..0. With rows 30 to 60 visible, the range is cut to 30..49.
        if (last < first) {
            last = first;
        }
        // No more than 20 rows from the first visible one
        int limit = first + 19;
        return new IntRange(first, last > limit ? limit : last);
    }

    /**
     * Pairs the first visible position (0 when none) with the top offset of the first attached
     * child (0 when none); these match the position and offset that scrollTo takes, so a saved
     * pair can restore the scroll.
     */
    @Override
    public final Pair getHeader() {
        int first = this.layoutManager.findFirstVisibleItemPosition();
        Integer position = first < 0 ? 0 : first;
        View firstChild = this.recyclerView.getChildAt(0);
        Integer top = firstChild != null ? firstChild.getTop() : 0;
        return new Pair(position, top);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void scrollTo(int rowPosition, int scrollPosition) {
        this.layoutManager.scrollToPositionWithOffset(rowPosition, scrollPosition);
    }

    @Override
    public final boolean isAnimating() {
        return false;
    }

    /**
     * Puts the row at the top of the list with no offset.
     */
    @Override
    public final void setPosition(int row) {
        this.layoutManager.scrollToPositionWithOffset(row, 0);
    }

    /**
     * Only opens search; calling it while search is open changes nothing.
     */
    @Override
    public final void reset() {
        if (!this.searchOpen) {
            this.toggleSearch();
        }
    }

    @Override
    public final void refresh() {
        this.refreshVisibleRows();
    }

    @Override
    public final Rect getBounds() {
        return null;
    }

    @Override
    public final boolean isGroupSelected(int n) {
        return false;
    }

    @Override
    public final void showInfo(String string, String string2, String string3, boolean bl) {
    }

    /**
     * Stops pending logo work before the view leaves the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        this.logoLoader.shutdown();
        super.onDetachedFromWindow();
    }

    /**
     * Moves this view down by top pixels when its parent uses FrameLayout params; an unchanged
     * margin skips setLayoutParams and the relayout it would cause.
     */
    @Override
    public final void setIndex(int top) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
        if (layoutParams2 != null && layoutParams2.topMargin != top) {
            layoutParams2.topMargin = top;
            this.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Opens the group sheet; it returns early if no state has arrived yet.
     */
    @Override
    public final void clearState() {
        this.showGroupSheet();
    }

    @Override
    public final void showError(String string) {
    }

    @Override
    public final IndexedActions getAdapter() {
        return new IndexedActions(2);
    }

    @Override
    public void setActive(boolean bl) {
    }

    @Override
    public void setEpgStatus(String string) {
    }

    @Override
    public void setGroupsOpen(boolean bl) {
    }

    /**
     * Hidden means GONE, so the guide takes no space, and getControls then returns null.
     */
    @Override
    public void setShown(boolean bl) {
        this.setVisibility(bl ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStatus(String string) {
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    /**
     * Reports the visible-row count and the focused row; with no state or no visible list the
     * count is 0.
     */
    @Override
    public final BrowserShape getPlayer() {
        GuideState guideState = this.state;
        List visible;
        int size;
        if (guideState != null && (visible = guideState.visible) != null) {
            size = visible.size();
        } else {
            size = 0;
        }
        return new BrowserShape(0, 0, false, 0, 0, size, this.focusedRow, 0);
    }

    /**
     * Applies metrics-driven sizes and theme colours again. The chip strip's start padding is 8dp
     * less than the header's, because each chip adds an 8dp start margin; with a 16dp margin the
     * strip gets 8dp, so the first chip starts at 16dp, in line with the title.
     */
    @Override
    public final void setCallbacks(ScreenMetrics metrics) {
        Context context = this.getContext();
        this.metrics = metrics;
        this.setBackgroundColor(ThemeDrawables.currentPalette.background);
        this.loadView.applyMetrics(metrics);
        int margin = metrics.horizontalMargin;
        int start = DeviceUtils.dpToPx(context, margin);
        int end = DeviceUtils.dpToPx(context, 4);
        this.headerBar.setPadding(start, 0, end, 0);
        int chipStart = start - DeviceUtils.dpToPx(context, 8);
        this.searchRow.setPadding(chipStart, 0, 0, 0);
        TextView title = this.groupsBtn;
        title.setTextSize(this.getTextScale() * 20.0F);
        title.setTextColor(ThemeDrawables.toggleColors());
        Drawable drawable = context.getDrawable(R.drawable.ic_chevron_down);
        LinearLayout.LayoutParams params = null;
        Drawable chevron;
        // mutate gives this chevron its own state, so the tint and bounds do not change other
        // users of the same drawable; if the drawable is missing, the title has no chevron.
        if (drawable != null && (chevron = drawable.mutate()) != null) {
            chevron.setTint(ThemeDrawables.currentPalette.muted);
            chevron.setBounds(0, 0, DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 20));
        } else {
            chevron = null;
        }
        title.setCompoundDrawables(null, null, chevron, null);
        title.setCompoundDrawablePadding(DeviceUtils.dpToPx(context, 6));
        // The title may use the screen width minus both margins, both header buttons and 24dp;
        // with a 16dp margin and 48dp buttons that is the width minus 152dp.
        title.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels
                - DeviceUtils.dpToPx(context, margin * 2 + metrics.buttonSize * 2 + 24));
        this.emptyText.setTextSize(this.getTextScale() * 15.0F);
        this.searchInput.setTextSize(this.getTextScale() * 16.0F);
        ViewGroup.LayoutParams layoutParams = this.searchBox.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) layoutParams;
        }
        // The search box sits in this LinearLayout, so its params are normally LinearLayout
        // params; the new margins take effect with the requestLayout at the end.
        if (params != null) {
            params.leftMargin = start;
            params.rightMargin = start;
        }
        int paddingEnd = DeviceUtils.dpToPx(context, 4);
        int paddingBottom = DeviceUtils.dpToPx(context, 8);
        // End and bottom padding leave room at the list edges; since clipping is off, rows can
        // still scroll into it.
        this.recyclerView.setPaddingRelative(0, 0, paddingEnd, paddingBottom);
        GuideState guideState = this.state;
        // Chips are rebuilt so their text size follows the new text scale.
        if (guideState != null) {
            this.buildGroupChips(guideState);
        }
        this.refreshVisibleRows();
        this.requestLayout();
    }

    @Override
    public final void pause() {
    }

    /**
     * Replaces the logo pipeline: the old loader is shut down, a new resolver and loader are built
     * on the shared cache, and the rows on screen are rebound so their logos are requested through
     * the new loader.
     */
    @Override
    public final void dismiss() {
        this.logoLoader.shutdown();
        Context context = this.getContext();
        ChannelLogoResolver resolver = this.logoResolver = new ChannelLogoResolver(context);
        DispatchLambda dispatchLambda = new DispatchLambda(1, resolver, ChannelLogoResolver.class, "bytes", "bytes(Ljava/lang/String;)[B", 0, 0, 9);
        Context context1 = this.getContext();
        MemoryCache backend;
        synchronized (MemoryCache.lock) {
            backend = MemoryCache.instance;
            if (backend == null) {
                Context applicationContext = context1.getApplicationContext();
                backend = CacheFactory.create(applicationContext);
                MemoryCache.instance = backend;
            }
        }
        this.logoLoader = BitmapLoader.create(160, dispatchLambda, backend, new DispatchLambda0(1, this, GuideView.class, "refreshVisibleRows", "refreshVisibleRows()V", 0, 0, 2));
        this.refreshVisibleRows();
    }

    @Override
    public final void toggleVisibility() {
    }

    /**
     * Binds one row from the stored state. Does nothing before the first state arrives, so rows
     * bound earlier keep their old content until refreshVisibleRows runs.
     */
    public final void updateRow(ChannelRowView channelRowView, Channel channel) {
        GuideState guideState = this.state;
        if (guideState == null) {
            return;
        }
        float textScale = this.getTextScale();
        channelRowView.setTextScale(textScale);
        // The row is set to the touch, compact, single-line, non-grid layout each time, since a
        // recycled row may have been set up differently.
        channelRowView.setTouchLayout(true);
        channelRowView.setTouchColumns(false);
        channelRowView.setTouchCompact(true);
        channelRowView.setTwoLines(false);
        channelRowView.setGrid(false);
        Context context = channelRowView.getContext();
        // Height is 72dp times the larger of 1 and fontScale times textScale, cut to an int before
        // the dp conversion; fontScale 1.3 at scale 1.0 gives 93dp, and fontScale 0.85 stays at
        // 72dp.
        int rowHeight = DeviceUtils.dpToPx(context,
                (int) (Math.max(1.0F, channelRowView.getContext().getResources().getConfiguration().fontScale * textScale) * 72));
        ViewGroup.LayoutParams layoutParams = channelRowView.getLayoutParams();
        // New params are set only when the height changes, so binding a row at the same size does
        // not trigger another layout.
        if (layoutParams == null || layoutParams.height != rowHeight) {
            ViewGroup.LayoutParams layoutParams2 = channelRowView.getLayoutParams();
            ViewGroup.MarginLayoutParams rowParams;
            if (layoutParams2 instanceof RecyclerView.LayoutParams) {
                rowParams = (RecyclerView.LayoutParams) layoutParams2;
            } else {
                rowParams = null;
            }
            // Rows without RecyclerView params get full-width params at the computed height.
            if (rowParams == null) {
                rowParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            }
            rowParams.height = rowHeight;
            channelRowView.setLayoutParams(rowParams);
        }
        channelRowView.setChannel(channel);
        String value = "";
        channelRowView.setProviderName("");
        ServerType kind = guideState.sourceKinds.get(channel.getSourceId());
        // A source with no recorded kind is treated as M3U.
        channelRowView.setSourceKind(kind == null ? ServerType.M3U : kind);
        boolean locked = guideState.lockedChannels.contains(channel.getId());
        List programmes = EmptyList.INSTANCE;
        // A locked channel gets an empty programme list, so no schedule or current title is shown
        // for it; an unlocked channel with no entry for its EPG id gets an empty list as well.
        if (!locked) {
            List list = (List) guideState.programmes.get(channel.getEpgId());
            if (list != null) {
                programmes = list;
            }
        }
        channelRowView.setProgrammes(programmes);
        BitmapLoader loader = this.logoLoader;
        // Logo lookup goes through the current loader with the channel's key and the resolver's
        // candidates; after dismiss, this is the replacement pair.
        channelRowView.setLogo(BitmapLoader.load(loader, ChannelLogoResolver.channelLogoKey(channel), this.logoResolver.logoLookupCandidates(channel), null, 4));
        channelRowView.setNumber(guideState.index.numberOf(channel.getId()));
        channelRowView.setFavorite(guideState.favorites.contains(channel.getId()));
        channelRowView.setPlaying(Objects.equals(channel.getId(), guideState.playingId));
        channelRowView.setActive(false);
        // Cursor and window start are both set to the current time, so the row shows its schedule
        // from now on.
        channelRowView.setCursor(System.currentTimeMillis());
        channelRowView.setWindowStart(channelRowView.getCursor());
        Context rowContext = channelRowView.getContext();
        String name = channel.getName();
        String sourceName = guideState.sourceNames.get(channel.getSourceId());
        if (sourceName != null) {
            value = sourceName;
        }
        // Finds the programme airing at the cursor; if there is none, or it has no title, the
        // no-programme text is used instead. Locked channels always take this path.
        Programme current = Schedules.findAt(channelRowView.getCursor(), channelRowView.programmes);
        String emptyText;
        if (current == null || (emptyText = current.getTitle()) == null) {
            emptyText = channelRowView.getContext().getString(R.string.guide_no_programme);
        }
        // The spoken description joins the channel name, its source name (empty when unknown) and
        // the current programme title.
        channelRowView.setContentDescription(rowContext.getString(R.string.player_channel_description, name, value, emptyText));
        channelRowView.invalidate();
    }
}
