/*
 * Builds and drives a channel overlay: a vertical panel with a scrolling bar of group chips, a
 * search field and a RecyclerView of channel rows fed by a ChannelAdapter. pause() is the refresh
 * point. It snapshots a GuideState from the controller's guide, picks SHEET or RAIL placement,
 * rebuilds the tabs and the filtered list, rebinds visible rows and scrolls to the playing
 * channel. The state, query and placement fields it stores are what filterChannels and
 * bindChannelRow read later. reportVisibleRange asks the activity for guide data on rows in view
 * and uses the guide's lastChannelKey to skip repeated requests.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class ChannelPanel implements OverlayView {

    public final MainActivity activity;
    public final ChannelPanelLink controller;
    public final LinearLayout panel;
    public final LinearLayout groupBar;
    public final HorizontalScrollView groupScroll;
    public final LinearLayoutManager layoutManager;
    public final RecyclerView recycler;
    public final EditText searchField;
    public final ClearableSearchField searchBox;
    public final ChannelAdapter adapter;
    /**
     * Memo for filterChannels. primary holds the last trimmed query, secondary the list instance
     * it was applied to and tertiary the filtered result. It starts with an empty query and an
     * empty list.
     */
    public final TaggedHolder filterCache;

    /**
     * Snapshot stored by pause. It is null until the first pause, and bindChannelRow and
     * reportVisibleRange do nothing while it is null.
     */
    public GuideState state;
    /**
     * Raw search text. filterChannels trims it, and pause clears it whenever placement is not
     * SHEET.
     */
    public String query = "";
    @NonNull
    public PanelMode placement = PanelMode.RAIL;

    public ChannelPanel(@NonNull MainActivity activity, @NonNull ChannelPanelLink controller) {
        this.activity = activity;
        this.controller = controller;

        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recycler = new RecyclerView(activity);
        panel = DeviceUtils.createVerticalLayout(activity);
        groupBar = DeviceUtils.createHorizontalLayout(activity);
        groupScroll = new HorizontalScrollView(activity);
        searchField = new EditText(activity);
        searchBox = new ClearableSearchField(activity, searchField);
        TaggedHolder filterCache = new TaggedHolder(8);
        filterCache.primary = "";
        filterCache.tertiary = EmptyList.INSTANCE;
        this.filterCache = filterCache;

        ActionDispatcher2 channelRowPrepare = new ActionDispatcher2(1, ChannelPanel.this, ChannelPanel.class, "prepareRow", "prepareRow(Lbg/orbit/tv/ui/GuideRowView;)V", 0, 0, 10);
        SwitchLambda channelRowBinder = new SwitchLambda(3, ChannelPanel.this, ChannelPanel.class, "bindRow", "bindRow(Lbg/orbit/tv/ui/GuideRowView;Lbg/orbit/core/Channel;I)V", 0, 0, 1);
        DispatchFunction3 channelKeyDispatch = new DispatchFunction3(23);
        // Programme clicks are wired to the controller only for touch input; otherwise the adapter
        // gets null for that handler.
        ActionDispatcher2 programmeClick = ViewHelper.currentUiLayout(activity).input == InputMode.TOUCH
                ? new ActionDispatcher2(1, controller, ChannelPanelLink.class, "openProgramme", "openProgramme(Lbg/orbit/core/Channel;)V", 0, 0, 11)
                : null;
        adapter = new ChannelAdapter(activity, channelRowPrepare, channelRowBinder, channelKeyDispatch, programmeClick);

        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        // Without an item animator, list resubmits in pause change rows in place without
        // animation.
        recycler.setItemAnimator(null);
        recycler.setVerticalScrollBarEnabled(false);
        recycler.addOnScrollListener(new ScrollAction(0, ChannelPanel.this));
        recycler.setPaddingRelative(
                DeviceUtils.dpToPx(activity, 8), DeviceUtils.dpToPx(activity, 8),
                DeviceUtils.dpToPx(activity, 8), DeviceUtils.dpToPx(activity, 16)
        );
        // Rows scroll through the padding, so the 16dp bottom padding shows as space after the
        // last row rather than a clipped band.
        recycler.setClipToPadding(false);
        recycler.setFocusable(true);
        // The recycler itself takes focus only when no row inside it accepts focus.
        recycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        panel.setBackgroundColor(ThemeDrawables.currentPalette.panelBackground);
        panel.setTag("channels:panel");
        groupScroll.setHorizontalScrollBarEnabled(false);
        groupScroll.addView(groupBar);

        searchField.setHint(searchField.getContext().getString(R.string.guide_search_field_hint));
        searchField.setContentDescription(searchField.getHint());
        searchField.setSingleLine(true);
        searchField.setTextSize(16f);
        Context searchFieldContext = searchField.getContext();
        int px = DeviceUtils.dpToPx(searchFieldContext, 12);
        Context context = searchField.getContext();
        searchField.setPadding(px, DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(searchField.getContext(), 12), DeviceUtils.dpToPx(searchField.getContext(), 8));
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.addTextChangedListener(new TextWatcherAdapter(1, ChannelPanel.this));
        searchBox.setTag("channels:search");

        panel.addView(groupScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 56)));
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 48));
        searchParams.leftMargin = DeviceUtils.dpToPx(activity, 8);
        searchParams.rightMargin = DeviceUtils.dpToPx(activity, 8);
        searchParams.bottomMargin = DeviceUtils.dpToPx(activity, 8);
        panel.addView(searchBox, searchParams);
        // Height 0 with weight 1 gives the list all height left after the 56dp group bar and the
        // 48dp search box with its margins.
        panel.addView(recycler, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Clearing lastChannelKey makes the next reportVisibleRange request guide data even when the
     * same channels are in view.
     */
    @Override
    public final void show() {
        ChannelGuideView guide = controller.guide;
        guide.lastChannelKey = "";
        guide.mainActivity.refreshGuide();
    }

    @Override
    public final void hide() {
    }

    @NonNull
    @Override
    public final FrameLayout.LayoutParams createLayoutParams(@NonNull Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The sheet spans the full width and full screen height, anchored at the bottom.
        if (resolvePlacement() == PanelMode.SHEET) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (metrics.heightPixels * 1.0f), Gravity.BOTTOM);
        }
        // The rail is 40% of the screen width, raised to at least 320dp and capped at the screen
        // width. At density 2, a 1920px screen gives 768px, while a 1000px screen gives 400px,
        // raised to 640px.
        int minWidth = (int) (metrics.density * 320);
        int minWidth2 = (int) (metrics.widthPixels * 0.4f);
        if (minWidth2 < minWidth) {
            minWidth2 = minWidth;
        }
        if (minWidth2 > metrics.widthPixels) {
            minWidth2 = metrics.widthPixels;
        }
        return new FrameLayout.LayoutParams(minWidth2, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
    }

    @Override
    public final void resume() {
        reportVisibleRange();
    }

    @Override
    public final void pause() {
        // One snapshot is taken first so every later step, including row rebinding, sees the same
        // state.
        GuideState next = controller.guide.filterState();
        state = next;
        // resolvePlacement also stores placement, which filterChannels and bindChannelRow below
        // depend on.
        boolean sheet = resolvePlacement() == PanelMode.SHEET;
        // Outside SHEET the search box is hidden, so leftover text is cleared; filterChannels
        // would ignore it there anyway.
        if (!sheet && query.length() > 0) {
            query = "";
            searchField.setText("");
        }
        groupScroll.setVisibility(sheet ? View.VISIBLE : View.GONE);
        searchBox.setVisibility(sheet ? View.VISIBLE : View.GONE);
        panel.setPaddingRelative(0, DeviceUtils.dpToPx(activity, sheet ? 12 : 16), 0, 0);
        if (sheet) {
            rebuildGroupTabs(next);
        }

        // filterChannels is called again below, and its cache returns the same filtered list while
        // the visible list and query are unchanged.
        adapter.submitList(filterChannels(next));
        int childCount = recycler.getChildCount();
        // Rebinds each row already on screen against the new state, matching it to its channel by
        // adapter position. Holders of other types and rows without a position are skipped.
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder viewHolder = recycler.getChildViewHolder(recycler.getChildAt(i));
            ChannelRowHolder channelRowHolder = viewHolder instanceof ChannelRowHolder ? (ChannelRowHolder) viewHolder : null;
            ChannelRowView row = channelRowHolder != null ? channelRowHolder.row : null;
            if (row != null) {
                Integer position = findAdapterPosition(row);
                if (position != null) {
                    Channel channel = CollectionsKt.getOrNull(filterChannels(next), position);
                    if (channel != null) {
                        bindChannelRow(row, channel);
                    }
                }
            }
        }

        // Position of the playing channel, or -1 when it is not in the list
        Iterator iter = filterChannels(next).iterator();
        int index = 0;
        while (true) {
            if (!iter.hasNext()) {
                index = -1;
                break;
            } else {
                if (Objects.equals(((Channel) iter.next()).getId(), next.playingId)) {
                    break;
                }
                index++;
            }
        }

        // A missing playing channel scrolls to the top. For example, playing at index 7 scrolls to
        // 7, and absent scrolls to 0.
        int index2 = index < 0 ? 0 : index;
        recycler.scrollToPosition(index2);
        // A follow-up receiving the same index runs once the recycler has been laid out.
        ViewUtils.runWhenLaidOut(recycler, new DispatchRunnable6(ChannelPanel.this, index2, 3));
    }

    @Override
    public final boolean onKeyEvent(@NonNull KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @NonNull
    @Override
    public final String getId() {
        return "channels";
    }

    @NonNull
    @Override
    public final View getView() {
        return panel;
    }

    /**
     * Same reset as show: the next visible-range report requests guide data again and the guide
     * refreshes.
     */
    @Override
    public final void dismiss() {
        ChannelGuideView guide = controller.guide;
        guide.lastChannelKey = "";
        guide.mainActivity.refreshGuide();
    }

    @Override
    public final void attach(Context context) {
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isDismissable() {
        return true;
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    @Override
    public final BackResult getScreen() {
        return BackResult.POP;
    }

    @Override
    public final void release() {
        pause();
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void setData(Object savedState) {
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    /**
     * Fills one row from the stored state; before the first pause it returns without touching the
     * row.
     */
    public final void bindChannelRow(@NonNull ChannelRowView row, @NonNull Channel target) {
        GuideState guideState = state;
        if (guideState == null) {
            return;
        }
        Set<String> set = guideState.lockedChannels;
        Map<String, String> map = guideState.sourceNames;
        ScreenMetrics uiLayout = ViewHelper.currentUiLayout(activity);

        boolean sheet = placement == PanelMode.SHEET;
        row.setTouchLayout(sheet);
        row.setTouchColumns(uiLayout.widthClass != WindowSizeClass.COMPACT);

        Context rowContext = row.getContext();
        // Height is 88dp in SHEET and 76dp in RAIL, scaled by uiScale and truncated to whole dp
        // before conversion. For example, 88 × 1.1 = 96.8 gives 96dp.
        int heightDp = sheet ? 88 : 76;
        int rowHeight = DeviceUtils.dpToPx(rowContext, (int) (heightDp * uiLayout.uiScale));

        GridLayoutParams gridLayoutParams;
        View containingItemView = recycler.findContainingItemView(row);
        RecyclerView.ViewHolder childViewHolder = containingItemView == null ? null : recycler.getChildViewHolder(containingItemView);
        ChannelRowHolder channelRowHolder = childViewHolder instanceof ChannelRowHolder ? (ChannelRowHolder) childViewHolder : null;
        // Size the holder's item view when the row sits in a container, else the row itself
        View view = (channelRowHolder != null ? channelRowHolder.container : null) != null ? channelRowHolder.itemView : row;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params are replaced only when the height differs, and existing GridLayoutParams
        // are reused so their other settings stay.
        if (layoutParams == null || layoutParams.height != rowHeight) {
            ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
            GridLayoutParams existing;
            if (layoutParams2 instanceof GridLayoutParams) {
                existing = (GridLayoutParams) layoutParams2;
            } else {
                existing = null;
            }
            gridLayoutParams = existing != null ? existing : new GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            gridLayoutParams.height = rowHeight;
            view.setLayoutParams(gridLayoutParams);
        }

        row.setChannel(target);
        // A missing provider name becomes empty. In SHEET with a single source the name is
        // blanked, since every row would repeat it.
        String str = map.get(target.getSourceId());
        if (str == null) {
            str = "";
        }
        row.setProviderName(str);
        if (sheet && map.size() == 1) {
            row.setProviderName("");
        }
        ServerType serverType = guideState.sourceKinds.get(target.getSourceId());
        // A channel with no recorded source kind is shown as M3U.
        row.setSourceKind(serverType == null ? ServerType.M3U : serverType);
        // Locked channels get an empty programme list, so no schedule appears in the row or its
        // description.
        boolean locked = set.contains(target.getId());
        List programmes = EmptyList.INSTANCE;
        if (!locked) {
            List scheduled = (List) guideState.programmes.get(target.getEpgId());
            if (scheduled != null) {
                programmes = scheduled;
            }
        }
        row.setProgrammes(programmes);
        row.setNumber(guideState.index.indexOf(target.getId()));
        row.setFavorite(guideState.favorites.contains(target.getId()));
        row.setPlaying(Objects.equals(target.getId(), guideState.playingId));
        row.setActive(row.hasFocus());
        row.setGrid(false);
        row.setTwoLines(false);
        row.setCursor(System.currentTimeMillis());
        // The cursor and the window start both take the same current time.
        row.setWindowStart(row.getCursor());
        Context context2 = row.getContext();
        String name = target.getName();
        String providerName = row.getProviderName();
        // The spoken description names the programme airing at the cursor, or the
        // unknown-programme string when none matches.
        Programme active = HttpUtils.findActiveSchedule(row.getCursor(), row.programmes);
        String title = active == null ? null : active.getTitle();
        if (title == null) {
            title = row.getContext().getString(R.string.player_programme_unknown);
        }
        row.setContentDescription(context2.getString(R.string.player_channel_description, name, providerName, title));
        // Programme rows also get the lock flag and a redraw of their schedule at the current
        // time.
        if (row instanceof ProgrammeView) {
            ProgrammeView programmeRow = (ProgrammeView) row;
            programmeRow.setLocked(set.contains(target.getId()));
            programmeRow.refresh(System.currentTimeMillis());
        }
        row.invalidate();
    }

    public final void reportVisibleRange() {
        GuideState guideState = state;
        if (guideState == null) {
            return;
        }
        List<Channel> channels = filterChannels(guideState);
        if (channels == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = layoutManager;
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        // A negative first position (nothing visible) becomes 0, last never precedes first, and
        // the span is capped at 20 positions. For example, visible rows 5..40 request 5..24;
        // positions past the list end are dropped by getOrNull.
        if (first < 0) {
            first = 0;
        }
        if (last < first) {
            last = first;
        }
        // At most 20 rows are requested at a time
        int i = first + 19;
        if (last > i) {
            last = i;
        }
        IntRange intRange = new IntRange(first, last);
        ArrayList<Channel> visible = new ArrayList<>();
        Iterator iter = intRange.iterator();
        while (true) {
            kotlin.collections.IntIterator intRangeIterator = (kotlin.collections.IntIterator) iter;
            if (!intRangeIterator.hasNext()) {
                break;
            }
            Channel channel = CollectionsKt.getOrNull(channels, intRangeIterator.nextInt());
            if (channel != null) {
                visible.add(channel);
            }
        }
        // The joined channel text is the request key. If it matches lastChannelKey, or nothing is
        // visible, no request is sent, so scrolling that keeps the same rows in view costs
        // nothing.
        String str = CollectionsKt.joinToString(visible, ", ", "", "", -1, "...", new MappingFunction(24));
        ChannelGuideView channelGuideView = controller.guide;
        if (!Objects.equals(str, channelGuideView.lastChannelKey) && !visible.isEmpty()) {
            channelGuideView.lastChannelKey = str;
            long currentTimeMillis = System.currentTimeMillis();
            // Guide data for the next two hours
            channelGuideView.mainActivity.loadEpgChannels(visible, new GuideTimeSpan(currentTimeMillis, 7200000L + currentTimeMillis), false);
        }
    }

    @NonNull
    public final PanelMode resolvePlacement() {
        MainActivity host = activity;
        ScreenMetrics type = ViewHelper.currentUiLayout(host);
        ScreenMetrics screen = ViewHelper.currentUiLayout(host);
        boolean useSheet = type.input == InputMode.TOUCH && screen.sheetCapable;
        PanelMode resolved = useSheet ? PanelMode.SHEET : PanelMode.RAIL;
        placement = resolved;
        return resolved;
    }

    @Nullable
    public final Integer findAdapterPosition(@NonNull View view) {
        View containingItemView = recycler.findContainingItemView(view);
        RecyclerView.ViewHolder childViewHolder = containingItemView == null ? null : recycler.getChildViewHolder(containingItemView);
        if (childViewHolder != null) {
            int i = childViewHolder.getBindingAdapterPosition();
            if (i >= 0) {
                return i;
            }
        }
        return null;
    }

    /**
     * Recreates one chip per group in mergePanelOrder order. The chip equal to
     * browse.selectedGroup gets the selectedChip colour and selected state, the others colour 0,
     * and each chip's click carries its own group string.
     */
    public final void rebuildGroupTabs(@NonNull GuideState guideState) {
        String selectedGroup = guideState.browse.selectedGroup();
        groupBar.removeAllViews();
        for (String group : (List<String>) GroupLabels.mergePanelOrder(guideState.groupPanel)) {
            ActionButton createChip = DeviceUtils.createChip(activity, GroupLabels.getGroupLabel(activity, group), group.equals(selectedGroup) ? ThemeDrawables.currentPalette.selectedChip : 0, new DispatchTask6(14, ChannelPanel.this, group));
            createChip.setTag("channels:group:".concat(group));
            createChip.setTextSize(14f);
            createChip.setMaxLines(1);
            createChip.setEllipsize(TextUtils.TruncateAt.END);
            createChip.setGravity(Gravity.CENTER);
            createChip.setSelected(group.equals(selectedGroup));
            createChip.setPadding(DeviceUtils.dpToPx(activity, 14), 0, DeviceUtils.dpToPx(activity, 14), 0);
            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(activity, 44));
            chipParams.setMarginStart(DeviceUtils.dpToPx(activity, 8));
            groupBar.addView(createChip, chipParams);
        }
    }

    @NonNull
    public final List<Channel> filterChannels(@NonNull GuideState guideState) {
        List<Channel> allowedChannels = guideState.visible;
        String currentQuery = query;
        PanelMode currentPlacement = placement;
        TaggedHolder cache = filterCache;

        // The search query only applies in the sheet layout
        String nextQuery = currentPlacement == PanelMode.SHEET
                ? StringsKt.trim(currentQuery).toString()
                : "";
        if (nextQuery.length() == 0) {
            return allowedChannels;
        }
        // A cache hit needs the same list instance, compared by reference, and an equal query. A
        // new state list with identical contents is filtered again, and typing "bb" then "bbc"
        // refilters on each change.
        if (allowedChannels != cache.secondary || !nextQuery.equals(cache.primary)) {
            cache.secondary = allowedChannels;
            cache.primary = nextQuery;
            Converter predicate = AppInitializer.createMatcher(nextQuery);
            ArrayList filtered = new ArrayList();
            for (Object element : allowedChannels) {
                Channel channel = (Channel) element;
                if (((Boolean) predicate.convert(channel.getName()))) {
                    filtered.add(element);
                }
            }
            cache.tertiary = filtered;
        }
        return (List<Channel>) cache.tertiary;
    }
}
