/*
 * Routes a view click to one of many screen actions chosen by kind. target holds the owning
 * screen, panel or row, and argument holds the clicked holder, view or item; each case casts both,
 * so an instance must be built with the types its kind expects or the click throws
 * ClassCastException. Most cases turn the clicked view into a position, fetch the matching item
 * with getOrNull so that a stale or out-of-range index does nothing, then select, scroll to, play
 * or open it through the owner's callbacks. Kinds without a case fall out of the switch and do
 * nothing.
 */
package app.core;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ClickHandler2 implements View.OnClickListener {

    /**
     * Fixed at construction, so each instance always performs the same action.
     */
    public final int kind;

    public final Object target;

    public final Object argument;

    public ClickHandler2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Integer num = null;
        Object obj = this.argument;
        Object obj2 = this.target;

        switch (i) {
            case 0:
                // Kind 0: the holder's current position indexes the panel's category list, and the
                // selection of the category found is handed to the host converter.
                CollectionsListView settingsPanel = (CollectionsListView) obj2;
                RecyclerView.ViewHolder categoryHolder = (StatefulWrapper) obj;

                List<CatalogCategoryItem> list = settingsPanel.categories;
                int categoryIndex = categoryHolder.getPosition();
                List filter = list;
                // getOrNull gives null for any index outside the list, e.g. a position of -1, so
                // such clicks are ignored.
                CatalogCategoryItem categoryItem = (CatalogCategoryItem) CollectionsKt.getOrNull(filter, categoryIndex);
                if (categoryItem != null) {
                    Marker11 marker = categoryItem.selection;
                    settingsPanel.host.convert(marker);
                    return;
                }
                return;
            case 2:
                // Kind 2: the row's position indexes the channels that remain after filtering by
                // the current guide state, not the full channel list; a missing position, guide
                // state or channel ends the click.
                ChannelPanel channelPanel = (ChannelPanel) obj2;
                Number rowIndex = channelPanel.findAdapterPosition((ChannelRowView) obj);
                if (rowIndex != null) {
                    int index = rowIndex.intValue();
                    GuideState guideState = channelPanel.state;
                    if (guideState != null) {
                        Channel channel2 = CollectionsKt.getOrNull(channelPanel.filterChannels(guideState), index);
                        if (channel2 != null) {
                            ChannelGuideView guideView = channelPanel.controller.guide;
                            // The channels layer is selected before the main activity plays the
                            // channel.
                            guideView.getLayers().select("channels");
                            guideView.mainActivity.playChannel(channel2);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 3:
                // Kind 3 drills down by the clicked item's type: a Playlist opens its groups, a
                // GroupItem opens that group's channels, and a Channel goes to the navigator; any
                // other item is ignored.
                ChannelManagerScreen managerScreen = (ChannelManagerScreen) obj2;

                Object obj3 = obj;
                if (obj3 instanceof Playlist) {
                    // expanded is set before each load, and both loads pass the same fixed
                    // arguments to loadContent.
                    managerScreen.expanded = true;
                    ChannelManagerScreen.loadContent(0, 28, null, new PlaylistGroups((Playlist) obj3), managerScreen, false);
                    return;
                }
                if (obj3 instanceof GroupItem) {
                    ChannelListFilter browseState = managerScreen.state;
                    // A group click needs the current state to be PlaylistGroups, because the
                    // playlist for the channel query comes from it; otherwise nothing loads.
                    PlaylistGroups playlistGroups = browseState instanceof PlaylistGroups ? (PlaylistGroups) browseState : null;
                    if (playlistGroups != null) {
                        managerScreen.expanded = true;
                        ChannelManagerScreen.loadContent(0, 28, null, new ChannelQuery(playlistGroups.playlist, ((GroupItem) obj).group), managerScreen, false);
                        return;
                    }
                    return;
                }
                if (obj3 instanceof Channel) {
                    managerScreen.navigator.convert(obj3);
                    return;
                }
                return;
            case 4:
                // Kind 4: only a separator in the ERROR phase acts, selecting its date again and
                // then refreshing the guide; other phases ignore the click.
                Separator separator = (Separator) obj2;
                ChannelGuideView hostGuideView = ((ProgrammeGuideView) obj).getCallbacks();
                if (separator.phase == BrowsePhase.ERROR) {
                    hostGuideView.selectDate(separator.date);
                    hostGuideView.refresh();
                    return;
                }
                return;
            case 5:
                FileBrowserView fileBrowser = (FileBrowserView) obj2;
                DirectoryNode file = (DirectoryNode) obj;

                fileBrowser.onItemClicked(file);
                return;
            case 7:
                SeasonEpisodeView seasonEpisodeView = (SeasonEpisodeView) obj2;
                CatalogItem contentItem = (CatalogItem) obj;

                // Kind 7 sends the same item to the season callback first and then to the episode
                // callback.
                seasonEpisodeView.onSeasonClick.convert(contentItem);
                seasonEpisodeView.onEpisodeClick.convert(contentItem);
                return;
            case 8:
                if (obj2 instanceof GuideView) {
                    // The phone's channel list (DispatchLambda kind 7): a tap selects the row and, on touch, plays
                    // its channel, as the channel panel's rows do.
                    GuideView guideView = (GuideView) obj2;
                    Integer row = guideView.positionOf((ChannelRowView) obj);
                    Channel tapped = row == null ? null : (Channel) CollectionsKt.getOrNull(guideView.callbacks.channelRows, row);
                    if (tapped != null) {
                        guideView.focusedRow = row;
                        guideView.callbacks.scrollTo(row);
                        guideView.callbacks.mainActivity.playChannel(tapped);
                    }
                    return;
                }
                // Any other target must be a TvGuideView, where a click only moves the selected
                // channel and scrolls to it, without starting playback.
                TvGuideView tvGuideView = (TvGuideView) obj2;

                Number rowIndex2 = tvGuideView.getRowIndex((ChannelRowView) obj);
                if (rowIndex2 != null) {
                    int selected = rowIndex2.intValue();
                    tvGuideView.selectedChannel = selected;
                    tvGuideView.callbacks.scrollTo(selected);
                    return;
                }
                return;
            case 9:
                SettingsView settingsView = (SettingsView) obj2;
                // Kind 9 hands the clicked Setting straight to the settings navigator.
                settingsView.navigator.convert((Setting) obj);
                return;
            case 10:
                NowNextViewHolder chunkList = (NowNextViewHolder) obj2;
                TimelineView timeline = (TimelineView) obj;

                // Kind 10 maps the holder to its now-and-next row and scrolls to that row's index
                // in getNowNextRows; indexOf gives -1 when the row is absent from that list.
                NowNextRow nowNext = ContentAdapter.getNowNextItem(chunkList, timeline);
                if (nowNext != null) {
                    timeline.callbacks.scrollTo(((List) timeline.getNowNextRows()).indexOf(nowNext));
                    return;
                }
                return;
            case 11:
                TimelineView timeline2 = (TimelineView) obj2;

                // Kind 11 opens the programme of the item the clicked component shows; a null item
                // ends the click.
                ProgrammeItem programmeItem = ContentAdapter.findProgrammeItem((HostedComponent) obj, timeline2);
                if (programmeItem != null) {
                    Programme programme = programmeItem.programme;
                    timeline2.callbacks.openProgramme(programme);
                    return;
                }
                return;
            case 12:
                ProgrammeBrowseView browseView = (ProgrammeBrowseView) obj2;

                // Kind 12 needs a position, a guide and a non-null visible list; the channel at
                // that index becomes the selection by id, and the data source scrolls to the same
                // index.
                Number rowIndex3 = browseView.positionOf((ProgrammeView) obj);
                if (rowIndex3 != null) {
                    int index3 = rowIndex3.intValue();
                    GuideState guide = browseView.getGuide();
                    if (guide != null) {
                        List<Channel> visibleChannels = guide.visible;

                        if (visibleChannels != null) {
                            Channel channel3 = CollectionsKt.getOrNull(visibleChannels, index3);
                            if (channel3 != null) {
                                browseView.setSelectedChannelId(channel3.getId());
                                browseView.getDataSource().scrollTo(index3);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 13:
                // Kind 13 calls the formatter task first, then gives the clicked argument to the
                // scroll converter.
                ProgrammePanel programmePanel = (ProgrammePanel) obj2;

                ((ResultTask) programmePanel.formatter).call();
                ((Converter) programmePanel.scroll).convert(obj);
                return;
            case 14:
                ProgrammeDetailsRow detailsRow = (ProgrammeDetailsRow) obj2;
                PersonalRecordingsScreen recordingsScreen = (PersonalRecordingsScreen) obj;

                // Kind 14 opens the row's recording only when a selection task is set.
                TvTask task = detailsRow.selectionListener;
                if (task != null) {
                    recordingsScreen.presenter.openRecording(task);
                    return;
                }
                return;
            case 15:
                ChannelGridView channelGrid = (ChannelGridView) obj2;
                Channel channel4 = (Channel) obj;
                // Kind 15 records the channel's id as selected before notifying onSelect.
                channelGrid.selectedId = channel4.getId();
                channelGrid.onSelect.convert(channel4);
                return;
            case 16:
                ProgrammeSearchPanel searchPanel = (ProgrammeSearchPanel) obj2;
                ProgrammeSearchResult searchResult = (ProgrammeSearchResult) obj;

                searchPanel.source.convert(searchResult);
                return;
            case 17:
                CatalogEpisodeView episodeView = (CatalogEpisodeView) obj2;
                SeasonListView seasonList = (SeasonListView) obj;

                // Kind 17 acts only when the view holds an episode entry.
                CatalogItem episode = episodeView.entry;
                if (episode != null) {
                    // withSelected builds a new selection marking the episode's id; the list is
                    // refreshed before the focus and open callbacks receive the episode, in that
                    // order.
                    seasonList.selection = seasonList.selection.withSelected(episode.getId());
                    SeasonListView.refreshItems(seasonList);
                    seasonList.onFocus.convert(episode);
                    seasonList.onOpen.convert(episode);
                    return;
                }
                return;
        }
    }
}
