package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;

import iptv.stub.DlnaServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DLNA media servers: found on the network (the stand-in answers the SSDP search) or added by address, browsed and played. */
@RunWith(RobolectricTestRunner.class)
public final class DlnaServersTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    @After
    public void release() {
        EventBus.ssdpTarget = null;
        app.core.Players.releaseAll();
    }

    /** The stand-in's folder: a film at the top, a Series folder with an episode file. */
    DlnaServer server() throws Exception {
        Path root = folder.getRoot().toPath();
        Files.write(root.resolve("Night Train.ts"), app.core.TsStreams.audio(60.0));
        Files.createDirectories(root.resolve("Series"));
        Files.write(root.resolve("Series/Garden Club 1.ts"), app.core.TsStreams.audio(30.0));
        DlnaServer server = new DlnaServer(0, root, "Living room");
        EventBus.ssdpTarget = server.ssdpAddress();
        return server;
    }

    /** Waits for the sheet whose texts hold this text (the search listens for three seconds). */
    static void awaitSheet(String text) throws InterruptedException {
        for (int i = 0; i < 10 && !sheetShows(text); i++) {
            MediaServersTest.settle();
        }
        assertTrue(text + " in " + Screens.texts(Screens.dialog()), sheetShows(text));
    }

    static boolean sheetShows(String text) {
        try {
            return Screens.texts(Screens.dialog()).contains(text);
        } catch (AssertionError none) {
            return false;
        }
    }

    @Test
    public void aServerFoundOnTheNetworkIsAddedAndItsFilmPlays() throws Exception {
        try (DlnaServer server = server()) {
            MainActivity activity = StartApp.startWithLibraries();
            Screens.tap(activity, "welcome:media-servers");
            MediaServersTest.choose(activity.getString(R.string.media_server_kind_dlna));
            awaitSheet("Living room\nFolder server");
            MediaServersTest.choose("Living room\nFolder server");
            MediaServersTest.settle();
            app.core.Config saved = MediaServersTest.onlySource(activity);
            assertEquals("Living room", saved.getName());
            assertEquals(server.location(), saved.getAddress());
            assertEquals(server.udn, saved.getOptions().get("serverId"));

            // Find again: the search finds it at its saved address.
            MediaServersTest.choose("Living room · DLNA");
            MediaServersTest.choose(activity.getString(R.string.media_server_find_again));
            awaitSheet(activity.getString(R.string.media_server_found_again, "Living room"));
            MediaServersTest.choose("Living room · DLNA");
            MediaServersTest.choose(activity.getString(R.string.media_server_films));
            SourcesTest.waitFor(() -> Screens.texts(activity).contains("Night Train"));
            assertTrue(Screens.texts(activity).contains("Series"));
            MediaServersTest.pick(activity, "Night Train");
            SourcesTest.waitFor(() -> "catalog:details".equals(activity.findLayers().getTopLayer().getId()));
            Screens.tap(activity, "catalog:play");
            SourcesTest.waitFor(() -> activity.player != null && activity.player.getPlaybackState() == androidx.media3.common.Player.STATE_READY);
            assertEquals(server.baseUrl() + "/media/Night%20Train.ts", String.valueOf(activity.player.getCurrentMediaItem().localConfiguration.uri));
        }
    }

    /** Adds a DLNA server named Den by the address of its description (the search's "Enter the server address"). */
    static MainActivity enterAddress(String address) throws Exception {
        MainActivity activity = StartApp.startWithLibraries();
        Screens.tap(activity, "welcome:media-servers");
        MediaServersTest.choose(activity.getString(R.string.media_server_kind_dlna));
        awaitSheet(activity.getString(R.string.media_server_enter_address));
        MediaServersTest.choose(activity.getString(R.string.media_server_enter_address));
        Screens.submitForm("Den", address);
        MediaServersTest.settle();
        return activity;
    }

    /** Adds the stand-in by the address of its description, and opens its films. */
    static MainActivity addByAddressAndOpenFilms(DlnaServer server) throws Exception {
        MainActivity activity = enterAddress(server.location());
        MediaServersTest.choose("Den · DLNA");
        MediaServersTest.choose(activity.getString(R.string.media_server_films));
        return activity;
    }

    @Test
    public void whenNoServerAnswersTheSearchOffersToSearchAgainOrEnterAnAddress() throws Exception {
        try (java.net.DatagramSocket silent = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress())) {
            EventBus.ssdpTarget = (java.net.InetSocketAddress) silent.getLocalSocketAddress();
            MainActivity activity = StartApp.startWithLibraries();
            Screens.tap(activity, "welcome:media-servers");
            MediaServersTest.choose(activity.getString(R.string.media_server_kind_dlna));
            awaitSheet(activity.getString(R.string.media_server_none_found));
            assertEquals(java.util.List.of(activity.getString(R.string.media_server_search_again), activity.getString(R.string.media_server_enter_address)),
                    Screens.texts(Screens.dialog()).subList(Screens.texts(Screens.dialog()).size() - 2, Screens.texts(Screens.dialog()).size()));
        }
    }

    @Test
    public void anAddressWhereNoDeviceAnswersIsAskedAgain() throws Exception {
        int closed;
        try (DlnaServer gone = server()) {
            closed = gone.server.getAddress().getPort();
        }
        MainActivity activity = enterAddress("http://127.0.0.1:" + closed + "/description.xml");
        // The form stays, with what went wrong.
        assertTrue(Screens.texts(Screens.dialog()).contains(activity.getString(R.string.provider_dlna_not_answering)));
        assertTrue(activity.getOptionsStore().getDatabase().summaries().isEmpty());
    }

    @Test
    public void ofSeveralAddressesTypedTheFirstIsKept() {
        // The field takes several addresses; the source is saved with the first one.
        app.core.AcceptedUser typed = (app.core.AcceptedUser) app.core.ProviderUtils.validateProviderInput(app.core.ServerType.DLNA, "Den",
                "http://10.0.0.2:8200/rootDesc.xml, http://10.0.0.3:8200/rootDesc.xml", "", "DLNA");
        assertEquals("http://10.0.0.2:8200/rootDesc.xml", typed.address);
    }

    @Test
    public void aServerThatSortsByNothingShowsItsFilms() throws Exception {
        try (DlnaServer server = server()) {
            server.sortCaps = "";
            MainActivity activity = addByAddressAndOpenFilms(server);
            SourcesTest.waitFor(() -> Screens.texts(activity).contains("Night Train"));
        }
    }

    @Test
    public void aFolderTheServerNoLongerHasIsReportedInItsFilms() throws Exception {
        try (DlnaServer server = server()) {
            // The server's shared folder is gone: its Browse answers a SOAP fault (701, HTTP 500).
            try (java.util.stream.Stream<Path> files = Files.walk(server.folder)) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
            MainActivity activity = addByAddressAndOpenFilms(server);
            SourcesTest.waitFor(() -> Screens.texts(activity).contains(activity.getString(R.string.provider_media_server_folder_gone)));
        }
    }

    @Test
    public void aFolderOpensItsFilmsAndBackReturnsToItsParent() throws Exception {
        // On a phone (a touch screen), Back steps back through the screens' history.
        app.core.ViewHelper.hasTouchscreen = true;
        try (DlnaServer server = server()) {
            MainActivity activity = addByAddressAndOpenFilms(server);
            SourcesTest.waitFor(() -> Screens.texts(activity).contains("Series"));
            MediaServersTest.pick(activity, "Series");
            SourcesTest.waitFor(() -> Screens.texts(activity).contains("Garden Club 1"));
            assertTrue(!Screens.texts(activity).contains("Night Train"));

            activity.onBackPressed();
            SourcesTest.waitFor(() -> Screens.texts(activity).contains("Night Train"));
            assertTrue(!Screens.texts(activity).contains("Garden Club 1"));
        } finally {
            app.core.ViewHelper.hasTouchscreen = null;
        }
    }

    @Test
    public void aPickedFolderBecomesTheStartFolderUntilTheWholeServerIsChosen() throws Exception {
        try (DlnaServer server = server()) {
            MainActivity activity = addByAddressAndOpenFilms(server);
            SourcesTest.waitFor(() -> Screens.texts(activity).contains("Series"));
            // The folder's sheet: Start here.
            app.core.CatalogScreen films = (app.core.CatalogScreen) activity.findLayers().getTopLayer();
            int row = films.displayedItems.indexOf(films.displayedItems.stream().filter(e -> ((app.core.CatalogItem) e).getTitle().equals("Series")).findFirst().get());
            films.gridView.getOnItemLongClickListener().onItemLongClick(films.gridView, null, row, row);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            MediaServersTest.choose(activity.getString(R.string.media_server_use_start_folder));
            SourcesTest.waitFor(() -> Screens.texts(activity).contains("Garden Club 1"));
            assertEquals("Series", MediaServersTest.onlySource(activity).getOptions().get("startFolder"));
            assertTrue(!Screens.texts(activity).contains("Night Train"));

            // The server's menu now offers the whole server, which browses from its root again.
            new app.core.ScreenController2(activity).handleOperation(app.core.SettingsOperation.MEDIA_SERVERS);
            MediaServersTest.settle();
            MediaServersTest.choose("Den · DLNA");
            MediaServersTest.choose(activity.getString(R.string.media_server_whole_server));
            MediaServersTest.settle();
            assertEquals(null, MediaServersTest.onlySource(activity).getOptions().get("startFolder"));
        }
    }
}
