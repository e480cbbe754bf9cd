/*
 * Shows programme search results one channel at a time in three parts: a channel strip, programme
 * rows and a scrollable description. They sit side by side on D-pad or expanded layouts and are
 * stacked otherwise. allItems holds every loaded result; filterByChannel copies one channel key's
 * rows into visibleItems, chooses a selected row, scrolls to it and shows its description. query
 * keeps the shown channel key and selectedKey the selected row's keyOf string, while setRequest
 * stores a ProgrammeSearchRequest that applyPending consumes once results exist, restoring
 * channel, scroll position and focus.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ProgrammeSearchPanel extends LinearLayout
        implements AutoCloseable {

    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    public final ChannelGridView channelStrip;

    public final ScrollView descriptionScroll;

    public final TextView descriptionView;

    public final LinearLayoutManager rowLayout;

    public final RecyclerView rows;

    public final ContentAdapter rowAdapter;

    public final DispatchLambda source;

    public final ResultTask prefs;

    public final ScreenMetrics deviceProfile;

    public final MultiTask dateFormatter;

    public List allItems = EmptyList.INSTANCE;

    /**
     * Always read through a List cast; it starts as the same empty list as allItems and
     * filterByChannel replaces it with a new ArrayList.
     */
    public Object visibleItems = allItems;

    /**
     * Looked up by channel key in filterByChannel to prefer the row of that programme.
     */
    public Map descriptionsByChannel = EmptyReadOnlyMap.EMPTY;

    public String query;

    public String selectedKey;

    public ProgrammeSearchRequest pendingRequest;

    public ProgrammeSearchPanel(
            Activity activity,
            DispatchLambda source,
            ResultTask prefs,
            DispatchLambda allChannels) {
        super(activity);
        this.source = source;
        this.prefs = prefs;
        ScreenMetrics metrics = ViewHelper.currentUiLayout(activity);
        this.deviceProfile = metrics;
        // D-pad input or an expanded window counts as the wide layout, which decides orientation,
        // weights and whether the description can take focus.
        boolean tv = metrics.keyDirection == InputMode.DPAD || metrics.sizeClass == WindowSizeClass.EXPANDED;
        this.dateFormatter = new MultiTask(activity);
        this.channelStrip = new ChannelGridView(
                activity,
                new SearchChannelCallback(this, 0),
                new SearchChannelCallback(this, 1),
                tv ? 1 : 0,
                allChannels);
        this.rows = new RecyclerView(activity);
        this.rowLayout = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        TextView description = DeviceUtils.createTextViewDefaultSize(
                activity, "", metrics.textSize, 4);
        this.descriptionView = description;
        ScrollView scroll = new ScrollView(activity);
        // Focusable only in the wide layout, where D-pad users must move focus there to scroll;
        // applyPending's DESCRIPTION case focuses it only when focusable.
        scroll.setFocusable(tv);
        scroll.setTag("search:programme:description");
        scroll.setPadding(
                DeviceUtils.dpToPx(activity, 16),
                DeviceUtils.dpToPx(activity, 6),
                DeviceUtils.dpToPx(activity, 8),
                DeviceUtils.dpToPx(activity, 6));
        scroll.addView(description);
        this.descriptionScroll = scroll;
        this.rowAdapter = new ContentAdapter(this);
        setTag("search:programmes:panel");
        // 0 is horizontal, 1 vertical.
        setOrientation(tv ? 0 : 1);
        this.rows.setLayoutManager(this.rowLayout);
        // No item animator, so the full refresh from notifyDataSetChanged redraws rows without
        // change animations.
        this.rows.setItemAnimator(null);
        this.rows.setAdapter(this.rowAdapter);
        this.rows.setTag("search:programme:rows");
        this.descriptionScroll.setOnFocusChangeListener(
                new FocusChangeListener(4, this));
        // Wide: strip, rows and description share the width as 0.34, 0.31 and 0.35, summing to 1.
        // Narrow: the strip is 96 dp tall, the description 92 dp, and the rows take the remaining
        // height through weight 1 with height 0.
        addView(this.channelStrip, tv
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.34F)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 96)));
        addView(this.rows, tv
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.31F)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        addView(this.descriptionScroll, tv
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.35F)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 92)));
    }

    /** Key of a search result: channel key, programme id, start and end time. */
    public static String keyOf(ProgrammeSearchResult item) {
        // For channel key "c1", id "42", start 1000 and end 4600 the key is "c1:42:1000:4600"; the
        // times keep repeat airings of one programme apart.
        String channelKey = item.channel.getKey();
        Programme programme = item.programme;
        return channelKey + ":" + programme.getId() + ":" + programme.getStartTime() + ":"
                + programme.getEndTime();
    }

    /**
     * Does nothing, leaving the request pending, until a request is set and results are loaded.
     * The channel is the request's query when some result has that key, otherwise the first
     * result's channel.
     */
    public final void applyPending() {
        ProgrammeSearchRequest request = this.pendingRequest;
        if (request == null || this.allItems.isEmpty()) {
            return;
        }
        List items = this.allItems;
        String requestedChannel = request.query;
        boolean channelExists = false;
        if (requestedChannel != null && items != null && !items.isEmpty()) {
            Iterator it = items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (Intrinsics.areEqual(
                        ((ProgrammeSearchResult) it.next()).channel.getKey(),
                        requestedChannel)) {
                    channelExists = true;
                    break;
                }
            }
        }
        String channel = channelExists
                ? requestedChannel
                : ((ProgrammeSearchResult) CollectionsKt.first(this.allItems)).channel.getKey();
        // Filtering is skipped when the channel's rows are already shown, so the current selection
        // stays.
        if (!Intrinsics.areEqual(this.query, channel) || ((List) this.visibleItems).isEmpty()) {
            filterByChannel(channel);
        }
        // The saved position is clamped to the visible rows: with 5 rows, position 9 becomes 4;
        // with none, last is -1, the range collapses to 0..0 and no scroll happens.
        int last = ((List) this.visibleItems).size() - 1;
        int row = kotlin.ranges.RangesKt.coerceIn(
                request.position, 0, last >= 0 ? last : 0);
        if (!((Collection) this.visibleItems).isEmpty()) {
            this.rowLayout.scrollToPositionWithOffset(row, request.offset);
        }
        switch (request.focusTarget) {
            case PROGRAMMES -> {
                Iterator it = ((List) this.visibleItems).iterator();
                int target = -1;
                int i = 0;
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(keyOf((ProgrammeSearchResult) it.next()),
                            request.selectedKey)) {
                        target = i;
                        break;
                    }
                    i++;
                }
                // The row whose key equals the request's selectedKey wins; without one the clamped
                // row is used.
                Integer index = target >= 0 ? target : null;
                int position = index != null ? index : row;
                ViewUtils.post(this, new ScrollToRow(this, position, 0));
            }
            case DESCRIPTION -> {
                if (this.descriptionScroll.isFocusable()) {
                    this.descriptionScroll.requestFocus();
                }
            }
            case NONE -> {
            }
            case CHANNELS -> {
                SearchChannelRowState state = request.channelState;
                // The saved strip state is passed on again, copied with its last argument set to
                // true.
                this.channelStrip.restoreScrollPosition(
                        new SearchChannelRowState(
                                state.anchorPosition,
                                state.anchorOffsetPx,
                                state.selectedId,
                                true));
            }
            default -> throw new FormattedException(false);
        }
        // Cleared only after the switch completes, so each request is applied once.
        this.pendingRequest = null;
    }

    /**
     * Selects, in order, the current selectedKey if among the channel's rows, then the row
     * matching descriptionsByChannel's programme by id, start and end. Failing those it takes the
     * row of the programme on now, or else next, from Schedules, and then the first row. It
     * refreshes the adapter, scrolls to the selection and shows its description, blanking the text
     * when the channel has no rows.
     */
    public final void filterByChannel(String channelKey) {
        this.query = channelKey;
        Iterable source = this.allItems;
        Collection filtered = new ArrayList();
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (Intrinsics.areEqual(
                    ((ProgrammeSearchResult) element).channel.getKey(), channelKey)) {
                filtered.add(element);
            }
        }
        this.visibleItems = filtered;
        String keyToSelect = null;
        String currentSelection = this.selectedKey;
        if (currentSelection != null) {
            Iterator iterator2 = ((List) this.visibleItems).iterator();
            while (true) {
                if (!iterator2.hasNext()) {
                    break;
                }
                Object row = iterator2.next();
                if (Intrinsics.areEqual(keyOf((ProgrammeSearchResult) row), currentSelection)) {
                    keyToSelect = currentSelection;
                    break;
                }
            }
        }
        if (keyToSelect == null) {
            ProgrammeSearchResult match = null;
            List visible = (List) this.visibleItems;
            Programme activeProgramme = (Programme) this.descriptionsByChannel.get(channelKey);
            long currentTime = System.currentTimeMillis();
            if (activeProgramme != null) {
                for (Object item : visible) {
                    Programme programme = ((ProgrammeSearchResult) item).programme;
                    if (Intrinsics.areEqual(
                            programme.getId(), activeProgramme.getId())
                            && programme.getStartTime() == activeProgramme.getStartTime()
                            && programme.getEndTime() == activeProgramme.getEndTime()) {
                        match = (ProgrammeSearchResult) item;
                        break;
                    }
                }
            }
            if (match == null) {
                ArrayList programmes = new ArrayList(CollectionsKt.collectionSizeOrDefault(visible, 10));
                for (Object item : visible) {
                    programmes.add(((ProgrammeSearchResult) item).programme);
                }
                NowNext pair = Schedules.findNowNext(currentTime, Schedules.prepare(programmes));
                Programme selected = pair.now;
                if (selected == null) {
                    selected = pair.next;
                }
                if (selected != null) {
                    // Matched by reference, not equality: the row is found only when Schedules
                    // returns one of the Programme instances collected above, and no match throws
                    // NoSuchElementException.
                    Iterator iterator3 = visible.iterator();
                    do {
                        if (!iterator3.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        match = (ProgrammeSearchResult) iterator3.next();
                    } while (match.programme != selected);
                } else {
                    match = (ProgrammeSearchResult) CollectionsKt.firstOrNull(visible);
                }
            }
            if (match != null) keyToSelect = keyOf(match);
        }
        this.selectedKey = keyToSelect;
        this.rowAdapter.notifyDataSetChanged();
        // indexOfSelected gives 0 when the key is absent, so with any visible rows a row is shown;
        // selectedItem is null only for an empty list, which blanks the description.
        int index = indexOfSelected();
        if (index >= 0) {
            this.rowLayout.scrollToPositionWithOffset(index, 0);
        }
        ProgrammeSearchResult selectedItem =
                (ProgrammeSearchResult) CollectionsKt.getOrNull((List) this.visibleItems, index);
        if (selectedItem != null) {
            showDescription(selectedItem);
            return;
        }
        ProgrammeSearchResult lastItem = (ProgrammeSearchResult) CollectionsKt.lastOrNull((List) this.visibleItems);
        if (lastItem != null) {
            showDescription(lastItem);
        } else {
            this.descriptionView.setText("");
        }
    }

    /** The channel whose results are shown, as the search screen saves it. */
    public final String getSelectedChannelId() {
        return this.query;
    }

    /** The selected programme's key, as the search screen saves it. */
    public final String getSelectedProgrammeKey() {
        return this.selectedKey;
    }

    /**
     * Position of selectedKey among visible rows by keyOf comparison; 0 when no row matches, a
     * null selectedKey included, so the result is never negative.
     */
    public final int indexOfSelected() {
        Iterator iterator = ((List) this.visibleItems).iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Intrinsics.areEqual(
                    keyOf((ProgrammeSearchResult) iterator.next()), this.selectedKey)) {
                break;
            }
            index++;
        }
        Integer selected = index >= 0 ? index : null;
        return selected != null ? selected : 0;
    }

    /**
     * Also makes the item the selection by storing its key. The text fills
     * search_programme_description with title, timing formatted against the current time, and
     * description.
     */
    public final void showDescription(ProgrammeSearchResult item) {
        this.selectedKey = keyOf(item);
        Context context = getContext();
        Programme programme = item.programme;
        String timing = dateFormatter.formatProgrammeTiming(programme, System.currentTimeMillis());
        String text = context.getString(
                R.string.search_programme_description,
                programme.getTitle(), timing, programme.getDescription());
        this.descriptionView.setText(text);
    }

    /**
     * Closing passes only to the channel strip.
     */
    @Override
    public final void close() {
        this.channelStrip.close();
    }

    /**
     * Adopts the request's channel and selection right away. If results are already loaded it
     * refilters before applyPending; otherwise the request waits.
     */
    // The panel's parts under the names the search screen binds them by.

    /** All loaded results (allItems). */
    public final List getProgrammes() {
        return this.allItems;
    }

    /**
     * Replaces the results without refiltering; visibleItems keeps the old rows until
     * filterByChannel runs.
     */
    public final void setProgrammes(List programmes) {
        this.allItems = programmes;
    }

    /** The programme on now by channel key (descriptionsByChannel). */
    public final Map getCurrent() {
        return this.descriptionsByChannel;
    }

    public final void setCurrent(Map current) {
        this.descriptionsByChannel = current;
    }

    /** Chooses the channel whose results show; showChannel then lists them. */
    public final void setSelectedChannelId(String channelId) {
        this.query = channelId;
    }

    /** Lists the results of one channel (filterByChannel). */
    public final void showChannel(String channelId) {
        filterByChannel(channelId);
    }

    /**
     * Sets query and selectedKey before filtering, so filterByChannel keeps the requested row when
     * it belongs to that channel. applyPending may then refilter, for example when request.query
     * has no results and the first result's channel is used instead.
     */
    public final void setRequest(ProgrammeSearchRequest request) {
        Intrinsics.checkNotNullParameter(request, "value");
        this.pendingRequest = request;
        this.query = request.query;
        this.selectedKey = request.selectedKey;
        this.channelStrip.restoreScrollPosition(request.channelState);
        if (!this.allItems.isEmpty()) {
            filterByChannel(this.query);
        }
        applyPending();
    }
}
