/*
 * A Runnable posted on a ProgrammeGuideView, where mode selects one of four steps that restore the
 * guide after a reload. Mode 1 puts focus back on the target saved in the host's pendingSnapshot.
 * On success it clears the snapshot and posts a mode 2 task; on failure it retries until the third
 * failed attempt. Mode 2 waits for the next pre-draw and then schedules the default step, which
 * clears hasSnapshot and unhides the channel panel. Mode 0 scrolls the programme rows to the
 * selected item. Modes 0, 1 and the default step compare the token with the host's generation or
 * snapshotId, so tasks left over from an earlier load change nothing.
 */
package app.core;

import android.view.View;

import java.time.LocalDate;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;


public final class FocusRestorer implements Runnable {
    /**
     * Chooses the branch in run: 0 scrolls rows, 1 restores focus, 2 waits for a pre-draw, and
     * every other value releases the channel panel.
     */
    public final int mode;
    public final ProgrammeGuideView host;
    /**
     * The host's snapshotId (modes 1 to 3) or generation (mode 0) when the task was made; if it no
     * longer matches the host's current value, the task is stale.
     */
    public final int token;

    public FocusRestorer(final ProgrammeGuideView programmeGuideView, final int token, final int mode) {
        this.mode = mode;
        this.host = programmeGuideView;
        this.token = token;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1: {
                // Restores the focus kept in the pending snapshot; gives up after three failed attempts.
                final ProgrammeGuideView host = this.host;
                final ProgrammeBrowseView channelPanel = host.channelPanel;
                // Reset before the stale check, so the flag is cleared even when this run returns
                // at once.
                host.loadScheduled = false;
                // A newer snapshot or an unloaded list ends the run here, with no retry posted and
                // the snapshot left as it is.
                if (this.token != host.snapshotId || !host.isListLoaded()) {
                    return;
                }
                final View detailsButton = host.detailsButton;
                boolean restored;
                if (host.isListLoaded()) {
                    // The scroll position is restored on each pass that gets this far, even when
                    // no snapshot is left to focus.
                    host.restoreScrollPosition();
                    final ProgrammeChromeState pendingSnapshot = host.pendingSnapshot;
                    // No pending snapshot counts as restored, yet no mode 2 task is posted, and
                    // the retry block below is skipped because pendingSnapshot is null.
                    if (pendingSnapshot == null) {
                        restored = true;
                    }
                    else if (host.isAttachedToWindow() && host.isShown()) {
                        final FocusTarget focus = pendingSnapshot.focus;
                        // Labelled so that the date-strip case can jump straight to the success
                        // handling after it.
                        restore: {
                            // FocusTarget.None means no focus was saved, and it counts as restored
                            // (the else at the end of this chain).
                            if (!focus.equals(FocusTarget.None)) {
                                final PlaylistsTarget playlists = PlaylistsTarget.INSTANCE;
                                // Guide targets are handled here; the playlists button, tag groups
                                // and channel ids belong to the channel panel and go to the branch
                                // further down.
                                if (!focus.equals(playlists) && !(focus instanceof TagGroup) && !(focus instanceof ChannelId)) {
                                    if (focus instanceof TargetHeader) {
                                        // Starts as the details button, so the DAY header, whose
                                        // case only breaks, falls back to it.
                                        View view = detailsButton;
                                        switch (((TargetHeader) focus).target) {
                                            case CHANNEL: {
                                                view = host.channelButton;
                                                break;
                                            }
                                            case NOW: {
                                                view = host.nowButton;
                                                break;
                                            }
                                            case VIEW: {
                                                view = host.viewButton;
                                                break;
                                            }
                                            case SEARCH: {
                                                view = host.searchBox;
                                                break;
                                            }
                                            case RETRY: {
                                                view = host.retryButton;
                                                break;
                                            }
                                            case DAY: {
                                                break;
                                            }
                                            default: {
                                                throw new UnsupportedException(false);
                                            }
                                        }
                                        // A hidden view is dropped so that the row from the
                                        // snapshot is tried instead.
                                        if (!view.isShown()) {
                                            view = null;
                                        }
                                        // Short-circuit: focusSnapshotRow runs only when the
                                        // header view is missing or refuses focus.
                                        restored = view != null && view.requestFocus()
                                                || ProgrammeGuideView.focusSnapshotRow(host, pendingSnapshot);
                                    }
                                    else if (focus instanceof DayTarget) {
                                        // The date strip takes a day target only in layout mode 3,
                                        // and only when the day shown matches the saved day. Every
                                        // other case falls back to the details button, or to the
                                        // snapshot row when that button is hidden.
                                        if (host.layoutMode == 3) {
                                            final GuideState guideState = host.guideState;
                                            LocalDate shownDay;
                                            // Any null among guideState, dayState or query leaves
                                            // shownDay null, which matches the saved day only if
                                            // that is null too.
                                            if (guideState == null) {
                                                shownDay = null;
                                            }
                                            else {
                                                final ProgrammeBrowserState dayState = guideState.dayState;
                                                if (dayState == null) {
                                                    shownDay = null;
                                                }
                                                else {
                                                    final GuideQuery query = dayState.query;
                                                    shownDay = ((query != null) ? query.date : null);
                                                }
                                            }
                                            if (Intrinsics.areEqual(shownDay, ((DayTarget) focus).day)) {
                                                final ProgrammeDaysView dateStrip = host.dateStrip;
                                                // The strip is told to scroll to its selected day
                                                // instead of being asked for focus, and the pass
                                                // counts as restored.
                                                dateStrip.scrollAfterLayout = true;
                                                dateStrip.requestScrollToSelectedDay();
                                                restored = true;
                                                // Leaves the labelled block, skipping the remaining
                                                // branches, and goes to the success handling.
                                                break restore;
                                            }
                                        }
                                        if (detailsButton.isShown()) {
                                            restored = detailsButton.requestFocus();
                                        }
                                        else {
                                            restored = ProgrammeGuideView.focusSnapshotRow(host, pendingSnapshot);
                                        }
                                    }
                                    else if (!(focus instanceof TargetDetail)) {
                                        // RowTarget is the last guide target handled here; any
                                        // other subtype throws.
                                        if (!(focus instanceof RowTarget)) {
                                            throw new UnsupportedException(false);
                                        }
                                        restored = host.focusByRow(pendingSnapshot, ((RowTarget) focus).row);
                                    }
                                    else {
                                        View view2;
                                        switch (((TargetDetail) focus).target) {
                                            case PREVIEW: {
                                                view2 = host.previewView;
                                                break;
                                            }
                                            case DESCRIPTION: {
                                                view2 = host.descriptionText;
                                                break;
                                            }
                                            case DETAILS: {
                                                view2 = host.detailsSection;
                                                break;
                                            }
                                            default: {
                                                throw new UnsupportedException(false);
                                            }
                                        }
                                        // As with header targets, a hidden or unfocusable detail
                                        // view falls back to the snapshot row.
                                        if (!view2.isShown()) {
                                            view2 = null;
                                        }
                                        restored = view2 != null && view2.requestFocus()
                                                || ProgrammeGuideView.focusSnapshotRow(host, pendingSnapshot);
                                    }
                                }
                                else if (pendingSnapshot.panelOpen) {
                                    boolean requestFocus;
                                    if (focus.equals(playlists)) {
                                        // Groups are shown and the zone is set before the
                                        // playlists button is asked for focus; the result of that
                                        // request is the result of the pass.
                                        if (!channelPanel.showsGroups) {
                                            channelPanel.setShowsGroups(true);
                                        }
                                        channelPanel.focusedZone = PanelZone.GROUPS;
                                        requestFocus = channelPanel.playlistsButton.requestFocus();
                                    }
                                    else if (!(focus instanceof TagGroup)) {
                                        if (focus instanceof ChannelId) {
                                            final GuideState guide = channelPanel.guide;
                                            if (guide != null) {
                                                final List<Channel> all = guide.visible;
                                                // With no visible channels there is nothing to
                                                // select, so the pass fails.
                                                if (!all.isEmpty()) {
                                                    String selectedChannelId = ((ChannelId) focus).id;
                                                    // Keep the saved id only while that channel is still listed.
                                                    boolean listed = false;
                                                    final Iterator iterator = all.iterator();
                                                    while (iterator.hasNext()) {
                                                        if (Intrinsics.areEqual(((Channel) iterator.next()).getId(), selectedChannelId)) {
                                                            listed = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!listed) {
                                                        selectedChannelId = null;
                                                    }
                                                    // Falls back to the channel at guide.focusedRow;
                                                    // getOrNull yields null when that index is out of
                                                    // range, which leaves no selection. Example: saved
                                                    // id "b" missing from [a, c] with focusedRow 1
                                                    // selects "c".
                                                    if (selectedChannelId == null) {
                                                        final Channel channel = (Channel) CollectionsKt.getOrNull(all, guide.focusedRow);
                                                        if (channel != null) {
                                                            selectedChannelId = channel.getId();
                                                        }
                                                        else {
                                                            selectedChannelId = null;
                                                        }
                                                    }
                                                    // Setting the selection and scrolling count as
                                                    // restored without any focus request, even when no
                                                    // channel ended up selected.
                                                    channelPanel.selectedChannelId = selectedChannelId;
                                                    channelPanel.focusedZone = PanelZone.CHANNELS;
                                                    channelPanel.scrollToSelectedChannel();
                                                    requestFocus = true;
                                                }
                                                else {
                                                    requestFocus = false;
                                                }
                                            }
                                            else {
                                                requestFocus = false;
                                            }
                                        }
                                        else {
                                            requestFocus = false;
                                        }
                                    }
                                    else {
                                        if (!channelPanel.showsGroups) {
                                            channelPanel.setShowsGroups(true);
                                        }
                                        channelPanel.focusedZone = PanelZone.GROUPS;
                                        String groupName = ((TagGroup) focus).tag;
                                        final ChannelGroupAdapter groupAdapter = channelPanel.groupAdapter;
                                        // A tag that the group adapter no longer lists is replaced
                                        // by the group that ProgrammeBrowseView.groupNameOf
                                        // derives from the panel's guide.
                                        if (groupAdapter.groupNames.indexOf(groupName) < 0) {
                                            groupName = null;
                                        }
                                        channelPanel.scrollToGroup(groupName == null ? ProgrammeBrowseView.groupNameOf(channelPanel.guide) : groupName);
                                        requestFocus = true;
                                    }
                                    restored = requestFocus;
                                }
                                else {
                                    restored = false;
                                }
                            }
                            else {
                                restored = true;
                            }
                        }
                        // On success the snapshot is consumed, so later passes find nothing to
                        // restore. A mode 2 task then carries snapshotId on; that value equals
                        // this token, as checked at the top.
                        if (restored) {
                            host.pendingSnapshot = null;
                            final int snapshotId = host.snapshotId;
                            host.post(new FocusRestorer(host, snapshotId, 2));
                        }
                    }
                    else {
                        restored = false;
                    }
                }
                else {
                    restored = false;
                }
                // Retries only while a snapshot is still pending. scrollAttempts lives on the
                // host: starting from 0, the first two failures post a retry and the third drops
                // the snapshot and the pending focus.
                if (!restored && host.pendingSnapshot != null) {
                    if (++host.scrollAttempts >= 3) {
                        host.pendingSnapshot = null;
                        host.pendingFocus = null;
                        // Same release as the default mode, done only if this task still matches
                        // the current snapshot.
                        if (this.token == host.snapshotId && host.hasSnapshot) {
                            host.hasSnapshot = false;
                            channelPanel.hidden = false;
                        }
                    }
                    else {
                        host.post(new TaskRunnable3(host, 2));
                    }
                }
                return;
            }
            case 0: {
                // Scrolls the programme rows to the selected item once the list matches the last rows.
                final ProgrammeGuideView host = this.host;
                // Cleared on every run, whether or not a scroll follows.
                host.focusCheckPending = false;
                final ProgrammeRowAdapter rowAdapter = host.rowAdapter;
                // scrollPending is cleared only after a successful scroll, so each early return
                // below leaves it set for a later task.
                if (!host.scrollPending) {
                    return;
                }
                // A stale generation, a missing guide or day state, or a day that is still loading
                // ends the run without scrolling.
                if (this.token == host.generation) {
                    final GuideState guideState = host.guideState;
                    if (guideState != null) {
                        final ProgrammeBrowserState dayState = guideState.dayState;
                        if (dayState != null) {
                            if (dayState.phase != BrowsePhase.LOADING) {
                                // Scrolls only when the adapter's list (rowAdapter.d.f) equals
                                // host.lastRows, so the index found below refers to those rows.
                                if (Intrinsics.areEqual(rowAdapter.d.f, host.lastRows)) {
                                    final List currentList = rowAdapter.d.f;
                                    Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                                    // Finds the first ProgrammeItem whose key equals
                                    // dayState.selected, counting every row before it; the result
                                    // is -1 if none matches. Example: [header, k1, k2] with k2
                                    // selected gives 2.
                                    final Iterator iterator = currentList.iterator();
                                    int index = 0;
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            index = -1;
                                            break;
                                        }
                                        final Tag item = (Tag) iterator.next();
                                        if (item instanceof ProgrammeItem && ((ProgrammeItem) item).key.equals(dayState.selected)) {
                                            break;
                                        }
                                        ++index;
                                    }
                                    // No matching row, so the pending scroll stays set.
                                    if (index < 0) {
                                        return;
                                    }
                                    host.rowLayoutManager.b1(index, host.rowScrollOffset());
                                    // The date strip follows the row scroll, then the flag is
                                    // cleared so that later mode 0 tasks return early.
                                    host.dateStrip.requestScrollToSelectedDay();
                                    host.scrollPending = false;
                                    return;
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                // Waits for the next pre-draw before releasing the channel panel.
                final ProgrammeGuideView host = this.host;
                // The token is passed on unchanged, so the release in the default mode still
                // checks against the snapshot this chain began with.
                PreDrawTasks.runOnce(host, new FocusRestorer(host, this.token, 3));
                return;
            }
            default: {
                final ProgrammeGuideView host = this.host;
                // Releases only if no newer snapshot has started and the panel is still held;
                // clearing hasSnapshot makes the release happen once.
                if (this.token == host.snapshotId && host.hasSnapshot) {
                    host.hasSnapshot = false;
                    host.channelPanel.hidden = false;
                }
                return;
            }
        }
    }
}
