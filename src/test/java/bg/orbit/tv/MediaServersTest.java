package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.LiveTvTest;

import iptv.stub.JellyfinServer;
import iptv.stub.StubServer;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Media servers (Jellyfin, DLNA): added from the welcome screen's card, browsed and played. */
@RunWith(RobolectricTestRunner.class)
public final class MediaServersTest {

    @org.junit.Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    static JellyfinServer jellyfin() throws Exception {
        return new JellyfinServer(0, StubServer.readJson(Path.of("src/test/resources/iptv/jellyfin.json")));
    }

    /** In the sheet or dialog on screen, taps the button with this text (the last view that shows it, below a title). */
    static void choose(String text) {
        android.view.View found = null;
        for (android.widget.TextView view : Screens.collect(Screens.dialog().getWindow().getDecorView(), android.widget.TextView.class, new java.util.ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                found = view;
            }
        }
        assertTrue(text, found != null);
        LiveTvTest.click(found);
        ShadowLooper.idleMainLooper();
    }

    static app.core.Config onlySource(MainActivity activity) {
        java.util.List<app.core.SourceSummary> saved = activity.getOptionsStore().getDatabase().summaries();
        assertEquals(1, saved.size());
        return saved.get(0).config;
    }

    /** Lets the activity's background work finish and the main thread run what it posted. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void addEditLockAndRemoveAJellyfinServer() throws Exception {
        try (JellyfinServer server = jellyfin()) {
            MainActivity activity = StartApp.startWithLibraries();
            Screens.tap(activity, "welcome:media-servers");
            choose(activity.getString(R.string.media_server_kind_jellyfin));

            // A wrong password: the server refuses, and the form stays with its answer.
            Screens.submitForm("Home", server.baseUrl(), "anna", "guess");
            settle();
            assertTrue(Screens.texts(Screens.dialog()).contains(activity.getString(R.string.provider_jellyfin_sign_in_failed)));
            assertTrue(activity.getOptionsStore().getDatabase().summaries().isEmpty());

            Screens.submitForm("Home", server.baseUrl(), "anna", "f1lms");
            settle();
            app.core.Config saved = onlySource(activity);
            assertEquals("Home", saved.getName());
            assertEquals("u1", saved.getOptions().get("userId"));
            assertEquals("srv-home", saved.getOptions().get("serverId"));

            // Its menu offers films and series; Edit renames it (a blank password keeps the saved one).
            choose("Home · Jellyfin");
            java.util.List<String> actions = Screens.texts(Screens.dialog());
            assertTrue(actions.toString(), actions.contains(activity.getString(R.string.media_server_films)));
            assertTrue(actions.contains(activity.getString(R.string.media_server_series)));
            choose(activity.getString(R.string.media_server_edit));
            // A blank password at a new address is asked for again.
            android.app.AlertDialog edit = Screens.submitForm("Den", server.baseUrl().replace("127.0.0.1", "localhost"), "anna", "");
            assertTrue(Screens.texts(edit).contains(activity.getString(R.string.media_server_password_again)));
            Screens.submitForm("Den", server.baseUrl(), "anna", "");
            settle();
            assertEquals("Den", onlySource(activity).getName());
            assertEquals("f1lms", onlySource(activity).getPassword());

            // Lock: its menu then asks for the PIN before Edit.
            choose("Den · Jellyfin");
            choose(activity.getString(R.string.media_server_lock));
            assertTrue(activity.getRecordingsState().isMediaSourceEnabled(saved.getId()));

            // Remove, confirmed: the source is gone.
            new app.core.ScreenController2(activity).handleOperation(app.core.SettingsOperation.MEDIA_SERVERS);
            settle();
            choose("Den · Jellyfin");
            choose(activity.getString(R.string.media_server_remove));
            choose(activity.getString(R.string.media_server_remove));
            settle();
            assertTrue(activity.getOptionsStore().getDatabase().summaries().isEmpty());
        }
    }

    /** Adds the stand-in as "Home" through the welcome card and leaves its server list on screen. */
    static void addHome(MainActivity activity, JellyfinServer server) throws InterruptedException {
        Screens.tap(activity, "welcome:media-servers");
        choose(activity.getString(R.string.media_server_kind_jellyfin));
        Screens.submitForm("Home", server.baseUrl(), "anna", "f1lms");
        settle();
    }

    /** Picks the catalogue's card that shows this title. */
    static void pick(MainActivity activity, String title) {
        android.widget.GridView grid = (android.widget.GridView) activity.getWindow().getDecorView().findViewWithTag("catalog:grid");
        android.view.View card = LiveTvTest.find(grid, title);
        while (card.getParent() != grid) {
            card = (android.view.View) card.getParent();
        }
        grid.performItemClick(card, grid.getPositionForView(card), 0);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void release() {
        app.core.Players.releaseAll();
    }

    @Test
    public void browseAndPlayAJellyfinFilm() throws Exception {
        try (JellyfinServer server = jellyfin()) {
            server.media = app.core.TsStreams.audio(60.0);
            MainActivity activity = StartApp.startWithLibraries();
            addHome(activity, server);
            choose("Home · Jellyfin");
            choose(activity.getString(R.string.media_server_films));
            Screens.await(() -> Screens.texts(activity).contains("Night Train"));
            assertTrue(Screens.texts(activity).contains("Harbour Lights"));
            pick(activity, "Night Train");
            // A film opens its details page; its Play plays it.
            Screens.await(() -> "catalog:details".equals(activity.findLayers().getTopLayer().getId()));
            Screens.tap(activity, "catalog:play");
            Screens.await(() -> activity.player != null && activity.player.getPlaybackState() == androidx.media3.common.Player.STATE_READY);
            assertEquals("m2", activity.currentEntry.getProviderId());
            String played = String.valueOf(activity.player.getCurrentMediaItem().localConfiguration.uri);
            assertTrue(played, played.startsWith(server.baseUrl() + "/Videos/m2/stream?static=true&mediaSourceId=m2"));
        }
    }

    @Test
    public void aJellyfinSeriesEpisodePlays() throws Exception {
        try (JellyfinServer server = jellyfin()) {
            MainActivity activity = StartApp.startWithLibraries();
            addHome(activity, server);
            choose("Home · Jellyfin");
            choose(activity.getString(R.string.media_server_series));
            Screens.await(() -> Screens.texts(activity).contains("Garden Club"));
            pick(activity, "Garden Club");
            SourcesTest.waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("catalog:episode:" + FilmsTest.episodeId(activity, "e2")) != null);
            Screens.tap(activity, "catalog:episode:" + FilmsTest.episodeId(activity, "e2"));
            Screens.tap(activity, "catalog:play");
            SourcesTest.waitFor(() -> FilmsTest.playing(activity) != null);
            assertTrue(FilmsTest.playing(activity), FilmsTest.playing(activity).startsWith(server.baseUrl() + "/Videos/e2/stream?static=true&mediaSourceId=e2"));
        }
    }

    @Test
    public void aLockedServerAsksForThePinBeforeItsFilms() throws Exception {
        try (JellyfinServer server = jellyfin()) {
            MainActivity activity = StartApp.startWithLibraries();
            addHome(activity, server);
            choose("Home · Jellyfin");
            choose(activity.getString(R.string.media_server_lock));
            Screens.tap(activity, "parental");
            Screens.tap(activity, "action:parental.pin");
            Screens.submitForm("2468", "2468");

            new app.core.ScreenController2(activity).handleOperation(app.core.SettingsOperation.MEDIA_SERVERS);
            settle();
            choose("Home · Jellyfin");
            choose(activity.getString(R.string.media_server_films));
            android.app.AlertDialog form = Screens.submitForm("1357");
            assertTrue(Screens.texts(form).contains(activity.getString(R.string.parental_invalid)));
            assertTrue(activity.getWindow().getDecorView().findViewWithTag("catalog:grid") == null);
            Screens.submitForm("2468");
            Screens.await(() -> Screens.texts(activity).contains("Night Train"));
        }
    }
}
