package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;

import iptv.stub.XtreamServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Downloads: a film from the catalogue's sheet to a folder picked in the downloads, with its progress and stop. */
@RunWith(RobolectricTestRunner.class)
public final class FilmDownloadTest {
    XtreamServer server;
    MainActivity activity;
    byte[] film = TsStreams.audio(20.0);

    @Before
    public void setUp() throws Exception {
        MediaDownloadService.currentState = null;
        server = panelWithFilm(film);
        activity = withPanel(server);
    }

    /** The Xtream stand-in with its data file, serving "Autumn Light" (film 502) as these bytes. */
    static XtreamServer panelWithFilm(byte[] film) throws Exception {
        XtreamServer server = new XtreamServer(0, XtreamServer.readJson(Path.of("src/test/resources/iptv/xtream.json")));
        server.server.createContext("/movie/viewer/s3cret/502.mp4", exchange -> {
            exchange.sendResponseHeaders(200, film.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(film);
            } catch (java.io.IOException ignored) {
                // the app hung up
            }
            exchange.close();
        });
        return server;
    }

    /** The app started with the panel as its source. */
    static MainActivity withPanel(XtreamServer server) throws Exception {
        return EpgTestApp.withSource("{\"id\":\"panel\",\"name\":\"Panel\",\"kind\":\"XTREAM\",\"address\":\""
                + server.baseUrl() + "\",\"username\":\"viewer\",\"password\":\"s3cret\"}", "panel");
    }

    @After
    public void tearDown() {
        Players.releaseAll();
        server.close();
    }

    Intent startDownload(String title) throws Exception {
        return startDownload(title, activity.getString(R.string.storage_system_folder_once));
    }

    /** The film's sheet (a long press on its card) → Download → the where-to-save entry starting with where → the downloads folder → the service's start. */
    Intent startDownload(String title, String where) throws Exception {
        CatalogScreen screen = WatchedStateTest.films(activity);
        int row = WatchedStateTest.position(screen, title);
        screen.gridView.getOnItemLongClickListener().onItemLongClick(screen.gridView, null, row, row);
        EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        LiveTvTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.media_download));
        EpgTestApp.waitFor(() -> LiveTvTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.storage_system_folder_once)) != null);
        LiveTvTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bg.orbit.tv.StartAppTexts.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .stream().filter(label -> label.startsWith(where)).findFirst().get());
        EpgTestApp.waitFor(() -> activity.findLayers().getTopLayer() != null && "download:folder".equals(activity.findLayers().getTopLayer().getId()));
        LiveTvTest.click(activity.getWindow().getDecorView(), activity.getString(R.string.files_choose_folder));
        EpgTestApp.waitFor(() -> org.robolectric.Shadows.shadowOf(activity.getApplication()).peekNextStartedService() != null);
        return org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedService();
    }

    File folder() {
        return activity.getExternalFilesDir(null);
    }

    @Test
    public void aFilmDownloadsWholeIntoThePickedFolder() throws Exception {
        Intent start = startDownload("Autumn Light");
        Robolectric.buildService(MediaDownloadService.class, start).create().startCommand(0, 1);
        EpgTestApp.waitFor(() -> MediaDownloadService.currentState != null && !MediaDownloadService.currentState.running);
        assertEquals(activity.getString(R.string.media_download_complete, "Autumn Light.mp4"), MediaDownloadService.currentState.text);
        assertArrayEquals(film, Files.readAllBytes(new File(folder(), "Autumn Light.mp4").toPath()));
        assertEquals(List.of("Autumn Light.mp4"), List.of(folder().list()));
    }

    /** The sheet's Device entry (the shared downloads, as a storage place) opens its folders as well. */
    @Test
    public void aFilmDownloadsToTheDevicePlace() throws Exception {
        Intent start = startDownload("Autumn Light", activity.getString(R.string.main_device_bc791d) + ":");
        Robolectric.buildService(MediaDownloadService.class, start).create().startCommand(0, 1);
        EpgTestApp.waitFor(() -> MediaDownloadService.currentState != null && !MediaDownloadService.currentState.running);
        assertArrayEquals(film, Files.readAllBytes(new File(folder(), "Autumn Light.mp4").toPath()));
    }

    @Test
    public void stopLeavesNoFileDoneAndASecondStartWaits() throws Exception {
        // "Zero Hour" streams on until the app hangs up.
        server.server.createContext("/movie/viewer/s3cret/503.mp4", TsStreams::stream);
        Intent start = startDownload("Zero Hour");
        org.robolectric.android.controller.ServiceController<MediaDownloadService> service =
                Robolectric.buildService(MediaDownloadService.class, start).create().startCommand(0, 1);
        EpgTestApp.waitFor(() -> new File(folder(), "Zero Hour.mp4.part").length() > 0);
        // It runs on past any call timeout of the client that reads the body.
        Thread.sleep(HttpSourceProvider.CLIENT.callTimeoutMillis() + 1000L);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(MediaDownloadService.currentState.text, MediaDownloadService.currentState.running);
        // The progress notification, with its stop action.
        android.app.Notification shown = org.robolectric.Shadows.shadowOf((android.app.NotificationManager)
                activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(104);
        assertEquals("Zero Hour", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.recording_notification_stop), shown.actions[0].title.toString());

        // One at a time: another start while it runs is dropped.
        service.withIntent(new Intent(start).putExtra("entry", start.getStringExtra("entry").replace("Zero Hour", "Other"))).startCommand(0, 2);
        assertEquals("Zero Hour", MediaDownloadService.currentState.title);

        service.withIntent(new Intent(activity, MediaDownloadService.class).setAction("stop_download")).startCommand(0, 3);
        EpgTestApp.waitFor(() -> !MediaDownloadService.currentState.running);
        assertEquals(activity.getString(R.string.media_download_cancelled), MediaDownloadService.currentState.text);
        assertTrue(!new File(folder(), "Zero Hour.mp4").exists());
    }

    /** A try that got an empty body leaves no .part behind, so the next try saves the film. */
    @Test
    public void anEmptyBodyLeavesNothingAndTheNextTrySaves() throws Exception {
        boolean[] empty = {true};
        server.server.createContext("/movie/viewer/s3cret/503.mp4", exchange -> {
            exchange.sendResponseHeaders(200, empty[0] ? -1 : film.length);
            exchange.getResponseBody().write(empty[0] ? new byte[0] : film);
            exchange.close();
        });
        Intent start = startDownload("Zero Hour");
        Robolectric.buildService(MediaDownloadService.class, start).create().startCommand(0, 1);
        EpgTestApp.waitFor(() -> MediaDownloadService.currentState != null && !MediaDownloadService.currentState.running);
        assertEquals(activity.getString(R.string.media_download_incomplete), MediaDownloadService.currentState.text);
        empty[0] = false;
        MediaDownloadService.currentState = null;
        Robolectric.buildService(MediaDownloadService.class, start).create().startCommand(0, 1);
        EpgTestApp.waitFor(() -> MediaDownloadService.currentState != null && !MediaDownloadService.currentState.running);
        assertEquals(List.of("Zero Hour.mp4"), List.of(folder().list()));
    }

    @Test
    public void aFilmThePanelNoLongerHasFailsAndLeavesNoFile() throws Exception {
        Intent start = startDownload("Zero Hour");
        // The panel dropped the film: its stream answers 404.
        server.data.getAsJsonArray("vod_streams").remove(2);
        Robolectric.buildService(MediaDownloadService.class, start).create().startCommand(0, 1);
        EpgTestApp.waitFor(() -> MediaDownloadService.currentState != null && !MediaDownloadService.currentState.running);
        assertTrue(MediaDownloadService.currentState.text, MediaDownloadService.currentState.text.startsWith(
                activity.getString(R.string.media_download_error, "").trim()));
        assertEquals(List.of(), List.of(folder().list()));
    }
}
