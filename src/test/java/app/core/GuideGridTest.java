package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import bg.orbit.tv.MainActivity;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: the TV guide's grid (TvGuideView): channels by programmes on the time axis, day by day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class GuideGridTest extends EpgTestApp {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    @Override
    public void startServer() throws Exception {
        Path root = folder.getRoot().toPath();
        Files.copy(Path.of("src/test/resources/iptv/playlist.m3u"), root.resolve("playlist.m3u"));
        // Today's programmes and tomorrow's at the same hour (times in minutes from this hour).
        Files.writeString(root.resolve("epg.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>"
                + "<channel id=\"alpha.tv\"><display-name>Alpha TV</display-name></channel>"
                + "<channel id=\"beta.tv\"><display-name>Beta TV</display-name></channel>"
                + "<programme start=\"{0}\" stop=\"{60}\" channel=\"alpha.tv\"><title>Alpha Live</title></programme>"
                + "<programme start=\"{0}\" stop=\"{60}\" channel=\"beta.tv\"><title>Beta Talk</title></programme>"
                + "<programme start=\"{1440}\" stop=\"{1500}\" channel=\"alpha.tv\"><title>Alpha Tomorrow</title></programme>"
                + "<programme start=\"{1440}\" stop=\"{1500}\" channel=\"beta.tv\"><title>Beta Tomorrow</title></programme>"
                + "</tv>");
        server = new PlaylistServer(0, root);
    }

    @Test
    public void gridShowsChannelsByProgrammesAndTheDayButtonsChangeTheDay() {
        MainActivity activity = EpgTestApp.withHome(server);
        activity.openScreen("guide");
        assertTrue(activity.screen.content instanceof TvGuideView);
        View window = activity.getWindow().getDecorView();
        EpgTestApp.waitFor(() -> GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Beta Talk"));
        List<String> rows = GuideBrowseTest.rows(window);
        assertTrue(rows.toString(), rows.get(0).startsWith("Alpha TV, Home, Alpha Live"));
        assertTrue(rows.toString(), rows.get(1).startsWith("Beta TV, Home, Beta Talk"));

        window.findViewWithTag("guide:nextDay").performClick();
        EpgTestApp.waitFor(() -> GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Beta Tomorrow"));
        rows = GuideBrowseTest.rows(window);
        assertTrue(rows.toString(), rows.get(0).startsWith("Alpha TV, Home, Alpha Tomorrow"));
        assertFalse(GuideBrowseTest.anyContains(rows, "Alpha Live"));

        window.findViewWithTag("guide:previousDay").performClick();
        EpgTestApp.waitFor(() -> GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Alpha Live"));
        assertFalse(GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Tomorrow"));
    }

    @Test
    public void theChannelViewListsTheFocusedChannelsProgrammesByDay() {
        MainActivity activity = EpgTestApp.withHome(server);
        View window = activity.getWindow().getDecorView();
        TvGuideView grid = (TvGuideView) activity.screen.content;
        EpgTestApp.waitFor(() -> grid.channelList.getChildCount() > 0);
        grid.channelList.getChildAt(0).performClick();
        window.findViewWithTag("guide:channelProgramme").performClick();
        assertTrue(activity.screen.content instanceof ProgrammeGuideView);
        View rows = window.findViewWithTag("programme:rows");
        EpgTestApp.waitFor(() -> ScheduleOverlayTest.shows(rows, "Alpha Live"));
        assertTrue(ScheduleOverlayTest.shows(window, "Alpha TV"));
        // The playlist's guide is all there is for its channels: the day is not called partly loaded.
        assertFalse(ScheduleOverlayTest.shows(window, activity.getString(bg.orbit.tv.R.string.programme_partial)));

        // The day strip: tomorrow is chosen.
        View days = window.findViewWithTag("programme:days");
        assertTrue(tapText(days, activity.getString(bg.orbit.tv.R.string.programme_tomorrow)));
        // Tomorrow joins today's list, its programme chosen.
        EpgTestApp.waitFor(() -> ScheduleOverlayTest.shows(rows, "Alpha Tomorrow"));
        assertEquals(java.time.LocalDate.now().plusDays(1), activity.screen.selectedDay);
        assertEquals(activity.screen.selectedDay, activity.screen.browserState.query.date);
        // The grid button goes back to the grid.
        window.findViewWithTag("programme:grid").performClick();
        assertTrue(activity.screen.content instanceof TvGuideView);
    }

    @Test
    public void theRefreshButtonShowsWhatTheGuideSaysNow() throws Exception {
        MainActivity activity = EpgTestApp.withHome(server);
        View window = activity.getWindow().getDecorView();
        EpgTestApp.waitFor(() -> GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Alpha Live"));
        Path epg = folder.getRoot().toPath().resolve("epg.xml");
        Files.writeString(epg, Files.readString(epg).replace("Alpha Live", "Alpha News"));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        window.findViewsWithText(found, activity.getString(bg.orbit.tv.R.string.guide_refresh), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        EpgTestApp.waitFor(() -> GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Alpha News") && loaded(activity));
    }

    @Test
    public void theHeadingsGroupSheetAndSortChooseTheRows() {
        MainActivity activity = EpgTestApp.withHome(server);
        View window = activity.getWindow().getDecorView();
        EpgTestApp.waitFor(() -> GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Alpha Live"));
        window.findViewWithTag("guide:groupsButton").performClick();
        LiveTvTest.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(bg.orbit.tv.R.string.guide_radio));
        EpgTestApp.waitFor(() -> GuideBrowseTest.rows(window).size() == 1 && GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Gamma FM"));

        window.findViewWithTag("guide:groupsButton").performClick();
        LiveTvTest.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(bg.orbit.tv.R.string.guide_all_channels));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        window.findViewsWithText(found, activity.getString(bg.orbit.tv.R.string.guide_sort), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        LiveTvTest.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(bg.orbit.tv.R.string.setting_option_channelorder_name_desc));
        EpgTestApp.waitFor(() -> GuideBrowseTest.rows(window).size() == 3 && GuideBrowseTest.rows(window).get(0).startsWith("Gamma FM"));
        assertTrue(GuideBrowseTest.rows(window).get(2).startsWith("Alpha TV"));
    }

    /** Whether the guide's last request for programmes has ended. */
    static boolean loaded(MainActivity activity) {
        return activity.guideRequest == null || activity.guideRequest.getState().compareTo(TaskState.DONE) >= 0;
    }

    @Test
    public void theGuideGoesNoFurtherThanAWeekAhead() {
        MainActivity activity = EpgTestApp.withHome(server);
        View next = activity.getWindow().getDecorView().findViewWithTag("guide:nextDay");
        for (int day = 1; day <= 7; day++) {
            assertTrue(next.isEnabled());
            next.performClick();
            EpgTestApp.waitFor(() -> loaded(activity));
        }
        assertEquals(java.time.LocalDate.now().plusDays(7), activity.screen.selectedDay);
        assertFalse(next.isEnabled());
    }

    /** Taps the innermost clickable view that shows the text. */
    static boolean tapText(View view, String text) {
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tapText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return view.isClickable() && bg.orbit.tv.StartAppTexts.shown(view).contains(text) && view.performClick();
    }
}
