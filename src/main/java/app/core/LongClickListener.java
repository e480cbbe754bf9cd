package app.core;

import android.view.View;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Long-press listener for rows and cells, chosen by kind: 0 a channel panel row, 1 a season's
 * episode, 2 a guide row, 5 a programme browse cell, 6 a recording row. The long press is always
 * consumed.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LongClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                // The panel row's channel gets its programme panel, or its menu when nothing is
                // known to be on air.
                ChannelPanel panel = (ChannelPanel) this.target;
                Integer position = panel.findAdapterPosition((ChannelRowView) this.argument);
                GuideState state = panel.state;
                if (position != null && state != null) {
                    Channel channel = CollectionsKt.getOrNull(panel.filterChannels(state), position);
                    if (channel != null) {
                        panel.controller.openProgramme(channel);
                    }
                }
                return true;
            }
            case 1: {
                SeasonEpisodeView seasonView = (SeasonEpisodeView) this.target;
                seasonView.onSeasonLongClick.convert((CatalogItem) this.argument);
                return true;
            }
            case 2: {
                // A guide row opens its channel's menu.
                GuideView guide = (GuideView) this.target;
                Integer position = guide.positionOf((ChannelRowView) this.argument);
                if (position != null) {
                    Channel channel = (Channel) CollectionsKt.getOrNull(guide.callbacks.channelRows, position);
                    if (channel != null) {
                        guide.callbacks.showChannelMenu(channel);
                    }
                }
                return true;
            }
            case 5: {
                // A browse cell opens the menu of the visible channel at its position.
                ProgrammeBrowseView browseView = (ProgrammeBrowseView) this.target;
                Integer position = browseView.positionOf((ProgrammeView) this.argument);
                GuideState guide = browseView.getGuide();
                List<Channel> visible = guide != null ? guide.visible : null;
                if (position != null && visible != null) {
                    Channel channel = CollectionsKt.getOrNull(visible, position);
                    if (channel != null) {
                        browseView.getDataSource().showChannelMenu(channel);
                    }
                }
                return true;
            }
            default: {
                // A recording row offers the same choices as its "more" button.
                ProgrammeDetailsRow row = (ProgrammeDetailsRow) this.target;
                PersonalRecordingsScreen screen = (PersonalRecordingsScreen) this.argument;
                TvTask task = row.selectionListener;
                if (task != null) {
                    screen.presenter.select(task);
                }
                return true;
            }
        }
    }
}
