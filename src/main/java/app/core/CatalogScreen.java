package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The films and series grid, an overlay pushed on the screen's layers: a header with back, title,
 * search and more buttons, a search field, a status line and a grid of poster cards. Items are
 * filtered by the search text and ordered by the sort stored under the screen's preference key;
 * the view mode (posters, grid or list) is stored beside it. A click opens an item through
 * openAction; watch progress for the items shown comes from countsLoader, which answers through
 * updateCounts.
 */
public final class CatalogScreen implements OverlayView {
    /** The sort orders (the keys of ViewHelper.mediaOrderOptions), in menu order. */
    public static final String[] SORTS = (String[]) SortOrders.ALL.toArray(new String[0]);
    /** The view modes, in menu order. */
    public static final String[] VIEW_MODES = {"posters", "grid", "list"};

    public final ActionContext context;
    public final Converter menuAction;
    public final String title;
    public final Converter openAction;
    public final ResultTask refreshAction;
    public final String sortPrefKey;
    public final Converter imageSource;
    public final ResultTask moreAction;
    public final Converter onClosed;
    public final Converter onSnapshot;
    public final Converter countsLoader;
    public final SharedPreferences prefs;

    public final CatalogLayout root;
    public final AdjacentPageGridView gridView;
    public final BrowseAdapter adapter;
    public final BitmapLoader imageLoader;
    public final TextView titleView;
    public final TextView statusView;
    public final EditText searchField;
    public final View backButton;
    public final View searchButton;
    public final View moreButton;
    /** The catalogue's categories (All first), shown from the more menu; a pick goes to subscribe. */
    public final CollectionsListView collectionsView;
    public final Reloader reloader = new Reloader();
    public final SelectionCache cacheStore = new SelectionCache();
    /** The search refresh, posted after typing pauses in collection mode. */
    public final Runnable pendingScroll = this::refreshList;

    /** Everything loaded, before the search filter and the sort. */
    public List allItems = EmptyList.INSTANCE;
    /** What the grid shows. */
    public List displayedItems = EmptyList.INSTANCE;
    /** Watch progress by item id. */
    public final LinkedHashMap counts = new LinkedHashMap();
    public Map groups = new LinkedHashMap();
    public CatalogScope scope;
    public CatalogBrowseSnapshot snapshot;
    public String viewMode;
    public String sortOrder;
    public String searchText = "";
    public boolean updatingSearch;
    public boolean keyHandled;
    public boolean keyNavigated;
    public boolean isTelevision;
    public boolean destroyed;
    public boolean removing;
    public boolean shown;
    public int selectedIndex = -1;
    public String selectedKey;
    public int currentPage;
    public int selectionGeneration;
    public int refreshGeneration;
    public Runnable pendingSelection;
    public Converter selectionListener;
    public ResultTask onStop;

    public CatalogScreen(ActionContext context, Converter menuAction, String title, Converter openAction, ResultTask refreshAction,
            String sortPrefKey, Converter imageSource, ResultTask moreAction, Converter onClosed, Converter onSnapshot,
            Converter countsLoader, int mask) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        this.context = context;
        this.menuAction = menuAction;
        this.title = title;
        this.openAction = openAction;
        this.refreshAction = refreshAction;
        this.sortPrefKey = sortPrefKey;
        this.imageSource = imageSource;
        this.moreAction = moreAction;
        // Bits 8 and 9 of mask leave the close and snapshot callbacks at their defaults, which do
        // nothing.
        this.onClosed = (mask & 0x100) != 0 || onClosed == null ? new DispatchFunction3(17) : onClosed;
        this.onSnapshot = (mask & 0x200) != 0 || onSnapshot == null ? new DispatchFunction3(19) : onSnapshot;
        this.countsLoader = countsLoader;
        this.selectionListener = new DispatchFunction3(20);
        this.prefs = context.getSharedPreferences("catalog", Context.MODE_PRIVATE);
        this.sortOrder = prefs.getString(sortPrefKey, "provider");
        this.viewMode = prefs.getString("catalog_view", "posters");
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        this.isTelevision = metrics.inputSource == InputMode.DPAD;

        CatalogLayout layout = new CatalogLayout(this, context);
        layout.setBackgroundColor(ThemeDrawables.currentPalette.background);
        int padding = DeviceUtils.dpToPx(context, metrics.contentHorizontalPadding);
        layout.setPadding(padding, DeviceUtils.dpToPx(context, 8), padding, DeviceUtils.dpToPx(context, 8));
        this.root = layout;

        LinearLayout header = DeviceUtils.createHorizontalLayout(context);
        View back = DeviceUtils.createSymbolButtonWithLabel(context, IconSymbol.BACK, context.getString(R.string.catalog_back_f6dab0), new CatalogAction(0, this));
        back.setTag("catalog:back");
        this.backButton = back;
        int rowHeight = DeviceUtils.dpToPx(context, metrics.rowHeight);
        header.addView(back, new LinearLayout.LayoutParams(rowHeight, rowHeight));
        TextView titleText = DeviceUtils.createStyledTextView(context, title, metrics.contentTextSize, ThemeDrawables.currentPalette.textColor);
        titleText.setTag("catalog:title");
        this.titleView = titleText;
        header.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        View search = DeviceUtils.createSymbolButtonWithLabel(context, IconSymbol.SEARCH, context.getString(R.string.catalog_search), new CatalogAction(10, this));
        search.setTag("catalog:search");
        this.searchButton = search;
        header.addView(search, new LinearLayout.LayoutParams(rowHeight, rowHeight));
        // A screen with its own more action (the film folders: add, refresh, remove) runs it instead of the catalogue sheet.
        View more = DeviceUtils.createSymbolButtonWithLabel(context, IconSymbol.MORE, context.getString(R.string.catalog_more_actions), moreAction != null ? moreAction : new CatalogAction(8, this));
        more.setTag("catalog:more");
        this.moreButton = more;
        header.addView(more, new LinearLayout.LayoutParams(rowHeight, rowHeight));
        layout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        EditText field = new EditText(context);
        field.setTag("catalog:query");
        field.setSingleLine(true);
        field.setVisibility(View.GONE);
        field.addTextChangedListener(new TextWatcherAdapter(0, this));
        this.searchField = field;
        layout.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView status = DeviceUtils.createStyledTextView(context, "", metrics.progressTextSize, ThemeDrawables.currentPalette.textColor);
        status.setTag("catalog:status");
        status.setVisibility(View.GONE);
        this.statusView = status;
        layout.addView(status, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        CollectionsListView collections = new CollectionsListView(context, new ActionDispatcher2(1, this, CatalogScreen.class, "subscribe", "subscribe(Ljava/lang/Object;)V", 0, 0, 8));
        collections.setVisibility(View.GONE);
        this.collectionsView = collections;
        layout.addView(collections, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AdjacentPageGridView grid = new AdjacentPageGridView(context);
        grid.setTag("catalog:grid");
        grid.setNumColumns(-1);
        grid.setColumnWidth(DeviceUtils.dpToPx(context, Intrinsics.areEqual(viewMode, "list") ? 480 : 140));
        grid.setVerticalSpacing(DeviceUtils.dpToPx(context, 8));
        grid.setHorizontalSpacing(DeviceUtils.dpToPx(context, 8));
        this.gridView = grid;
        this.adapter = new BrowseAdapter(0, this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new ClickHandler(0, this));
        grid.setOnItemLongClickListener(new LongClickHandler(this, menuAction));
        grid.setOnItemSelectedListener(new ItemSelectionListener(0, this));
        grid.setOnFocusChangeListener(new FocusChangeListener(0, this));
        grid.setOnTouchListener(new TouchFlagListener(this));
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));

        MemoryCache loadingManager;
        synchronized (MemoryCache.lock) {
            loadingManager = MemoryCache.instance;
            if (loadingManager == null) {
                loadingManager = ImageLoadingFactory.create(context.getApplicationContext());
                MemoryCache.instance = loadingManager;
            }
        }
        this.imageLoader = BitmapLoader.create(320, imageSource, loadingManager, url -> {
            imageReady((String) url);
            return Unit.INSTANCE;
        });
    }

    /** Focuses the first of the views that is shown and takes focus; false when none does. */
    public static boolean focusFirst(View... views) {
        for (View view : views) {
            if (view != null && view.getVisibility() == View.VISIBLE && view.isFocusable() && view.requestFocus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 2 (the more menu's Categories) shows the categories over the grid, or hides them when
     * shown; any other kind only rebinds the cards.
     */
    public static void refreshGrid(int kind, CatalogScreen screen) {
        if (kind == 2) {
            boolean show = screen.collectionsView.getVisibility() != View.VISIBLE;
            screen.collectionsView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                screen.collectionsView.focusSelected();
            }
        } else {
            screen.adapter.notifyDataSetChanged();
        }
    }

    /** Sets the loaded items (page is the page they belong to) and shows them. */
    public final void applyItems(List items, int page, boolean loading, boolean keepSelection) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.allItems = CollectionsKt.toList(items);
        this.currentPage = page;
        if (!keepSelection) {
            this.selectedIndex = -1;
        }
        statusView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            statusView.setText(R.string.catalog_loading_0a434f);
        }
        refreshList();
    }

    /** applyItems with Kotlin defaults: bit 4 of mask means not loading, bit 8 keeps no selection. */
    public static void applyItems$default(CatalogScreen screen, List items, int page, boolean loading, boolean keepSelection, int mask) {
        screen.applyItems(items, page, (mask & 4) == 0 && loading, (mask & 8) == 0 && keepSelection);
    }

    /** Applies the search text and the sort to the loaded items and shows them. */
    public final void refreshList() {
        String query = StringsKt.trim(searchText).toString().toLowerCase(Locale.ROOT);
        ArrayList shown = new ArrayList();
        for (Object item : allItems) {
            CatalogItem entry = (CatalogItem) item;
            if (query.isEmpty() || entry.getTitle().toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(entry);
            }
        }
        this.displayedItems = sorted(sortOrder, shown);
        this.refreshGeneration++;
        adapter.notifyDataSetChanged();
        if (selectedKey != null) {
            for (int i = 0; i < displayedItems.size(); i++) {
                if (Intrinsics.areEqual(((CatalogItem) displayedItems.get(i)).getId(), selectedKey)) {
                    selectedIndex = i;
                    gridView.setSelection(i);
                    break;
                }
            }
        }
        updateHeader();
        counts();
    }

    /** Folders first, then the entries in the sort order (SortOrders: "provider" keeps their order). */
    public static List sorted(String sort, List entries) {
        ArrayList ordered = new ArrayList(SortOrders.sort(sort, entries));
        ordered.sort((a, b) -> Boolean.compare(!((CatalogItem) a).isFolder(), !((CatalogItem) b).isFolder()));
        return ordered;
    }

    /** Asks for the watch progress of the items shown; the answer comes through updateCounts. */
    public final void counts() {
        if (countsLoader == null || displayedItems.isEmpty()) {
            return;
        }
        ArrayList ids = new ArrayList(displayedItems.size());
        for (Object item : displayedItems) {
            ids.add(((CatalogItem) item).getId());
        }
        countsLoader.convert(ids);
    }

    /** Stores the progress answered for ids (ids without an answer lose theirs) and redraws. */
    public final void updateCounts(List ids, Map totals) {
        for (Object id : ids) {
            Object value = totals.get(id);
            if (value == null) {
                counts.remove(id);
            } else {
                counts.put(id, value);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A poster finished loading: cards showing it are rebound. */
    public final void imageReady(String url) {
        adapter.notifyDataSetChanged();
    }

    public final void clearItems() {
        allItems = EmptyList.INSTANCE;
        refreshList();
    }

    /**
     * The provider's groups (name by id) for the collections list: All (the id "") first, My list
     * and Continue watching (the viewer's own collections), then each group; selected is the one
     * shown.
     */
    public final void setGroups(Map groups, Marker11 selected) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        this.groups = groups;
        ArrayList items = new ArrayList();
        items.add(new CatalogCategoryItem(new CollectionState(new CatalogCollection("")), context.getString(R.string.films_category_all), "catalog:category:"));
        items.add(new CatalogCategoryItem(WatchlistFilter.instance, context.getString(R.string.personal_my_list), "catalog:category:watchlist"));
        items.add(new CatalogCategoryItem(HistoryKey.INSTANCE, context.getString(R.string.films_continue_watching), "catalog:category:history"));
        for (Object entry : groups.entrySet()) {
            String id = (String) ((Map.Entry) entry).getKey();
            items.add(new CatalogCategoryItem(new CollectionState(new CatalogCollection(id)), String.valueOf(((Map.Entry) entry).getValue()), "catalog:category:" + id));
        }
        collectionsView.setCategories(items, selected);
    }

    public final boolean hasItems() {
        return !allItems.isEmpty();
    }

    /** Collection mode: the screen browses the groups (collections) of a source. */
    public final boolean isCollectionMode() {
        return !groups.isEmpty();
    }

    public final void showError(String message) {
        statusView.setText(message);
        statusView.setVisibility(View.VISIBLE);
    }

    /** Shows that the items are being loaded again, and asks for them. */
    public final void showRefreshing() {
        statusView.setText(R.string.catalog_loading_0a434f);
        statusView.setVisibility(View.VISIBLE);
        if (refreshAction != null) {
            refreshAction.call();
        }
    }

    /** Shows the search field and moves focus into it. */
    public final void showSearch() {
        searchField.setVisibility(View.VISIBLE);
        searchField.requestFocus();
    }

    public final void showSortMenu() {
        String[] labels = (String[]) ViewHelper.mediaOrderOptions(context).values().toArray(new String[0]);
        showChoice(context.getString(R.string.catalog_sort_c2f40e), labels, SORTS, sortOrder, true);
    }

    public final void showViewMenu() {
        String[] labels = {context.getString(R.string.catalog_view_posters), context.getString(R.string.catalog_view_grid), context.getString(R.string.catalog_view_list)};
        showChoice(context.getString(R.string.catalog_view_1f8911), labels, VIEW_MODES, viewMode, false);
    }

    private void showChoice(String title, String[] labels, String[] values, String current, boolean sort) {
        ArrayList items = new ArrayList();
        String selected = null;
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            items.add(new Pair(labels[i], (ResultTask) () -> {
                choose(value, sort);
                return Unit.INSTANCE;
            }));
            if (values[i].equals(current)) {
                selected = labels[i];
            }
        }
        DeviceUtils.showSheet(context, title, items, null, 0, selected, null, null, null, null, null, null, null, 8152);
    }

    /** Stores and applies a sort order or a view mode picked from a menu. */
    public final void choose(String value, boolean sort) {
        if (sort) {
            sortOrder = value;
            prefs.edit().putString(sortPrefKey, value).apply();
            refreshList();
        } else {
            viewMode = value;
            prefs.edit().putString("catalog_view", value).apply();
            gridView.setColumnWidth(DeviceUtils.dpToPx(context, Intrinsics.areEqual(value, "list") ? 480 : 140));
            adapter.notifyDataSetChanged();
        }
    }

    /** The synopsis of an item, in a sheet with an action that opens it. */
    public final void showSynopsis(CatalogItem item) {
        String description = StringsKt.isBlank(item.getDescription()) ? null : item.getDescription();
        List actions = CollectionsKt.listOf(new Pair(context.getString(R.string.catalog_synopsis_open), (ResultTask) () -> openAction.convert(item)));
        DeviceUtils.showSheet(context, item.getTitle(), actions, description, 0, null, null, null, null, null, null, null, null, 8184);
    }

    /** The header follows the selection: the title, with the selected item's name when there is one. */
    public final void updateHeader() {
        CatalogItem item = selectedItem();
        titleView.setText(item == null ? title : title + " \u00b7 " + item.getTitle());
    }

    public final void updateDetailHeader(CatalogItem entry) {
        if (entry != null) {
            selectedKey = entry.getId();
        }
        updateHeader();
    }

    /** The cards draw their selection from the grid's focus, so they are redrawn when it changes. */
    public final void updateFocusFlags() {
        adapter.notifyDataSetChanged();
    }

    public final void onFocusLost() {
        keyHandled = false;
    }

    /** A selection changed: the pending report is replaced by one for the new selection. */
    public final void bumpRefresh() {
        selectionGeneration++;
        PostFrameTask task = new PostFrameTask(selectionGeneration, this);
        pendingSelection = task;
        gridView.postOnAnimation(task);
    }

    /** Keeps the grid's selection on the selected item. */
    public final void syncGridSelection() {
        int position = gridView.getSelectedItemPosition();
        if (position >= 0) {
            selectedIndex = position;
            CatalogItem item = selectedItem();
            selectedKey = item != null ? item.getId() : selectedKey;
        }
    }

    public final CatalogItem selectedItem() {
        int position = gridView.getSelectedItemPosition();
        if (position < 0) {
            position = selectedIndex;
        }
        return (CatalogItem) CollectionsKt.getOrNull(displayedItems, position);
    }

    public final int columnCount() {
        return Math.max(1, gridView.getNumColumns());
    }

    public final int rowHeight() {
        return ViewHelper.currentUiLayout(context).rowHeight;
    }

    public final boolean isDpadMode() {
        return ViewHelper.currentUiLayout(context).inputSource == InputMode.DPAD;
    }

    /** Scrolls the grid so that position sits offset pixels from its top, focusing it when asked. */
    public final void restoreScroll(int position, int offset, boolean focus) {
        if (position < 0 || position >= displayedItems.size()) {
            return;
        }
        gridView.setSelectionFromTop(position, offset);
        selectedIndex = position;
        if (focus) {
            gridView.requestFocus();
        }
    }

    public final CatalogAnchor anchor() {
        View first = gridView.getChildAt(0);
        return new CatalogAnchor(Math.max(0, gridView.getFirstVisiblePosition()), first != null ? first.getTop() : 0);
    }

    /** Shows a saved browse state: its scope, its selection and its scroll. */
    public final void applySnapshot(CatalogBrowseSnapshot snapshot) {
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        this.snapshot = snapshot;
        this.scope = snapshot.scope;
        this.selectedKey = snapshot.selectedId;
        CatalogAnchor anchor = snapshot.anchor;
        if (anchor != null) {
            gridView.post(new DispatchTask4(anchor.position, this, anchor, 0));
        }
        onSnapshot.convert(snapshot);
    }

    /** The browse state to come back to: the last one shown with the current selection and scroll. */
    public final CatalogBrowseSnapshot buildSnapshot(CatalogScope scope) {
        CatalogBrowseSnapshot current = this.snapshot;
        if (current == null || !Intrinsics.areEqual(current.scope, scope)) {
            throw new IllegalStateException("No browse state for " + scope);
        }
        return CatalogBrowseSnapshot.copy$default(current, null, current.request, selectedKey, anchor(), current.pageOffset, null, null, 0xC2);
    }

    /** A browse state or a category picked: the categories list closes and onSnapshot shows it. */
    public final void subscribe(Object selection) {
        if (selection instanceof Marker11) {
            collectionsView.setVisibility(View.GONE);
        }
        onSnapshot.convert(selection);
    }

    public final void focusGrid() {
        if (!gridView.requestFocus()) {
            focusFirst(moreButton, searchButton, backButton);
        }
    }

    public final void onOpened() {
        shown = true;
        refreshList();
    }

    /** Loads the items again: what reload and the refresh action do. */
    public final void refresh() {
        showRefreshing();
    }

    public final LayerHost host() {
        return ((MainActivity) context).screen.getLayers();
    }

    public final boolean isActive() {
        return !destroyed && root.isAttachedToWindow();
    }

    public final boolean isAttached() {
        return root.getParent() != null;
    }

    /** Whether the screen still stands for what it shows, so a late result may be applied to it. */
    public final boolean isVisibleScreen() {
        return shown && !destroyed;
    }

    /** Takes the screen off the layers and lets it go. */
    public final void close() {
        removing = true;
        host().dismissIfTop(getId());
        release();
    }

    @Override
    public final void attach(Context context) {
    }

    @Override
    public final void dismiss() {
        shown = false;
        if (onStop != null) {
            onStop.call();
        }
        onClosed.convert(this);
    }

    @Override
    public final BackResult getScreen() {
        if (searchField.getVisibility() == View.VISIBLE) {
            searchField.setText("");
            searchField.setVisibility(View.GONE);
            focusGrid();
            return BackResult.HANDLED;
        }
        return BackResult.POP;
    }

    @Override
    public final String getId() {
        return "catalog:" + (scope != null ? scope.sourceId : sortPrefKey);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isShowing() {
        return shown;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final boolean isDismissable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final Object getData() {
        return snapshot;
    }

    @Override
    public final void setData(Object data) {
        if (data instanceof CatalogBrowseSnapshot) {
            applySnapshot((CatalogBrowseSnapshot) data);
        }
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            keyNavigated = true;
            isTelevision = true;
            keyHandled = true;
        }
        return false;
    }

    @Override
    public final View getView() {
        return root;
    }

    @Override
    public final void show() {
        shown = true;
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
        refreshList();
    }

    @Override
    public final void release() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        shown = false;
        imageLoader.shutdown();
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    /** Loads the screen's items again. */
    public final class Reloader {
        public final void reload() {
            refresh();
        }
    }

    /** Remembers the item selected from the keys as the screen's selection. */
    public final class SelectionCache {
        public final void put(CatalogItem entry) {
            selectedKey = entry.getId();
            selectedIndex = displayedItems.indexOf(entry);
        }
    }
}
