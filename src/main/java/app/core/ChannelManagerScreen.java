/*
 * Builds and drives a panel for browsing channels in three levels: the playlist list, one
 * playlist's groups, and one group's channels, the last with a search box. Every move goes through
 * loadContent$default. It advances the revision counter and sets the title, back button and search
 * bar for the new level, optionally emptying the list. At the root it fills the adapter at once
 * from channelList.playlists; at the other levels it hands a task to worker, with callbacks given
 * the new revision. fail and dismiss also advance the revision, and navigateBack, reached through
 * getScreen, steps one level up.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class ChannelManagerScreen implements OverlayView {
    public final Context context;
    public final LinearLayout header;
    /**
     * True when the resolved input source is touch; touch layouts get rounded corners and the
     * header's back and close buttons.
     */
    public final boolean isTouch;
    public final EditText searchField;
    public int lastCount;
    public final ScreenActionHandler navigator;
    public final RecyclerView recyclerView;
    public final ScreenMetrics resolvedUi;
    /**
     * Search text sent with channel-level loads; clearSearch resets it to empty.
     */
    public String query;
    public ChannelManagerModel channelList;
    public final ChannelEventHandler worker;
    public final ResultTask listener;
    public final TextView emptyView;
    /**
     * Runnable posted on recyclerView; clearSearch and dismiss remove it from the queue.
     */
    public TaskRunner2 pendingSearch;
    public final TextView titleView;
    public final ActivityCallback errorHandler;
    /**
     * Advanced by every load, by fail and by dismiss; each background load passes its new value to
     * its success callback.
     */
    public int revision;
    /**
     * Current level: PlaylistsDestination, PlaylistGroups or ChannelQuery; loadContent$default
     * throws FormattedException for any other type.
     */
    public ChannelListFilter state;
    /**
     * Set to true by pause and by navigateBack.
     */
    public boolean expanded;
    public final ChannelManagerAdapter adapter;
    public final CatalogLayout root;
    public final ClearableSearchField searchBar;

    public ChannelManagerScreen(Context context, ChannelManagerModel channelList, ChannelEventHandler worker, ScreenActionHandler navigator, ActivityCallback dispatcher, ResultTask listener) {
        this.context = context;
        this.channelList = channelList;
        this.worker = worker;
        this.navigator = navigator;
        this.errorHandler = dispatcher;
        this.listener = listener;
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        int buttonSize = metrics.buttonSize;
        this.resolvedUi = metrics;
        this.isTouch = this.resolvedUi.inputSource == InputMode.TOUCH;
        CatalogLayout catalogLayout = new CatalogLayout(1, context, this);
        catalogLayout.setOrientation(LinearLayout.VERTICAL);
        catalogLayout.setTag("channelManager");
        ColorPalette colorPalette = ThemeDrawables.currentPalette;
        // Corner radius 20 on touch, square otherwise.
        catalogLayout.setBackground(ThemeDrawables.roundedBackground(catalogLayout.getContext(), colorPalette.surface, this.isTouch ? 20 : 0));
        int paddingLeft = DeviceUtils.dpToPx(catalogLayout.getContext(), 16);
        int paddingTop = DeviceUtils.dpToPx(catalogLayout.getContext(), 20);
        int paddingRight = DeviceUtils.dpToPx(catalogLayout.getContext(), 16);
        catalogLayout.setPadding(paddingLeft, paddingTop, paddingRight, DeviceUtils.dpToPx(catalogLayout.getContext(), 20));
        this.root = catalogLayout;
        // Created on every device but added to the header row only on touch; loadContent$default
        // still sets its visibility either way.
        LinearLayout backButton = DeviceUtils.createSymbolButton(context, IconSymbol.BACK, R.string.form_back, new ChannelManagerActions(this, 0));
        backButton.setTag("channelManager:back");
        this.header = backButton;
        TextView titleText = DeviceUtils.createTextViewDefaultSize(context, "", this.resolvedUi.titleSize, 4);
        titleText.setTag("channelManager:title");
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setPadding(DeviceUtils.dpToPx(titleText.getContext(), 12), 0, ViewDimens.dp(titleText, "getContext(...)", 12), 0);
        this.titleView = titleText;
        EditText editText = new EditText(context);
        editText.setTag("channelManager:searchField");
        editText.setHint(editText.getContext().getString(R.string.channel_manager_search));
        editText.setContentDescription(editText.getHint());
        editText.setSingleLine(true);
        editText.setPadding(DeviceUtils.dpToPx(editText.getContext(), 14), ViewDimens.dp(editText, "getContext(...)", 10), ViewDimens.dp(editText, "getContext(...)", 14), ViewDimens.dp(editText, "getContext(...)", 10));
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        this.searchField = editText;
        ClearableSearchField searchBox = new ClearableSearchField(context, this.searchField);
        searchBox.setTag("channelManager:search");
        this.searchBar = searchBox;
        TextView emptyText = DeviceUtils.createStyledTextView(context, "", this.resolvedUi.bodySize, ThemeDrawables.currentPalette.mutedText);
        emptyText.setTag("channelManager:empty");
        emptyText.setPadding(DeviceUtils.dpToPx(emptyText.getContext(), 12), ViewDimens.dp(emptyText, "getContext(...)", 12), ViewDimens.dp(emptyText, "getContext(...)", 12), ViewDimens.dp(emptyText, "getContext(...)", 12));
        this.emptyView = emptyText;
        this.adapter = new ChannelManagerAdapter(this);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setTag("channelManager:list");
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, list changes appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setFocusable(true);
        // Rows get focus first, and the list itself takes it
        // only when no row can.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.recyclerView = recyclerView;
        PlaylistsDestination initialState = PlaylistsDestination.INSTANCE;
        this.state = initialState;
        this.query = "";
        ViewGroup headerRow = DeviceUtils.createHorizontalLayout(context);
        if (this.isTouch) {
            headerRow.addView(this.header, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, buttonSize), DeviceUtils.dpToPx(context, buttonSize)));
        }
        // Weight 1 lets the title take the width left by the buttons and ellipsize within it.
        headerRow.addView(this.titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        if (this.isTouch) {
            View closeButton = DeviceUtils.createSymbolButton(context, IconSymbol.CLEAR, R.string.main_close_75efa5, new ChannelManagerActions(this, 1));
            closeButton.setTag("channelManager:close");
            headerRow.addView(closeButton, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, buttonSize), DeviceUtils.dpToPx(context, buttonSize)));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DeviceUtils.dpToPx(context, 12);
        catalogLayout.addView(headerRow, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 48));
        layoutParams2.bottomMargin = DeviceUtils.dpToPx(context, 8);
        catalogLayout.addView(searchBox, layoutParams2);
        catalogLayout.addView(emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight 1 with zero height lets the list fill whatever height the header, search box and
        // empty text leave.
        catalogLayout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        editText.addTextChangedListener(new TextWatcherAdapter(2, this));
        // Mask 28 sets bits 4, 8 and 16: no focus name, list cleared, no focus. At the root the
        // loading text stays hidden and the playlists load at position 0.
        loadContent$default(0, 28, null, initialState, this, false);
    }

    /**
     * The revision moves on, so the number carried by the failed request no longer equals it. The
     * error text replaces the empty-view message and is shown, and errorHandler receives the
     * throwable.
     */
    public static final void fail(ChannelManagerScreen channelManagerScreen, Throwable th) {
        channelManagerScreen.revision++;
        TextView textView = channelManagerScreen.emptyView;
        textView.setText(ErrorMessages.getErrorMessage(channelManagerScreen.context, th));
        textView.setVisibility(View.VISIBLE);
        channelManagerScreen.errorHandler.convert(th);
    }

    /** The same as loadContent$default. */
    public static void loadContent(int position, int mask, String focusName, ChannelListFilter state, ChannelManagerScreen screen, boolean focus) {
        loadContent$default(position, mask, focusName, state, screen, focus);
    }

    // Mask bits: 4 drops focusName, 8 clears the list before loading, 16 resets focus to false.
    public static void loadContent$default(int position, int mask, String focusName, ChannelListFilter channelScreenState, ChannelManagerScreen screen, boolean focus) {
        String selected = (mask & 4) != 0 ? null : focusName;
        int keepItems = (mask & 8) != 0 ? 0 : 1;
        if ((mask & 0x10) != 0) {
            focus = false;
        }
        ChannelEventHandler channelEventHandler = screen.worker;
        Context context = screen.context;
        ChannelManagerAdapter channelManagerAdapter = screen.adapter;
        // The incremented revision is stored before any work is dispatched, so a later load, fail
        // or dismiss leaves this value behind.
        int newRevision = 1 + screen.revision;
        screen.revision = newRevision;
        screen.state = channelScreenState;
        TextView textView = screen.titleView;
        PlaylistsDestination destination = PlaylistsDestination.INSTANCE;
        String string;
        // Title per level: a fixed string at the root, the playlist name for groups, and the group
        // name for channels, or a no-group string when that name is blank.
        if (CommonUtils.areEqual(channelScreenState, destination)) {
            string = context.getString(R.string.main_channels_and_groups_f3378f);
        } else if (channelScreenState instanceof PlaylistGroups) {
            string = ((PlaylistGroups) channelScreenState).playlist.name;
        } else {
            if (!(channelScreenState instanceof ChannelQuery)) {
                throw new FormattedException(false);
            }
            string = ((ChannelQuery) channelScreenState).group;
            if (StringsKt.isBlank(string)) {
                string = context.getString(R.string.channel_manager_no_group);
            }
        }
        textView.setText(string);
        // No back button at the root, where there is no level to return to.
        screen.header.setVisibility(CommonUtils.areEqual(channelScreenState, destination) ? View.GONE : View.VISIBLE);
        boolean isQuery = channelScreenState instanceof ChannelQuery;
        // The query is sent only with channel loads, so the box shows only at the ChannelQuery
        // level.
        screen.searchBar.setVisibility(isQuery ? View.VISIBLE : View.GONE);
        // When clearing, the adapter is emptied and its owner's empty view shows the loading text,
        // except at the root, which is filled synchronously below.
        if (keepItems == 0) {
            boolean atRoot = CommonUtils.areEqual(channelScreenState, destination);
            channelManagerAdapter.clear();
            ChannelManagerScreen owner = channelManagerAdapter.owner;
            TextView ownerEmptyView = owner.emptyView;
            ownerEmptyView.setText(owner.context.getString(R.string.loading));
            ownerEmptyView.setVisibility(!atRoot ? View.VISIBLE : View.GONE);
        }
        ChannelManagerModel request = screen.channelList;
        // The root needs no background work: playlists are already held in channelList, so the
        // adapter gets them directly with the given position and focus.
        if (CommonUtils.areEqual(channelScreenState, destination)) {
            channelManagerAdapter.updateItems((ArrayList) request.playlists, position, R.string.channel_manager_empty, focus);
            return;
        }
        if (channelScreenState instanceof PlaylistGroups) {
            // Groups load through worker. On success ChannelCallback2 gets the revision, the name
            // to select, the position and focus; errors go to fail.
            channelEventHandler.dispatchEvent(new DispatchTask6(15, request, channelScreenState), new ChannelCallback2(newRevision, screen, selected, position, focus), new ActionDispatcher2(1, screen, ChannelManagerScreen.class, "fail", "fail(Ljava/lang/Throwable;)V", 0, 0, 12));
            return;
        }
        if (!isQuery) {
            throw new FormattedException(false);
        }
        // The query is read once here, so the task and its callback both receive the same text.
        String currentQuery = screen.query;
        // The group's channels, filtered by currentQuery, load through the same worker, and errors
        // again go to fail.
        channelEventHandler.dispatchEvent(new JobTask(11, request, channelScreenState, currentQuery), new ChannelListCallback(newRevision, position, currentQuery, channelScreenState, screen, focus), new ActionDispatcher2(1, screen, ChannelManagerScreen.class, "fail", "fail(Ljava/lang/Throwable;)V", 0, 0, 13));
    }

    /** The screen's metrics, which size the rows' text (the list adapter's name for them). */
    public final ScreenMetrics getTheme() {
        return this.resolvedUi;
    }

    /** A row was clicked: a playlist opens its groups, a group its channels, a channel its editor. */
    public final void onRowClick(Object item) {
        new ClickHandler2(3, this, item).onClick(this.recyclerView);
    }

    @Override
    public final View getView() {
        return this.root;
    }

    @Override
    public final String getId() {
        return "channelManager";
    }

    @Override
    public final void show() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void attach(Context ctx) {
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams(Context ctx) {
        return CommonUtils.overlayLayoutParams(ctx);
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void pause() {
        // Marks the screen expanded and, when the list has rows, sets the scroll target to the
        // first row and posts a runnable on the list's message queue.
        this.expanded = true;
        ChannelManagerAdapter channelManagerAdapter = this.adapter;
        if (channelManagerAdapter.getItemCount() == 0) {
            return;
        }
        channelManagerAdapter.setScrollTarget(0);
        ViewUtils.post(channelManagerAdapter.owner.recyclerView, new DispatchRunnable4(19, channelManagerAdapter, channelManagerAdapter.owner));
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isShowing() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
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
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void dismiss() {
        // Cancels a queued search and advances revision, so results of loads already in flight
        // carry an older number; pendingSearch itself stays set.
        TaskRunner2 taskRunner2 = this.pendingSearch;
        if (taskRunner2 != null) {
            this.recyclerView.removeCallbacks(taskRunner2);
        }
        this.revision++;
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final void setData(Object obj) {
    }

    @Override
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    public final void clearSearch() {
        // The queued search is removed before the query is emptied, so it cannot run afterwards.
        TaskRunner2 taskRunner2 = this.pendingSearch;
        if (taskRunner2 != null) {
            this.recyclerView.removeCallbacks(taskRunner2);
        }
        this.pendingSearch = null;
        this.query = "";
        EditText editText = this.searchField;
        CharSequence text = editText.getText();
        // setText fires the text watcher added in the constructor, so the field is reset only when
        // it holds text.
        if (text.length() > 0) {
            editText.setText("");
        }
    }

    @Override
    public final BackResult getScreen() {
        // HANDLED when the screen moved up a level itself, POP when it is already at the root.
        if (navigateBack()) {
            return BackResult.HANDLED;
        }
        return BackResult.POP;
    }

    /**
     * Returns false only at the root; otherwise it reloads the parent level and returns true. From
     * groups it returns to the playlists with the current playlist's row as position. From
     * channels it clears the search and reopens that playlist's groups, selecting the group just
     * left.
     */
    public final boolean navigateBack() {
        ChannelListFilter channelScreenState = this.state;
        PlaylistsDestination destination = PlaylistsDestination.INSTANCE;
        int position = 0;
        if (CommonUtils.areEqual(channelScreenState, destination)) {
            return false;
        }
        this.expanded = true;
        if (CommonUtils.areEqual(channelScreenState, destination)) {
            return true;
        }
        if (channelScreenState instanceof PlaylistGroups) {
            ArrayList arrayList = (ArrayList) this.channelList.playlists;
            int size = arrayList.size();
            int index = 0;
            // Linear search by playlist id: with playlists [A, B, C] and B's groups open, position
            // ends at 1; with no match it becomes -1.
            while (true) {
                if (index >= size) {
                    position = -1;
                    break;
                }
                Object next = arrayList.get(index);
                index++;
                if (CommonUtils.areEqual(((Playlist) next).id, ((PlaylistGroups) channelScreenState).playlist.id)) {
                    break;
                }
                position++;
            }
            // Same mask 28 as the initial load, but with the row just found.
            loadContent$default(position, 28, null, destination, this, false);
            return true;
        }
        if (!(channelScreenState instanceof ChannelQuery)) {
            throw new FormattedException(false);
        }
        // The search is cleared first, so the query does not stay set once the channel level is
        // left.
        clearSearch();
        ChannelQuery channelQuery = (ChannelQuery) channelScreenState;
        PlaylistGroups playlistGroups = new PlaylistGroups(channelQuery.playlist);
        // Mask 24 keeps focusName, so the group name reaches the groups callback as the item to
        // select; the list is cleared and focus is off.
        loadContent$default(0, 24, channelQuery.group, playlistGroups, this, false);
        return true;
    }
}
