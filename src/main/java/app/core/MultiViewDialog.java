/*
 * Shows a dialog where the user picks what one multiview slot plays: content-kind tabs on top, a
 * list of sources, and a paged content list with search, a back-to-groups button and previous/next
 * controls. All navigation state lives in the MultiviewCursor held in cursor, and actions replace
 * it with a copy instead of changing it, then call reload. reload either shows the group list,
 * filters and pages already loaded channels in memory, or hands a background load to loadContent,
 * which runs work on a one-thread executor and tags each run with an increasing generation.
 * refreshContent redraws after results, restores the remembered row and reports the cursor to
 * selectionCallback, as saveSelection does before each cursor change.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.collections.EmptyList;

/**
 * Picker for one multiview slot: a list of sources beside a paged content list
 * with search, group navigation and paging controls.
 */
public final class MultiViewDialog extends androidx.activity.ComponentDialog {
    public final SourceRepository repository;
    public final ChannelAccess channels;
    public final CatalogueService catalogue;
    public final RecordingStore storage;
    public final int slot;
    /**
     * Receives the cursor from every refreshContent and every saveSelection, so the caller always
     * holds the latest position for this slot.
     */
    public final SelectionListener selectionCallback;
    public final SelectionListener changeCallback;
    public final MainActivity activity;
    public final Handler mainHandler;
    public final ThreadPoolExecutor executor;
    /**
     * Remembers the content-list row per cursor value; saveSelection writes it and refreshContent
     * reads it, so returning to the same source, group and page puts the highlight back where it
     * was.
     */
    public final LinkedHashMap<MultiviewCursor, Integer> selectionMemory = new LinkedHashMap<>();
    /**
     * Holds the four content-kind tab chips, each tagged with its kind string; used to resize them
     * on narrow screens, to mark the active tab in clearSources and to tell in refreshContent
     * whether focus is on a tab.
     */
    public final ArrayList<View> keyboardFocusTargets = new ArrayList<>();
    public List sources;
    /**
     * Typed as Object but only ever an empty list or a list of rows; showGroups casts it to List.
     */
    public Object groups;
    public List allChannels;
    public List rows;
    public String sourceTitle;
    public Dialog searchDialog;
    public ListView sourceList;
    public ListView contentList;
    public TextView trail;
    public TextView status;
    public ActionButton backButton;
    public ActionButton searchButton;
    public ActionButton clearButton;
    public ActionButton previousButton;
    public ActionButton nextButton;
    public TextView pageLabel;
    public RowAdapter sourceAdapter;
    public RowAdapter contentAdapter;
    /**
     * Current navigation state: kind, source, group, query, page, sub-page, detail and selected
     * row. A null groupId means the group list is showing, and a non-null detail means a level
     * below a group, which disables search.
     */
    public MultiviewCursor cursor;
    /**
     * Cursor to return to when goBack leaves a detail level; cleared once used, and goBack builds
     * a fallback when it is null.
     */
    public MultiviewCursor pendingState;
    public CancellableScope activeLoader;
    public Future loadTask;
    /**
     * Only ever increases; loadContent passes the new value to its background task, and goBack and
     * dismiss bump it as well, so a run started earlier carries a sequence that no longer equals
     * the current one.
     */
    public int generation;
    /**
     * True from loadContent until a result is shown; while set, paging, search and the group back
     * button are refused or disabled.
     */
    public boolean loading;
    public boolean dismissed;
    public boolean hasMore;
    /**
     * Reset to false by reload before each load; when true, a forward page step advances subPage
     * instead of page.
     */
    public boolean endOfGroups;
    /**
     * Set by selectSource so the next refreshContent moves focus to the content list;
     * refreshContent clears it after one use.
     */
    public boolean restoreFocus;

    public MultiViewDialog(
            Context context,
            SourceRepository repository,
            ChannelAccess channels,
            CatalogueService catalogue,
            RecordingStore storage,
            int slot,
            MultiviewCursor cursor,
            SelectionListener selectionCallback,
            SelectionListener changeCallback
    ) {
        super(context, 0);
        this.repository = repository;
        this.channels = channels;
        this.catalogue = catalogue;
        this.storage = storage;
        this.slot = slot;
        this.selectionCallback = selectionCallback;
        this.changeCallback = changeCallback;
        mainHandler = new Handler(Looper.getMainLooper());
        // Null when the dialog is not hosted by MainActivity; dispatchKeyEvent checks for that
        // before reporting user interaction.
        activity = context instanceof MainActivity ? (MainActivity) context : null;
        // One worker thread and a queue of one task, so at most one load runs and one waits;
        // loadContent cancels and purges before each submit to keep room in that queue.
        executor = new ThreadPoolExecutor(1, 1, 20L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1));
        this.cursor = cursor;
        sources = EmptyList.INSTANCE;
        rows = EmptyList.INSTANCE;
        allChannels = EmptyList.INSTANCE;
        groups = EmptyList.INSTANCE;
        sourceTitle = "";
    }

    /**
     * Applies a search typed in the search dialog. Saving the selection before the cursor changes
     * stores the row under the old cursor. The new cursor keeps the group, puts the trimmed query
     * in and restarts at page 1 and sub-page 0. Example: group null and text " news " give groupId
     * "", query "news", and reload then filters across every group instead of returning to the
     * group list.
     */
    public static final void applySearch(EditText input, Dialog dialog, MultiViewDialog screen) {
        String query = StringsKt.trim(input.getText().toString()).toString();
        dialog.dismiss();
        screen.saveSelection();
        MultiviewCursor current = screen.cursor;
        String groupId = current.groupId;
        // An empty group id means all groups in reload, so a search started from the group list
        // searches everything.
        String group = groupId == null ? "" : groupId;
        String groupTitle = current.groupTitle;
        if (StringsKt.isBlank(groupTitle)) {
            groupTitle = IconRegistry.getString(screen.getContext(), R.string.multiview_all_groups);
        }
        // The last argument marks which fields keep their current value.
        screen.cursor = MultiviewCursor.copy(current, group, groupTitle, query, 1, 0, null, 0, 131);
        screen.contentList.requestFocus();
        screen.reload();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(new MultiViewBackAction(this)));

        // Below 600dp the source panel sits above the content panel and the tabs move into a
        // horizontal scroller.
        boolean stacked = getContext().getResources().getConfiguration().screenWidthDp < 600;
        LinearLayout layout = DeviceUtils.createVerticalLayout(getContext());
        layout.setBackgroundColor(ThemeDrawables.currentPalette.windowBackground);
        layout.setPadding(DeviceUtils.dpToPx(layout.getContext(), 20),
                DeviceUtils.dpToPx(layout.getContext(), 16), DeviceUtils.dpToPx(layout.getContext(), 20),
                DeviceUtils.dpToPx(layout.getContext(), 12));

        ViewGroup header = DeviceUtils.createHorizontalLayout(getContext());
        TextView title = DeviceUtils.createTextViewDefaultSize(getContext(),
                IconRegistry.getString(getContext(), R.string.multiview_pick_title, slot + 1), 22, 4);
        header.addView(title, new LinearLayout.LayoutParams(0,
                DeviceUtils.dpToPx(getContext(), 44), 1));
        header.addView(DeviceUtils.createDefaultChipFromResource(R.string.common_done, getContext(),
                new MultiViewTabsLoader(this, 1)));
        layout.addView(header);

        ViewGroup contentTabs = DeviceUtils.createHorizontalLayout(getContext());
        // The first value of each pair is the kind string that cursor.kind is compared with in
        // selectSource, reload and clearSources, and that each tab carries as its tag.
        Pair[] contentLibraries = new Pair[] {
                new Pair("channels", IconRegistry.getString(getContext(), R.string.multiview_kind_channels)),
                new Pair("movies", IconRegistry.getString(getContext(), R.string.nav_movies)),
                new Pair("series", IconRegistry.getString(getContext(), R.string.settings_series_336a89)),
                new Pair("library", IconRegistry.getString(getContext(), R.string.nav_library))
        };
        for (Object item : CollectionsKt.listOf(contentLibraries)) {
            Pair library = (Pair) item;
            String kind = (String) library.getFirst();
            String label = (String) library.getSecond();
            View button = DeviceUtils.createDefaultChip(getContext(), label, new DispatchTask(6, this, kind));
            button.setTag(kind);
            keyboardFocusTargets.add(button);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    DeviceUtils.dpToPx(getContext(), 44), 1);
            params.setMargins(0, 0, DeviceUtils.dpToPx(getContext(), 6), 0);
            contentTabs.addView(button, params);
        }
        if (stacked) {
            HorizontalScrollView scroller = new HorizontalScrollView(getContext());
            scroller.setHorizontalScrollBarEnabled(false);
            scroller.addView(contentTabs);
            layout.addView(scroller);
        } else {
            layout.addView(contentTabs);
        }
        if (stacked) {
            // Inside the horizontal scroller each tab gets a fixed 112 by 44 dp size instead of an
            // equal share of the row by weight.
            for (View button : keyboardFocusTargets) {
                button.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(getContext(), 112),
                        DeviceUtils.dpToPx(getContext(), 44)));
            }
        }

        ViewGroup workspace = stacked ? DeviceUtils.createVerticalLayout(getContext())
                : DeviceUtils.createHorizontalLayout(getContext());

        LinearLayout sourcePanel = DeviceUtils.createVerticalLayout(getContext());
        sourcePanel.setPadding(0, DeviceUtils.dpToPx(sourcePanel.getContext(), 12),
                DeviceUtils.dpToPx(sourcePanel.getContext(), 12), 0);
        TextView sourceHeading = DeviceUtils.createTextViewFromResource(getContext(),
                R.string.multiview_sources_hint, 11, ThemeDrawables.currentPalette.mutedText);
        sourcePanel.addView(sourceHeading, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(getContext(), 30)));
        sourceAdapter = new RowAdapter(new MultiViewTabsLoader(this, 3), this);
        sourceList = createListView(sourceAdapter);
        sourceList.setTag("multiview-sources");
        sourceList.setOnItemClickListener(new ItemClickListener(this, 0));
        sourcePanel.addView(sourceList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Stacked, the sources get a 126dp high strip over the content; side by side, a 220dp wide
        // column beside it.
        workspace.addView(sourcePanel, stacked
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(getContext(), 126))
                : new LinearLayout.LayoutParams(DeviceUtils.dpToPx(getContext(), 220), ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout contentPanel = DeviceUtils.createVerticalLayout(getContext());
        contentPanel.setPadding(DeviceUtils.dpToPx(contentPanel.getContext(), 12),
                DeviceUtils.dpToPx(contentPanel.getContext(), 12), 0, 0);
        contentPanel.setBackgroundColor(ThemeDrawables.currentPalette.panelBackground);
        trail = DeviceUtils.createTextViewFromResource(getContext(), R.string.multiview_pick_source,
                14, ThemeDrawables.currentPalette.accent);
        trail.setMaxLines(2);
        contentPanel.addView(trail, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(getContext(), 42)));

        ViewGroup navigation = DeviceUtils.createHorizontalLayout(getContext());
        backButton = DeviceUtils.createDefaultChipFromResource(R.string.multiview_groups_back,
                getContext(), new MultiViewTabsLoader(this, 4));
        searchButton = DeviceUtils.createDefaultChipFromResource(R.string.nav_search,
                getContext(), new MultiViewTabsLoader(this, 5));
        searchButton.setTag("multiview-search");
        clearButton = DeviceUtils.createDefaultChipFromResource(R.string.multiview_clear,
                getContext(), new MultiViewTabsLoader(this, 6));
        navigation.addView(backButton);
        navigation.addView(searchButton, new LinearLayout.LayoutParams(0,
                DeviceUtils.dpToPx(getContext(), 42), 1));
        navigation.addView(clearButton);
        contentPanel.addView(navigation);

        status = DeviceUtils.createStyledTextView(getContext(), "", 12, ThemeDrawables.currentPalette.mutedText);
        status.setMaxLines(2);
        contentPanel.addView(status, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(getContext(), 38)));

        contentAdapter = new RowAdapter(new MultiViewTabsLoader(this, 7), this);
        contentList = createListView(contentAdapter);
        contentList.setTag("multiview-content");
        contentList.setOnItemClickListener(new ItemClickListener(this, 1));
        contentPanel.addView(contentList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        ViewGroup paging = DeviceUtils.createHorizontalLayout(getContext());
        previousButton = DeviceUtils.createDefaultChipFromResource(R.string.multiview_previous,
                getContext(), new MultiViewTabsLoader(this, 8));
        nextButton = DeviceUtils.createDefaultChipFromResource(R.string.multiview_next,
                getContext(), new MultiViewTabsLoader(this, 2));
        pageLabel = DeviceUtils.createStyledTextView(getContext(), "", 12, ThemeDrawables.currentPalette.mutedText);
        pageLabel.setGravity(Gravity.CENTER);
        paging.addView(previousButton);
        paging.addView(pageLabel, new LinearLayout.LayoutParams(0,
                DeviceUtils.dpToPx(getContext(), 42), 1));
        paging.addView(nextButton);
        // On narrow screens the five navigation and paging chips get 12sp text and 8dp padding on
        // every side so they fit in one row.
        if (stacked) {
            for (TextView button : CollectionsKt.listOf(new TextView[]{backButton, searchButton,
                    clearButton, previousButton, nextButton})) {
                button.setTextSize(12);
                button.setPadding(DeviceUtils.dpToPx(getContext(), 8), DeviceUtils.dpToPx(getContext(), 8),
                        DeviceUtils.dpToPx(getContext(), 8), DeviceUtils.dpToPx(getContext(), 8));
            }
        }
        searchButton.setSingleLine();
        searchButton.setEllipsize(TextUtils.TruncateAt.END);
        contentPanel.addView(paging);
        workspace.addView(contentPanel, stacked
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.addView(workspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // The keys hint is added only when the current layout reports d-pad input.
        if (ViewHelper.currentUiLayout(getContext()).input == InputMode.DPAD) {
            layout.addView(DeviceUtils.createTextViewFromResource(getContext(), R.string.multiview_keys_hint,
                    11, ThemeDrawables.currentPalette.mutedText), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtils.dpToPx(getContext(), 30)));
        }

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            int backgroundColor = ThemeDrawables.currentPalette.windowBackground;
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        MediaUtils.tagDialog(this);
        window = getWindow();
        if (window != null) {
            // Keeps the keyboard closed for the picker itself; only the search dialog asks for it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // The show listener leads to onShown, which starts the first source load once the views
        // above exist.
        setOnShowListener(new DialogShowListener(this, 0));
    }

    /**
     * Builds the list style shared by the source and content lists. Focused or pressed rows get
     * the selected fill with a 2dp accent border and 4dp corners. StateListDrawable uses the first
     * state set that matches, and the empty set matches everything, so it has to be added last or
     * it would hide the highlight.
     */
    public final ListView createListView(RowAdapter adapter) {
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setFocusable(true);
        list.setDivider(null);
        StateListDrawable selector = new StateListDrawable();
        GradientDrawable selected = new GradientDrawable();
        selected.setColor(ThemeDrawables.currentPalette.selectedFill);
        selected.setStroke(DeviceUtils.dpToPx(list.getContext(), 2), ThemeDrawables.currentPalette.accent);
        selected.setCornerRadius(DeviceUtils.dpToPx(list.getContext(), 4));
        selector.addState(new int[]{android.R.attr.state_focused}, selected);
        selector.addState(new int[]{android.R.attr.state_pressed}, selected);
        selector.addState(new int[0], new ColorDrawable(ThemeDrawables.currentPalette.listBackground));
        list.setSelector(selector);
        list.setOnFocusChangeListener(new FocusChangeListener(3, list));
        list.setOnItemSelectedListener(new ItemSelectionListener(2, list));
        return list;
    }

    /**
     * Opens a source: saves the current row, then replaces the cursor with a fresh one for this
     * source unless restoring, where the existing cursor is kept so its group, page and row come
     * back. restoreFocus makes the next refresh move focus to the content list. Channels and
     * movies or series first load the source's data through loadContent; any other kind, the
     * library, goes straight to reload.
     */
    public final void selectSource(SourceInfo source, boolean restoring) {
        saveSelection();
        sourceTitle = source.name;
        cursor = restoring ? cursor : new MultiviewCursor(cursor.kind, source.id, 508);
        trail.setText(source.name);
        restoreFocus = true;
        sourceList.setSelection(sources.indexOf(source));
        contentList.requestFocus();
        String kind = cursor.kind;
        switch (kind) {
            case "channels":
                loadContent(new RecordingQuery(this, source, 0),
                        new MultiViewLoadCallback(this, 0));
                return;
            case "movies":
            case "series":
                loadContent(new RecordingQuery(this, source, 1),
                        new MultiViewLoadCallback(this, 1));
                return;
            default:
                MultiviewCursor current = cursor;
                // An empty group id is non-null, so reload loads the library directly instead of
                // showing the group list, and updateButtons keeps the back button disabled for the
                // library kind.
                cursor = MultiviewCursor.copy(current, "", IconRegistry.getString(getContext(), R.string.nav_library),
                        null, 0, 0, null, 0, 499);
                reload();
        }
    }

    /**
     * Starts a background load and replaces any load already running. The previous scope and
     * future are cancelled, the rows are emptied and the adapter notified so stale entries vanish
     * at once, and the buttons are updated while loading is true. The background step and the
     * foreground converter are handed to the submitted task together with this run's sequence
     * number.
     */
    public final void loadContent(ResultTask background, Converter foreground) {
        if (activeLoader != null) {
            activeLoader.cancel();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // A cancelled future stays in the executor queue until purge removes it; with the one
        // worker busy and the single queue slot still taken, submit would throw
        // RejectedExecutionException.
        executor.purge();
        int sequence = ++generation;
        activeLoader = new CancellableScope();
        loading = true;
        status.setText(IconRegistry.getString(getContext(), R.string.catalog_loading_0a434f));
        rows = EmptyList.INSTANCE;
        contentAdapter.notifyDataSetChanged();
        updateButtons();
        loadTask = executor.submit(new DispatchTask13(this,
                activeLoader, background, sequence, foreground));
    }

    /**
     * Redraws after a result. The trail joins the source and group titles and skips blank ones;
     * for example "Sports" with a blank group shows just "Sports". The row to select is the one
     * remembered for this cursor, else cursor.selection, clamped to the last row.
     */
    public final void refreshContent() {
        List trailParts = new ArrayList();
        for (Object part : CollectionsKt.listOf(new String[]{sourceTitle, cursor.groupTitle})) {
            if (!StringsKt.isBlank((String) part)) {
                trailParts.add(part);
            }
        }
        trail.setText(CollectionsKt.joinToString(trailParts, "  ›  ", "", "", -1, "...", null));
        contentAdapter.notifyDataSetChanged();
        updateButtons();
        Integer remembered = selectionMemory.get(cursor);
        int restored = remembered != null ? remembered : cursor.selection;
        // Example: a remembered row 120 on a page of 80 rows selects row 79; with no rows the
        // selection is 0.
        int lastRow = rows.isEmpty() ? 0 : rows.size() - 1;
        contentList.setSelection(Math.min(restored, lastRow));
        // Keep the user's focus on the sources or tabs unless a source was just picked.
        boolean inPicker = false;
        // When restoreFocus is set, inPicker stays false and focus always moves to the content
        // list.
        if (!restoreFocus) {
            inPicker = sourceList.hasFocus();
            for (View view : keyboardFocusTargets) {
                if (view.hasFocus()) {
                    inPicker = true;
                    break;
                }
            }
        }
        if (!inPicker) {
            contentList.requestFocus();
        }
        restoreFocus = false;
        selectionCallback.onChanged(cursor);
    }

    /**
     * Moves one page back or forward. It does nothing while loading, backwards from page 1
     * sub-page 0, or forwards when hasMore is false. When endOfGroups is set, forward steps
     * advance subPage; backward steps consume subPage first; otherwise page changes by direction
     * and subPage resets to 0. Example: page 3 sub-page 2 backward gives page 3 sub-page 1; page 3
     * sub-page 0 backward gives page 2.
     */
    public final void navigatePage(int direction) {
        if (loading || direction < 0 && cursor.page <= 1 && cursor.subPage == 0
                || direction > 0 && !hasMore) {
            return;
        }
        saveSelection();
        if (direction > 0 && endOfGroups) {
            MultiviewCursor current = cursor;
            cursor = MultiviewCursor.copy(current, null, null, null, 0, cursor.subPage + 1, null, 0, 191);
        } else if (direction < 0 && cursor.subPage > 0) {
            MultiviewCursor current = cursor;
            cursor = MultiviewCursor.copy(current, null, null, null, 0, cursor.subPage - 1, null, 0, 191);
        } else {
            MultiviewCursor current = cursor;
            cursor = MultiviewCursor.copy(current, null, null, null, cursor.page + direction, 0, null, 0, 159);
        }
        reload();
    }

    /**
     * Brings every control in line with cursor and loading. Search needs a source and no detail
     * level, matching the guard in showSearchDialog. Clear shows only for a non-blank query.
     * Previous enables on the same page or sub-page rule navigatePage uses to go back.
     */
    public final void updateButtons() {
        searchButton.setEnabled(!loading && !StringsKt.isBlank(cursor.sourceId)
                && cursor.detail == null);
        searchButton.setText(cursor.query.length() == 0
                ? IconRegistry.getString(getContext(), R.string.nav_search)
                : IconRegistry.getString(getContext(), R.string.multiview_search_query, cursor.query));
        clearButton.setVisibility(StringsKt.isBlank(cursor.query) ? View.GONE : View.VISIBLE);
        backButton.setEnabled(!loading && cursor.groupId != null && !"library".equals(cursor.kind));
        previousButton.setEnabled(!loading && (cursor.page > 1 || cursor.subPage > 0));
        nextButton.setEnabled(!loading && hasMore);
        // Inside a group the label shows the page, plus " · " and subPage + 1 when a sub-page is
        // open; for example page 2 sub-page 1 appends " · 2". With no group it shows the groups
        // label.
        pageLabel.setText(cursor.groupId != null
                ? IconRegistry.getString(getContext(), R.string.multiview_page, cursor.page)
                + (cursor.subPage > 0 ? " · " + (cursor.subPage + 1) : "")
                : IconRegistry.getString(getContext(), R.string.multiview_groups));
    }

    /**
     * Shows the cached group rows; hasMore is cleared because the group list has no next page.
     */
    public final void showGroups() {
        rows = (List) groups;
        hasMore = false;
        status.setText(IconRegistry.getString(getContext(), R.string.multiview_pick_group));
        refreshContent();
    }

    /**
     * The same guard as the search button, so the Menu and Search keys cannot open the dialog
     * while it is disabled.
     */
    public final void showSearchDialog() {
        if (loading || StringsKt.isBlank(cursor.sourceId)
                || cursor.detail != null) {
            return;
        }

        Dialog dialog = new Dialog(getContext());
        searchDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = DeviceUtils.createVerticalLayout(getContext());
        panel.setBackgroundColor(ThemeDrawables.currentPalette.panelBackground);
        panel.setPadding(DeviceUtils.dpToPx(panel.getContext(), 20),
                DeviceUtils.dpToPx(panel.getContext(), 20),
                DeviceUtils.dpToPx(panel.getContext(), 20),
                DeviceUtils.dpToPx(panel.getContext(), 20));

        panel.addView(DeviceUtils.createTextViewDefaultSize(getContext(),
                IconRegistry.getString(getContext(), R.string.multiview_search_title, sourceTitle),
                20, 4));
        panel.addView(DeviceUtils.createStyledTextView(getContext(),
                StringsKt.isBlank(cursor.groupTitle)
                        ? IconRegistry.getString(getContext(), R.string.multiview_all_groups_in_playlist)
                        : cursor.groupTitle, 13, ThemeDrawables.currentPalette.mutedText));
        EditText input = new EditText(getContext());
        input.setSingleLine();
        input.setText(cursor.query);
        input.setHint(IconRegistry.getString(input.getContext(), R.string.multiview_search_hint));
        input.setContentDescription(input.getHint());
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Caps the query at 120 characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        input.setPadding(DeviceUtils.dpToPx(input.getContext(), 14),
                DeviceUtils.dpToPx(input.getContext(), 10),
                DeviceUtils.dpToPx(input.getContext(), 14),
                DeviceUtils.dpToPx(input.getContext(), 10));
        // The keyboard's search action and the Go chip below are both handed the input, the dialog
        // and this picker.
        input.setOnEditorActionListener(new SearchActionListener(input, dialog, this));
        ClearableSearchField field = new ClearableSearchField(getContext(), input);
        LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fieldParams.bottomMargin = DeviceUtils.dpToPx(getContext(), 12);
        panel.addView(field, fieldParams);
        panel.addView(DeviceUtils.createDefaultChipFromResource(R.string.multiview_search_go,
                getContext(), new BackgroundTask(input, dialog, this)));
        dialog.setContentView(panel);
        dialog.setOnDismissListener(new SearchDismissListener(this, input));
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // 80 percent of the screen width, with height -2, which is WRAP_CONTENT; for example
            // 1920 pixels wide gives 1536.
            window.setLayout((int) (getContext().getResources()
                    .getDisplayMetrics().widthPixels * 0.8), -2);
        }
        input.requestFocus();
        // Puts the caret after any existing query so typing extends it.
        input.setSelection(input.length());
        window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Makes a row whose second text is the count, or "" when count is null; its click task
     * receives the title and id.
     */
    public final ListRow buildRow(String id, String title, Integer count) {
        String countText = count != null ? count.toString() : null;
        return new ListRow(title, countText == null ? "" : countText, null,
                new BackgroundTask(0, this, title, id), 4);
    }

    /**
     * Redraws for the current cursor. With no group selected it shows the group list. Channels are
     * filtered and paged here from allChannels, while every other kind is loaded through
     * loadContent.
     */
    public final void reload() {
        MultiviewCursor current = cursor;
        final String selectedGroup = current.groupId;
        if (selectedGroup == null) {
            showGroups();
            return;
        }
        endOfGroups = false;
        if ("channels".equals(current.kind)) {
            Converter keep = AppInitializer.matcherFor(current.query);
            List filtered = new ArrayList();
            for (Object value : allChannels) {
                Channel channel = (Channel) value;
                // A channel is skipped when a group is chosen and does not match: an empty id
                // matches every channel, "__ungrouped__" matches only channels with a blank group,
                // and any other id must equal the channel's group exactly.
                boolean otherGroup = selectedGroup.length() != 0
                        && (selectedGroup.equals("__ungrouped__") ? !StringsKt.isBlank(channel.getGroup())
                        : !Objects.equals(channel.getGroup(), selectedGroup));
                if (!otherGroup && (Boolean) keep.convert(channel.getName())) {
                    filtered.add(value);
                }
            }
            // Pages hold 80 channels, and page numbers in the cursor start at 1, so page 3 asks
            // for index 2.
            PageResult page = PageResult.paginate(current.page - 1, 80, filtered);
            hasMore = page.hasMore;
            List pageChannels = page.value;
            List values = new ArrayList(CollectionsKt.collectionSizeOrDefault(pageChannels, 10));
            for (Channel channel : (Iterable<Channel>) pageChannels) {
                values.add(new ListRow(channel.getName(), sourceTitle,
                        new MultiviewChoice(channel, null, 2), null, 8));
            }
            rows = values;
            // The count shows every channel that passed the filter, not just those on this page.
            status.setText(getContext().getResources().getQuantityString(R.plurals.multiview_channels_count,
                    filtered.size(), filtered.size()));
            refreshContent();
            return;
        }
        loadContent(new DispatchTask(5, current, this),
                new DispatchTask2(22, current, this));
    }

    /**
     * Handles Back one level at a time: from a detail level to the saved cursor or a fallback;
     * from a group, other than in the library, to the group list; from the content to the source
     * list; and from the source list it closes the dialog.
     */
    public final void goBack() {
        saveSelection();
        if (cursor.detail != null) {
            MultiviewCursor savedCursor = pendingState;
            if (savedCursor == null) {
                MultiviewCursor current = cursor;
                savedCursor = MultiviewCursor.copy(current, null,
                        IconRegistry.getString(getContext(), R.string.multiview_all_groups), null, 1, 0, null, 0, 23);
            }
            cursor = savedCursor;
            pendingState = null;
            reload();
        } else if (cursor.groupId != null && !"library".equals(cursor.kind)) {
            // Leaving a group cancels any load and bumps generation so a result already on its way
            // no longer matches, and clears loading because no new load replaces it.
            if (activeLoader != null) {
                activeLoader.cancel();
            }
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            generation++;
            loading = false;
            MultiviewCursor current = cursor;
            cursor = MultiviewCursor.copy(current, null, "", "", 1, 0, null, 0, 131);
            showGroups();
            contentList.requestFocus();
        } else if (!sourceList.hasFocus()) {
            sourceList.requestFocus();
        } else {
            dismiss();
        }
    }

    /**
     * Stores the highlighted row under the current cursor and reports a copy of the cursor
     * carrying that row. A position below 0, meaning nothing is selected, is stored as 0. Before
     * onCreate there is no content list, so cursor.selection is reported unchanged.
     */
    public final void saveSelection() {
        if (contentList != null) {
            int checked = contentList.getSelectedItemPosition();
            selectionMemory.put(cursor, checked < 0 ? 0 : checked);
        }
        MultiviewCursor current = cursor;
        int checked = contentList != null ? contentList.getSelectedItemPosition() : cursor.selection;
        MultiviewCursor copiedCursor = MultiviewCursor.copy(current, null, null, null, 0, 0, null,
                checked < 0 ? 0 : checked, 255);
        selectionCallback.onChanged(copiedCursor);
    }

    @Override
    public final void dismiss() {
        // The dismissed flag makes the cleanup run once even if dismiss is called again, while
        // super.dismiss still runs each time.
        if (!dismissed) {
            saveSelection();
            dismissed = true;
            generation++;
            if (searchDialog != null) {
                searchDialog.dismiss();
            }
            if (activeLoader != null) {
                activeLoader.cancel();
            }
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            // shutdownNow interrupts a running load and drops the queued one; after it the
            // executor accepts no further tasks.
            executor.shutdownNow();
        }
        super.dismiss();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key handling runs on key down; each down press also counts as user interaction for the
        // hosting activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (activity != null) {
                activity.onUserInteraction();
            }
            // Moving left, up or down during a load clears restoreFocus, so the result that
            // arrives does not pull focus away from where the user went.
            if (loading && ArraysKt.toList(new Integer[]{KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP,
                    KeyEvent.KEYCODE_DPAD_DOWN}).contains(event.getKeyCode())) {
                restoreFocus = false;
            }
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {
                showSearchDialog();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                navigatePage(-1);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                navigatePage(1);
                return true;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the first content row moves to the search button instead of leaving
                    // the list in another direction.
                    if (contentList.hasFocus() && contentList.getSelectedItemPosition() <= 0) {
                        searchButton.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (searchButton.hasFocus() || backButton.hasFocus() || clearButton.hasFocus()) {
                        contentList.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (contentList.hasFocus()) {
                        sourceList.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right from the sources goes to the content list, or to the search button
                    // when there are no rows to land on.
                    if (sourceList.hasFocus()) {
                        if (!rows.isEmpty()) {
                            contentList.requestFocus();
                        } else {
                            searchButton.requestFocus();
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // The key up of Menu or Search is also consumed, since the matching key down already
        // opened the search dialog.
        if (event.getAction() == KeyEvent.ACTION_UP && ArraysKt.toList(new Integer[]{KeyEvent.KEYCODE_MENU,
                KeyEvent.KEYCODE_SEARCH}).contains(event.getKeyCode())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs once the dialog is on screen (its show listener): the first load of the sources of the
     * cursor's kind, as a tab change does.
     */
    public final void onShown() {
        clearSources();
    }

    /**
     * Resets the picker for the kind in cursor.kind: marks the matching tab selected, drops cached
     * channels, groups and sources, clears the source list at once, and starts loading the sources
     * for that kind.
     */
    public final void clearSources() {
        for (View tab : keyboardFocusTargets) {
            tab.setSelected(Objects.equals(tab.getTag(), cursor.kind));
        }
        allChannels = EmptyList.INSTANCE;
        groups = EmptyList.INSTANCE;
        sources = EmptyList.INSTANCE;
        sourceAdapter.notifyDataSetChanged();
        loadContent(new MultiViewTabsLoader(this, 9),
                new MultiViewLoadCallback(this, 2));
    }
}
