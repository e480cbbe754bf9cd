/*
 * Mode-switched converter bound to one ChannelGuideView, applying one of nine fixed actions to its
 * argument. Some modes are lookups that return a value: a stored preference, a channel heading, a
 * touch result, a layout label or a formatted date. The others change guide state (selection,
 * browser state, layout) and return Unit. The argument's type depends on the mode, so each case
 * casts it to the type it expects, and a mismatched argument throws.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;

import bg.orbit.tv.R;

import java.time.LocalDate;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class GuideHandler implements Converter {

    public final int mode;

    public final ChannelGuideView owner;

    public GuideHandler(ChannelGuideView view, int i) {
        this.mode = i;
        this.owner = view;
    }

    @Override
    public final Object convert(Object key) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        ChannelGuideView guide = this.owner;
        switch (i) {
            case 0:
                String key2 = (String) key;
                Intrinsics.checkNotNullParameter(key2, "key");
                // A missing preference yields null.
                return guide.preferences.getString(key2, null);
            case 1:
                Channel channel = (Channel) key;
                Intrinsics.checkNotNullParameter(channel, "channel");
                Context context = guide.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                int number = guide.channelNumbers.numberOf(channel.getId());
                String name = channel.getName();
                // A channel whose source has no name entry gets an empty source name in the
                // heading instead of null.
                String str = (String) guide.sourceNames.get(channel.getSourceId());
                if (str == null) {
                    str = "";
                }
                return ProfileUtils.getProgrammeChannelHeading(context, number, name, str);
            case 2:
                Channel channel2 = (Channel) key;
                Intrinsics.checkNotNullParameter(channel2, "channel");
                // Linear search for the row with a matching id; index ends at -1 when no row
                // matches.
                Iterator it = guide.channelRows.iterator();
                int index = 0;
                while (true) {
                    if (!it.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((Channel) it.next()).getId(), channel2.getId())) {
                        break;
                    }
                    index++;
                }
                // An unmatched channel falls back to the first row, so a channel no longer listed
                // selects index 0.
                if (index < 0) {
                    index = 0;
                }
                guide.selectedIndex = index;
                // The listener is rebuilt and the selection refreshed before focus moves to the
                // row at the new selectedIndex.
                guide.content.setListener(guide.buildListener());
                guide.updateSelection();
                guide.content.moveFocus(new ChannelRow(guide.selectedIndex), false);
                return unit;
            case 3:
                boolean booleanValue = ((Boolean) key).booleanValue();
                // Re-selects the playing channel with the negated flag, then opens the channel
                // groups.
                ChannelGuideView.selectChannel(guide, guide.playingChannel, !booleanValue, null, 4);
                guide.content.setGroupsOpen(true);
                return unit;
            case 4:
                return ChannelGuideView.handleTouch(guide, (MotionEvent) key);
            case 5:
                ProgrammeBrowserState browserState = (ProgrammeBrowserState) key;
                // The browser state is stored even when null; selectedDay changes only when the
                // state, its query and the query's date are all present.
                guide.browserState = browserState;
                if (browserState != null) {
                    GuideQuery guideQuery = browserState.query;
                    if (guideQuery != null) {
                        LocalDate localDate = guideQuery.date;
                        if (localDate != null) {
                            guide.selectedDay = localDate;
                        }
                    }
                }
                ActionRunnable3 actionRunnable3 = guide.refreshTask;
                // Removing before posting leaves at most one pending refresh, so repeated calls
                // within 100 ms push the refresh back instead of queueing several.
                guide.removeCallbacks(actionRunnable3);
                guide.postDelayed(actionRunnable3, 100L);
                // Only the channel layout rebuilds its listener and channel view immediately;
                // other layouts wait for the delayed refresh.
                if (guide.viewMode == GuideLayout.CHANNEL) {
                    guide.content.setListener(guide.buildListener());
                    guide.updateChannelView();
                }
                return unit;
            case 6:
                GuideLayout mode = (GuideLayout) key;
                Intrinsics.checkNotNullParameter(mode, "mode");
                Context context2 = guide.getContext();
                int i4;
                // Maps each layout to its label resource; any other value throws
                // FormattedException.
                switch (mode) {
                    case GRID:
                        i4 = R.string.programme_view_grid;
                        break;
                    case CHANNEL:
                        i4 = R.string.programme_view_channel;
                        break;
                    case NOW_NEXT:
                        i4 = R.string.programme_view_now_next;
                        break;
                    default:
                        throw new FormattedException(false);
                }
                String string = context2.getString(i4);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            case 7:
                GuideLayout mode2 = (GuideLayout) key;
                Intrinsics.checkNotNullParameter(mode2, "mode");
                // Switching layout also leaves fullscreen when it is on.
                guide.setView(mode2);
                if (guide.getFullscreen()) {
                    guide.leaveFullscreen();
                }
                return unit;
            default:
                // The default mode formats a LocalDate for display using the guide's context.
                LocalDate localDate2 = (LocalDate) key;
                Intrinsics.checkNotNullParameter(localDate2, "it");
                Context context3 = guide.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                return SystemHelpers.formatProgrammeDate(context3, localDate2);
        }
    }
}
