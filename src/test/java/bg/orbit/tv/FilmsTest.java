package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.core.CatalogScreen;
import app.core.LiveTvTest;
import app.core.CatalogItem;

import com.google.gson.JsonParser;

import iptv.stub.XtreamServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Films and series of an Xtream panel (XtreamServer): the catalogue, its categories, sort and refresh. */
@RunWith(RobolectricTestRunner.class)
public final class FilmsTest {
    XtreamServer server;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app.core.KeyStoreStandIn.install();
        server = SourcesTest.xtream();
        activity = StartApp.startWithLibraries();
    }

    @After
    public void tearDown() {
        app.core.Players.releaseAll();
        server.close();
    }

    /** The app with the Xtream panel added through the source wizard, its channels loaded. */
    static MainActivity withXtream(MainActivity activity, XtreamServer server) throws InterruptedException {
        SourcesTest.submitXtream(activity, server, "s3cret");
        SourcesTest.waitFor(() -> activity.channelGroup != null && !((List) activity.channelGroup.playlist.channels).isEmpty());
        return activity;
    }

    /** The Films tab, then the panel's row in the film sources: its catalogue once the titles are in. */
    static CatalogScreen openFilms(MainActivity activity, String tab, int count) throws Exception {
        if (tab.equals("movies")) {
            Screens.tap(activity, "shell:tab:movies");
        } else {
            activity.openScreen(tab);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        String id = ((app.core.SourceSummary) activity.getOptionsStore().getDatabase().getAllSources().get(0)).config.getId();
        Screens.tap(activity, "catalog:source:" + id);
        SourcesTest.waitFor(() -> activity.findLayers().getTopLayer() instanceof CatalogScreen
                && ((CatalogScreen) activity.findLayers().getTopLayer()).displayedItems.size() == count);
        return (CatalogScreen) activity.findLayers().getTopLayer();
    }

    static List<String> titles(CatalogScreen screen) {
        List<String> titles = new ArrayList<>();
        for (Object item : screen.displayedItems) {
            titles.add(((CatalogItem) item).getTitle());
        }
        return titles;
    }

    /** Picks the entry called label in the sheet on screen. */
    static void pick(String label) throws InterruptedException {
        LiveTvTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        LiveTvTest.idle();
    }

    @Test
    public void aStalkerPortalsFilmClubIsBrowsedByCategory() throws Exception {
        try (iptv.stub.StalkerPortal portal = new iptv.stub.StalkerPortal(0, iptv.stub.StalkerPortal.readJson(java.nio.file.Path.of("src/test/resources/iptv/stalker.json")))) {
            MainActivity tv = activity;
            SourcesTest.submitStalker(tv, portal, "00:1A:79:12:34:56");
            SourcesTest.waitFor(() -> tv.channelGroup != null && !((List) tv.channelGroup.playlist.channels).isEmpty());
            CatalogScreen screen = openFilms(tv, "movies", 2);
            assertEquals(List.of("Portal Feature", "Little Short"), titles(screen));
            SourcesTest.waitFor(() -> screen.isCollectionMode());
            screen.subscribe(new app.core.CollectionState(new app.core.CatalogCollection("32")));
            SourcesTest.waitFor(() -> titles(screen).equals(List.of("Little Short")));
        }
    }

    @Test
    public void browseFilmsByCategorySortAndRefresh() throws Exception {
        CatalogScreen screen = openFilms(withXtream(activity, server), "movies", 3);
        // The provider's order, and the titles on the cards.
        assertEquals(List.of("The Long Road", "Autumn Light", "Zero Hour"), titles(screen));
        assertTrue(Screens.texts(activity).contains("Zero Hour"));

        // More → Sort → Name A–Z, kept for the next catalogue.
        Screens.tap(activity, "catalog:more");
        pick(activity.getString(R.string.catalog_sort_c2f40e));
        pick(activity.getString(R.string.setting_option_mediaorder_name_asc));
        assertEquals(List.of("Autumn Light", "The Long Road", "Zero Hour"), titles(screen));
        Screens.tap(activity, "catalog:more");
        pick(activity.getString(R.string.catalog_sort_c2f40e));
        pick(activity.getString(R.string.setting_option_mediaorder_rating));
        assertEquals(List.of("Zero Hour", "The Long Road", "Autumn Light"), titles(screen));

        // More → Collections: the panel's categories; Comedy shows its one film.
        SourcesTest.waitFor(() -> screen.isCollectionMode());
        Screens.tap(activity, "catalog:more");
        pick(activity.getString(R.string.catalog_collections_title));
        View comedy = activity.getWindow().getDecorView().findViewWithTag("catalog:category:11");
        assertTrue(comedy.isShown());
        comedy.performClick();
        SourcesTest.waitFor(() -> titles(screen).equals(List.of("Zero Hour")));
        assertTrue(!screen.collectionsView.isShown());

        // A film the panel adds shows on refresh (its pages are kept until then).
        server.data.getAsJsonArray("vod_streams").add(JsonParser.parseString(
                "{\"stream_id\": 504, \"name\": \"Big Laugh\", \"category_id\": \"11\", \"rating\": \"5.0\", \"added\": \"1720000000\"}"));
        Screens.tap(activity, "catalog:more");
        pick(activity.getString(R.string.catalog_refresh_239be3));
        SourcesTest.waitFor(() -> titles(screen).equals(List.of("Zero Hour", "Big Laugh")));
    }

    /** The film selected stays selected when the sort changes. */
    @Test
    public void theSelectedFilmStaysSelectedWhenTheSortChanges() throws Exception {
        CatalogScreen screen = openFilms(withXtream(activity, server), "movies", 3);
        screen.updateDetailHeader((CatalogItem) screen.displayedItems.get(titles(screen).indexOf("Autumn Light")));
        Screens.tap(activity, "catalog:more");
        pick(activity.getString(R.string.catalog_sort_c2f40e));
        pick(activity.getString(R.string.setting_option_mediaorder_name_asc));
        assertEquals(List.of("Autumn Light", "The Long Road", "Zero Hour"), titles(screen));
        assertEquals("Autumn Light", screen.selectedItem().getTitle());
    }

    /** Opens the shown item called title, as a tap on its card does. */
    public static void openItem(CatalogScreen screen, String title) {
        int position = titles(screen).indexOf(title);
        screen.gridView.performItemClick(screen.gridView.getChildAt(position - screen.gridView.getFirstVisiblePosition()), position, position);
    }

    /** The address of what was given to the player last (the stand-in's streams hold no playable media). */
    static String playing(MainActivity activity) {
        return activity.bufferState == null ? null : activity.bufferState.url;
    }

    static String text(MainActivity activity, String tag) {
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        return view == null ? null : ((android.widget.TextView) view).getText().toString();
    }

    @Test
    public void filmDetailsPlayTrailerExternalAndMyList() throws Exception {
        CatalogScreen screen = openFilms(withXtream(activity, server), "movies", 3);
        openItem(screen, "The Long Road");
        LiveTvTest.idle();
        SourcesTest.waitFor(() -> "Two friends cross the country.".equals(text(activity, "catalog:description")));
        assertEquals("catalog:details", activity.findLayers().getTopLayer().getId());

        // My list: added, then the button offers to remove it.
        Screens.tap(activity, "catalog:watchlist");
        SourcesTest.waitFor(() -> activity.getString(R.string.media_details_remove_list).equals(text(activity, "catalog:watchlist")));
        assertTrue(activity.getServices().catalogue().loadExtras(((CatalogItem) screen.displayedItems.get(0)).getId()));
        // My list, among the collections, holds it.
        activity.findLayers().handleBack();
        SourcesTest.waitFor(() -> screen.isCollectionMode());
        CatalogScreen.refreshGrid(2, screen);
        SourcesTest.waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("catalog:category:watchlist") != null);
        activity.getWindow().getDecorView().findViewWithTag("catalog:category:watchlist").performClick();
        SourcesTest.waitFor(() -> titles(screen).equals(List.of("The Long Road")));
        openItem(screen, "The Long Road");
        SourcesTest.waitFor(() -> "Two friends cross the country.".equals(text(activity, "catalog:description")));

        // The trailer opens its YouTube address; another player gets the film's stream.
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        Screens.tap(activity, "catalog:trailer");
        SourcesTest.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals("https://www.youtube.com/watch?v=Zx1Yw2Vu3Ts", shadow.getNextStartedActivity().getDataString());
        Screens.tap(activity, "catalog:external");
        SourcesTest.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(server.baseUrl() + "/movie/viewer/s3cret/501.mkv", shadow.getNextStartedActivity().getDataString());

        Screens.tap(activity, "catalog:play");
        SourcesTest.waitFor(() -> (server.baseUrl() + "/movie/viewer/s3cret/501.mkv").equals(playing(activity)));
    }

    /** The titles in the poster grid of My list's open tab. */
    static List<String> posters(View list) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((app.core.PosterRow) list.findViewWithTag("media:posters")).items) {
            titles.add(((CatalogItem) item).getTitle());
        }
        return titles;
    }

    @Test
    public void aFilmAndASeriesAddedFromTheirDetailsShowInMyListAndGoWhenRemoved() throws Exception {
        openItem(openFilms(withXtream(activity, server), "movies", 3), "The Long Road");
        SourcesTest.waitFor(() -> "Two friends cross the country.".equals(text(activity, "catalog:description")));
        Screens.tap(activity, "catalog:watchlist");
        SourcesTest.waitFor(() -> activity.getString(R.string.media_details_remove_list).equals(text(activity, "catalog:watchlist")));
        openItem(openFilms(activity, "series", 1), "Harbour Watch");
        SourcesTest.waitFor(() -> text(activity, "catalog:watchlist") != null);
        Screens.tap(activity, "catalog:watchlist");
        SourcesTest.waitFor(() -> activity.getString(R.string.media_details_remove_list).equals(text(activity, "catalog:watchlist")));

        // My list: the film under Films, the series under Shows.
        activity.openScreen("my_list");
        View list = activity.getWindow().getDecorView().findViewWithTag("personal:myList");
        list.findViewWithTag("personal:section:shows").performClick();
        SourcesTest.waitFor(() -> posters(list).equals(List.of("Harbour Watch")));
        list.findViewWithTag("personal:section:movies").performClick();
        SourcesTest.waitFor(() -> posters(list).equals(List.of("The Long Road")));

        // Its card opens the details; removing it there takes it off My list, and the button offers to add it again.
        LiveTvTest.idle();
        ((android.view.ViewGroup) list.findViewWithTag("media:posters")).getChildAt(0).performClick();
        SourcesTest.waitFor(() -> activity.getString(R.string.media_details_remove_list).equals(text(activity, "catalog:watchlist")));
        Screens.tap(activity, "catalog:watchlist");
        SourcesTest.waitFor(() -> activity.getString(R.string.media_details_add_list).equals(text(activity, "catalog:watchlist")));
        activity.findLayers().handleBack();
        SourcesTest.waitFor(() -> posters(list).isEmpty() && Screens.texts(activity).contains(activity.getString(R.string.personal_no_movies)));
    }

    /** My list kept after Back shows, when opened again, a film added meanwhile (as the film's sheet adds it). */
    @Test
    public void myListOpenedAgainShowsAFilmAddedMeanwhile() throws Exception {
        CatalogItem film = (CatalogItem) openFilms(withXtream(activity, server), "movies", 3).displayedItems.get(2);
        activity.openScreen("my_list");
        View list = activity.getWindow().getDecorView().findViewWithTag("personal:myList");
        list.findViewWithTag("personal:section:movies").performClick();
        SourcesTest.waitFor(() -> Screens.texts(activity).contains(activity.getString(R.string.personal_no_movies)));
        activity.findLayers().handleBack();
        activity.findLayers().handleBack();
        assertTrue(activity.getServices().catalogue().watchlist.setWatchlisted(film, true));
        activity.openScreen("my_list");
        SourcesTest.waitFor(() -> posters(list).equals(List.of("Zero Hour")));
    }

    @Test
    public void seriesDetailsListEpisodesAndPlayTheOnePicked() throws Exception {
        CatalogScreen screen = openFilms(withXtream(activity, server), "series", 1);
        openItem(screen, "Harbour Watch");
        SourcesTest.waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("catalog:episode:" + episodeId(activity, "6012")) != null);
        // A long press on the episode opens its sheet, which offers its download.
        assertTrue(activity.getWindow().getDecorView().findViewWithTag("catalog:episode:" + episodeId(activity, "6012")).performLongClick());
        SourcesTest.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && Screens.texts(Screens.dialog()).contains(activity.getString(R.string.media_download)));
        Screens.dialog().dismiss();
        Screens.tap(activity, "catalog:episode:" + episodeId(activity, "6012"));
        Screens.tap(activity, "catalog:play");
        SourcesTest.waitFor(() -> (server.baseUrl() + "/series/viewer/s3cret/6012.mp4").equals(playing(activity)));
    }

    /** The id the app gives the panel's episode. */
    static String episodeId(MainActivity activity, String providerId) {
        app.core.CatalogDetailsView details = (app.core.CatalogDetailsView) activity.findLayers().getTopLayer();
        for (Object episode : details.detailsState.episodes) {
            if (((CatalogItem) episode).getProviderId().equals(providerId)) {
                return ((CatalogItem) episode).getId();
            }
        }
        return "none";
    }

    @Test
    public void detailsThePanelCannotGiveOfferRetry() throws Exception {
        CatalogScreen screen = openFilms(withXtream(activity, server), "movies", 3);
        int port = server.server.getAddress().getPort();
        server.close();
        openItem(screen, "Zero Hour");
        SourcesTest.waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("catalog:detailsRetry") != null);
        assertEquals(activity.getString(R.string.media_details_error), text(activity, "catalog:detailsMessage"));

        // The panel is back: Retry loads the details.
        server = new XtreamServer(port, SourcesTest.xtream().data);
        Screens.tap(activity, "catalog:detailsRetry");
        SourcesTest.waitFor(() -> "A night shift goes wrong.".equals(text(activity, "catalog:description")));
        assertTrue(activity.getWindow().getDecorView().findViewWithTag("catalog:detailsRetry") == null);
    }
}
