/*
 * Handles D-pad keys for three kinds of views, chosen by the kind given at construction: 0 for a
 * channel panel row, 1 for an episode in a season list, any other value for a TV guide row. The
 * target and view are cast to the types that kind expects, so a mismatch throws ClassCastException
 * on the first key. The boolean tells Android whether the key was consumed. Several branches
 * report true even when they end up doing nothing, and false lets the default focus handling run.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class KeyHandler2 implements View.OnKeyListener {
    public final int kind;
    public final Object target;
    public final View view;

    public KeyHandler2(Object obj, View view, int i) {
        this.kind = i;
        this.target = obj;
        this.view = view;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int i2 = this.kind;
        final View view2 = this.view;
        Object obj = this.target;
        // Starts as true, so every path that returns it without resetting it marks the key as
        // consumed.
        boolean z3 = true;
        int i3 = 0;
        switch (i2) {
            case 0: {
                final ChannelPanel channelPanel = (ChannelPanel) obj;
                final ChannelRowView channelRowView = (ChannelRowView) view2;
                // Only DPAD_RIGHT is claimed, for all of its actions including key-up and repeats.
                // The selection runs only on the first key-down (repeat count 0), so holding the
                // key selects just once.
                if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                        // If any lookup yields null, the handling ends quietly with the key still
                        // consumed: no adapter position, no guide state, or an index past the
                        // filtered channel list, for which getOrNull returns null.
                        Number findAdapterPosition = channelPanel.findAdapterPosition(channelRowView);
                        if (findAdapterPosition != null) {
                            int intValue = findAdapterPosition.intValue();
                            GuideState guideState = channelPanel.state;
                            if (guideState != null) {
                                Channel channel = CollectionsKt.getOrNull(channelPanel.filterChannels(guideState), intValue);
                                if (channel != null) {
                                    channelPanel.controller.select(channel);
                                }
                            }
                        }
                    }
                } else {
                    z3 = false;
                }
                return z3;
            }
            case 1: {
                SeasonListView seriesScreen = (SeasonListView) obj;
                CatalogEpisodeView catalogEpisodeView = (CatalogEpisodeView) view2;
                // Finds the season whose seasonId equals the season of the view's entry. While the
                // entry is null the loop runs until the iterator is exhausted, so found ends as
                // null.
                Iterator it = seriesScreen.selection.seasons.iterator();
                CatalogItem nextEpisode;
                Object found;
                SeasonEntry seasonEntry;
                CatalogItem entry;
                do {
                    boolean hasNext = it.hasNext();
                    nextEpisode = null;
                    if (!hasNext) {
                        found = null;
                        break;
                    }
                    found = it.next();
                    seasonEntry = (SeasonEntry) found;
                    entry = catalogEpisodeView.entry;
                } while (entry == null || seasonEntry.seasonId != entry.getSeason());
                SeasonEntry seasonEntry2 = (SeasonEntry) found;
                // Stays -1 unless the later search finds the season holding the selected id. With
                // -1, DOWN targets season 0, while UP targets index -2, which getOrNull turns into
                // null.
                int seasonIndex = -1;
                int episodeIndex;
                // Breaking out of this labeled block keeps the episode's position within its
                // season. Falling through, because there is no season or no episode with the
                // entry's id, sets the index to -1, which disables both edge checks below.
                episodeSearch:
                {
                    if (seasonEntry2 != null) {
                        episodeIndex = 0;
                        for (CatalogItem episode : seasonEntry2.episodes) {
                            String id = episode.getId();
                            CatalogItem current = catalogEpisodeView.entry;
                            if (Intrinsics.areEqual(id, current != null ? current.getId() : null)) {
                                break episodeSearch;
                            }
                            episodeIndex++;
                        }
                    }
                    episodeIndex = -1;
                }
                // Left on the first episode and right on the last one are consumed without moving.
                if ((i != KeyEvent.KEYCODE_DPAD_LEFT || episodeIndex != 0) && (i != KeyEvent.KEYCODE_DPAD_RIGHT || seasonEntry2 == null || episodeIndex != CollectionsKt.getLastIndex(seasonEntry2.episodes))) {
                    // Keys other than UP and DOWN are passed on as not consumed. UP and DOWN are
                    // always consumed, but only their key-down changes the selection.
                    if (!CollectionsKt.listOf(new Integer[]{KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN}).contains(i)) {
                        z3 = false;
                    } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        SeriesBrowserState seriesBrowserState = seriesScreen.selection;
                        int step = i == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1;
                        List seasons = seriesBrowserState.seasons;
                        // Looks for the season that contains the selection's selectedId, which is
                        // not necessarily the view's entry. The counter advances for every season,
                        // empty ones included, so it matches that season's list index.
                        for (SeasonEntry season : (List<SeasonEntry>) seasons) {
                            List episodes = season.episodes;
                            selectedSearch:
                            {
                                if (!episodes.isEmpty()) {
                                    Iterator it2 = episodes.iterator();
                                    do {
                                        if (!it2.hasNext()) {
                                            break selectedSearch;
                                        }
                                    } while (!Intrinsics.areEqual(((CatalogItem) it2.next()).getId(), seriesBrowserState.selectedId));
                                    seasonIndex = i3;
                                    break;
                                }
                            }
                            i3++;
                        }
                        // Moves one season by step and lands on that season's first episode; for
                        // example, a selection in the season at index 1 with DOWN targets index 2.
                        // A missing or empty target season leaves nextEpisode null.
                        SeasonEntry targetSeason = (SeasonEntry) CollectionsKt.getOrNull(seasons, seasonIndex + step);
                        if (targetSeason != null) {
                            nextEpisode = CollectionsKt.firstOrNull(targetSeason.episodes);
                        }
                        if (nextEpisode != null) {
                            // The selection is replaced by the object selectId returns, and the
                            // list then scrolls to it.
                            seriesScreen.selection = seriesScreen.selection.selectId(nextEpisode.getId());
                            seriesScreen.scrollToSelection(true);
                            return z3;
                        }
                        // With no season to move to, UP past the first season hands focus out
                        // through onExitTop, while DOWN past the last season is simply swallowed.
                        if (i == KeyEvent.KEYCODE_DPAD_UP) {
                            seriesScreen.onExitTop.call();
                        }
                        return z3;
                    }
                }
                return z3;
            }
            default: {
                TvGuideView tvGuideView = (TvGuideView) obj;
                final ChannelRowView channelRowView2 = (ChannelRowView) view2;
                // In the guide, UP and DOWN move focus between rows, LEFT runs a press-and-hold
                // state machine kept in scrollHelper, and RIGHT opens the row's channel or starts
                // browsing.
                switch (i) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            Integer rowIndex = tvGuideView.rowIndexOf(channelRowView2);
                            if (rowIndex != null) {
                                int intValue2 = rowIndex;
                                int size = tvGuideView.channelAdapter.items.size();
                                boolean down = i == KeyEvent.KEYCODE_DPAD_DOWN;
                                NoRowPosition none = NoRowPosition.INSTANCE;
                                Object move;
                                // The target row is the current row ±1, used only when both
                                // indices lie in [0, size). For example, UP on row 0 gives -1, so
                                // the move is none, nothing is focused and the key falls through
                                // as not consumed, leaving the edge to default focus handling.
                                if (intValue2 >= 0 && intValue2 < size) {
                                    int i4 = down ? intValue2 + 1 : intValue2 - 1;
                                    if (i4 >= 0 && i4 < size) {
                                        move = new RowPosition(i4);
                                    } else {
                                        move = none;
                                    }
                                } else {
                                    move = none;
                                }
                                if (move instanceof RowPosition) {
                                    tvGuideView.focusRow(((RowPosition) move).position);
                                    return z3;
                                }
                                if (!move.equals(none)) {
                                    throw new FormattedException(false);
                                }
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        int action = keyEvent.getAction();
                        // LEFT actions other than key-down and key-up are not consumed.
                        if (action != KeyEvent.ACTION_DOWN) {
                            if (action != KeyEvent.ACTION_UP) {
                                break;
                            }
                            LeftKeyState audioOffloadBuilder = tvGuideView.scrollHelper;
                            LeftKeyAction ksVar;
                            // On release, the result depends on what the press recorded. If not
                            // locked, the key is consumed. If a hold already opened the groups
                            // (min), it is consumed. Otherwise a tap stops browsing when max is
                            // set and opens the groups when it is not. Lock and min are then
                            // cleared so the next press starts fresh; max stays until the next
                            // key-down overwrites it.
                            if (!audioOffloadBuilder.lock) {
                                ksVar = LeftKeyAction.CONSUME;
                            } else {
                                ksVar = audioOffloadBuilder.min ? LeftKeyAction.CONSUME : audioOffloadBuilder.max ? LeftKeyAction.BROWSE_PAST : LeftKeyAction.OPEN_GROUPS;
                                audioOffloadBuilder.lock = false;
                                audioOffloadBuilder.min = false;
                            }
                            switch (ksVar) {
                                case BROWSE_PAST:
                                    tvGuideView.callbacks.setBrowsing(false);
                                    return z3;
                                case OPEN_GROUPS:
                                    tvGuideView.openGroups();
                                    return z3;
                                case CONSUME:
                                    return z3;
                                default:
                                    throw new FormattedException(false);
                            }
                        }
                        LeftKeyState audioOffloadBuilder2 = tvGuideView.scrollHelper;
                        int repeatCount = keyEvent.getRepeatCount();
                        boolean z5 = !tvGuideView.embedded;
                        LeftKeyAction ksVar2;
                        // The first key-down arms the state: lock is set, min is cleared, and max
                        // records whether the guide is not embedded, so the release knows which
                        // tap action applies. For example, a tap in an embedded guide records max
                        // as false, so its release opens the groups.
                        if (repeatCount == 0) {
                            audioOffloadBuilder2.lock = true;
                            audioOffloadBuilder2.min = false;
                            audioOffloadBuilder2.max = z5;
                            ksVar2 = LeftKeyAction.CONSUME;
                        } else if (audioOffloadBuilder2.lock && !audioOffloadBuilder2.min) {
                            audioOffloadBuilder2.min = true;
                            ksVar2 = LeftKeyAction.OPEN_GROUPS;
                        } else {
                            ksVar2 = LeftKeyAction.CONSUME;
                        }
                        if (ksVar2 == LeftKeyAction.OPEN_GROUPS) {
                            tvGuideView.openGroups();
                        }
                        return z3;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            // RIGHT acts only on key-down. An embedded guide opens the channel at
                            // this row's index in the callbacks' channel rows, and the key counts
                            // as consumed even when no row or channel is found. A guide that is
                            // not embedded switches to browsing instead. Other RIGHT actions are
                            // not consumed.
                            boolean embedded = tvGuideView.embedded;
                            ChannelGuideView channelGuideView = tvGuideView.callbacks;
                            if (embedded) {
                                Number rowIndex2 = tvGuideView.rowIndexOf(channelRowView2);
                                if (rowIndex2 != null) {
                                    Channel channel2 = (Channel) CollectionsKt.getOrNull(channelGuideView.channelRows, rowIndex2.intValue());
                                    if (channel2 != null) {
                                        ChannelGuideView.openChannel(channelGuideView, channel2, false, ViewOrigin.CHANNEL_CHOICE, 2);
                                        return z3;
                                    }
                                }
                                return z3;
                            }
                            channelGuideView.setBrowsing(true);
                            return z3;
                        }
                        break;
                    default:
                        break;
                }
                // Reached by keys the guide does not handle and by the actions above that break
                // out; these are reported as not consumed.
                return false;
            }
        }
    }
}
