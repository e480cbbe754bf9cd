package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.widget.EditText;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import iptv.stub.XtreamServer;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the global search screen (search:global) over a source's channels, programmes, films and series. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest extends EpgTestApp {
    /** Types the query into the search screen's field and taps its search button. */
    static void search(MainActivity activity, String text) {
        View window = activity.getWindow().getDecorView();
        ((EditText) window.findViewWithTag("search:query")).setText(text);
        window.findViewWithTag("search:submit").performClick();
    }

    /** The app with the home playlist and its guide stored, the search screen open. */
    MainActivity searchOpen() {
        MainActivity activity = EpgTestApp.withHome(server);
        EpgDao epg = activity.getOptionsStore().getDatabase().getEpgStore();
        long now = System.currentTimeMillis();
        EpgTestApp.waitFor(() -> epg.getEpgPrograms(now - 7200000L, now + 7200000L, "home", "alpha.tv").size() == 2);
        activity.openScreen("search");
        return activity;
    }

    @Test
    public void findsChannelsAndProgrammesAndSaysWhenNothingMatches() {
        MainActivity activity = searchOpen();
        View window = activity.getWindow().getDecorView();
        assertNotNull(activity.screen.getLayers().findLayer("search:global"));
        // The source chip names the source searched.
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, "Home") != null);

        search(activity, "alpha");
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, "Alpha Live") != null);
        assertNotNull(window.findViewWithTag("search:channel:" + LiveTvTest.channel(activity, "Alpha TV").getId()));
        assertNull(LiveTvTest.find(window, "Beta Talk"));

        search(activity, "nothing like it");
        String empty = activity.getString(R.string.search_empty);
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, empty) != null && LiveTvTest.find(window, "Alpha Live") == null);

        // Blank: nothing is searched; the status asks for letters and the results go.
        search(activity, "   ");
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, activity.getString(R.string.search_hint)) != null && LiveTvTest.find(window, empty) == null);
    }

    @Test
    public void providerChipLoadsTheSourcesFilmsAndSeriesPage() throws Exception {
        XtreamServer xtream = new XtreamServer(0, XtreamServer.readJson(Path.of("src/test/resources/iptv/xtream.json")));
        try {
            MainActivity activity = EpgTestApp.withSource("{\"id\":\"panel\",\"name\":\"Panel\",\"kind\":\"XTREAM\",\"address\":\""
                    + xtream.baseUrl() + "\",\"username\":\"viewer\",\"password\":\"s3cret\"}", "panel");
            View window = activity.getWindow().getDecorView();
            activity.screen.openSearch();
            search(activity, "harbour");
            // Nothing of the catalogue was loaded yet: the saved data has no series.
            EpgTestApp.waitFor(() -> LiveTvTest.find(window, activity.getString(R.string.search_cached)) != null);
            assertNull(LiveTvTest.find(window, "Harbour Watch"));
            window.findViewWithTag("search:provider:SHOWS").performClick();
            EpgTestApp.waitFor(() -> LiveTvTest.find(window, "Harbour Watch") != null);
            // One page holds all: no next page.
            assertNull(window.findViewWithTag("search:provider:next:SHOWS"));
            SearchController controller = activity.analytics2.searchController;
            assertEquals(1, ((SearchProviderPaging) controller.state.providerPages.get(SearchSection.SHOWS)).page);
            // A result opens its details; Back returns to the results with their query.
            LiveTvTest.click(LiveTvTest.find(window, "Harbour Watch"));
            EpgTestApp.waitFor(() -> activity.findLayers().getTopLayer() instanceof CatalogDetailsView);
            activity.findLayers().handleBack();
            assertEquals("harbour", ((EditText) window.findViewWithTag("search:query")).getText().toString());
        } finally {
            xtream.close();
        }
    }

    /** The field's clear button takes the results with it; searching the same text again brings them back. */
    @Test
    public void clearingTheFieldRemovesItsResults() {
        MainActivity activity = searchOpen();
        View window = activity.getWindow().getDecorView();
        search(activity, "alpha");
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, "Alpha Live") != null);
        LiveTvTest.click(window, "\u00d7");
        assertNull(LiveTvTest.find(window, "Alpha Live"));

        search(activity, "alpha");
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, "Alpha Live") != null);
    }

    /** Switching the last source off while the search is open leaves nothing to search: its results go. */
    @Test
    public void switchingTheLastSourceOffClearsTheResults() {
        MainActivity activity = searchOpen();
        View window = activity.getWindow().getDecorView();
        search(activity, "alpha");
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, "Alpha Live") != null);
        Config home = ((SourceSummary) activity.getOptionsStore().getDatabase().getAllSources().get(0)).config;
        new PlaylistMenuAction(activity, home, 8).call();
        SearchController controller = activity.analytics2.searchController;
        EpgTestApp.waitFor(() -> controller.state.scope == null && LiveTvTest.find(window, "Alpha Live") == null);
    }

    /** The voice button asks the speech recogniser; its first hypothesis that finds something is searched. */
    @Test
    public void voiceSearchRunsTheFirstHypothesisThatFindsSomething() {
        MainActivity activity = searchOpen();
        View window = activity.getWindow().getDecorView();
        window.findViewWithTag("search:voice").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        android.content.Intent heard = new android.content.Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS,
                new java.util.ArrayList<>(java.util.List.of("nothing like it", "alpha")));
        org.robolectric.Shadows.shadowOf(activity).receiveResult(asked.intent, android.app.Activity.RESULT_OK, heard);
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, "Alpha Live") != null);
        assertEquals("alpha", ((EditText) window.findViewWithTag("search:query")).getText().toString());
    }

    /** The search's rules: the source chip re-scopes the query; only films and series page, from page 1, and not at an M3U playlist. */
    @Test
    public void sourceChipRescopesAndPagingKeepsToItsRules() throws Exception {
        XtreamServer xtream = new XtreamServer(0, XtreamServer.readJson(Path.of("src/test/resources/iptv/xtream.json")));
        try {
            MainActivity activity = EpgTestApp.withHome(server);
            Config panel = (Config) activity.getOptionsStore().addSources("[{\"id\":\"panel\",\"name\":\"Panel\",\"kind\":\"XTREAM\",\"address\":\""
                    + xtream.baseUrl() + "\",\"username\":\"viewer\",\"password\":\"s3cret\"}]", config -> kotlin.Unit.INSTANCE).get(0);
            activity.getOptionsStore().refresh(progress -> kotlin.Unit.INSTANCE, panel);
            View window = activity.getWindow().getDecorView();
            activity.openScreen("search");
            SearchController controller = activity.analytics2.searchController;
            search(activity, "news");
            EpgTestApp.waitFor(() -> !controller.state.loading && "home".equals(controller.state.scope.sourceId));
            // An M3U playlist has no provider pages: asking changes nothing.
            controller.loadMore(SearchSection.MOVIES, 1);
            assertEquals(false, controller.state.loading);
            assertThrows(IllegalArgumentException.class, () -> controller.loadMore(SearchSection.CHANNELS, 1));

            // The source chip lists the sources; Panel searches the same query there.
            window.findViewWithTag("search:source").performClick();
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            LiveTvTest.find(sheet.getWindow().getDecorView(), "Panel").performClick();
            EpgTestApp.waitFor(() -> "panel".equals(controller.state.scope.sourceId) && !controller.state.loading
                    && !controller.state.results.channels.isEmpty());
            assertEquals("news", controller.state.query);
            assertEquals("News One", ((Channel) controller.state.results.channels.get(0)).getName());
            assertThrows(IllegalArgumentException.class, () -> controller.loadMore(SearchSection.MOVIES, 0));
        } finally {
            xtream.close();
        }
    }
}
