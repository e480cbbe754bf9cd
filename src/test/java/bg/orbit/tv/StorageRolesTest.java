package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.core.Channel;
import app.core.Config;
import app.core.ItemStatus;
import app.core.LiveTvTest;
import app.core.ReminderKind;
import app.core.ScheduleRecordingTask;
import app.core.SourceRepository;
import app.core.StoragePlace;
import app.core.TaskStore;
import app.core.TsStreams;
import app.core.TvTask;

import bg.orbit.tv.recording.RecordingService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The storage page's roles pointed at places, and the registry of places set aside after corruption. */
@RunWith(RobolectricTestRunner.class)
public final class StorageRolesTest {
    private HttpServer streams;
    private iptv.stub.PlaylistServer playlists;

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    @Test
    public void aRecordingLandsInThePlaceOfTheRecordingsRole() throws Exception {
        try (SambaShare samba = new SambaShare("s3cret-pass")) {
            // The Recordings role's row: the places to choose from; the share is chosen.
            MainActivity activity = shareForRole(samba, "RECORDINGS");
            StoragePlace place = (StoragePlace) StoragePlacesTest.places(activity).get(0);
            Screens.await(() -> Screens.texts(activity).stream().anyMatch(t -> t.startsWith(activity.getString(R.string.storage_role_recordings)) && t.contains("Share")));

            // A recording scheduled as the guide's Record does (behind its gate) goes to the share.
            Channel channel = tsChannel(activity, TsStreams.ts(3.0));
            long now = System.currentTimeMillis();
            new ScheduleRecordingTask(activity, channel, "Late Show", now - 1000, now + 60_000, ReminderKind.RECORD).call();
            TaskStore store = new TaskStore(activity, change -> null);
            Screens.await(() -> !store.loadTasks().isEmpty());
            TvTask task = (TvTask) store.loadTasks().get(0);
            assertEquals("place:" + place.getId(), task.getPlaceRef());
            Robolectric.buildService(RecordingService.class, new Intent(activity, RecordingService.class).putExtra("id", task.getId())).create().startCommand(0, 1);
            for (int i = 0; i < 300 && store.findTaskById(task.getId()).getState() != ItemStatus.COMPLETE && store.findTaskById(task.getId()).getState() != ItemStatus.FAILED; i++) {
                LiveTvTest.idle();
            }
            TvTask done = store.findTaskById(task.getId());
            assertEquals(String.valueOf(done.getError()), ItemStatus.COMPLETE, done.getState());
            File folder = new File(samba.share, "Orbit-" + task.getId());
            assertTrue(new String(Files.readAllBytes(new File(folder, done.getFile()).toPath()), StandardCharsets.UTF_8).contains("#EXT-X-ENDLIST"));
            store.close();
        }
    }

    @Test
    public void aPausedChannelIsBufferedInThePlaceOfTheTimeshiftRole() throws Exception {
        try (SambaShare samba = new SambaShare("s3cret-pass")) {
            // The first-start intro was answered before, so the remote's keys reach the player.
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("viewer", 0).edit().putBoolean("help_intro_shown", true).commit();
            MainActivity activity = shareForRole(samba, "TIMESHIFT");
            Screens.await(() -> Screens.texts(activity).contains(activity.getString(R.string.storage_role_timeshift) + ": Share"));

            // Live TV paused with the remote: its buffer is written on the share, in the device's folder.
            // A stream the player can decode (Robolectric's decoders are audio ones), so that it plays on until paused.
            tsChannel(activity, TsStreams.audio(60.0));
            activity.getApplicationInfo().nativeLibraryDir = "/data/app/bg.orbit.tv/lib/x86_64";
            activity.findLayers().removeLayer("settings");
            activity.loadSource("src");
            // Channels, the player and the share take longer than a page on a busy machine.
            SourcesTest.waitFor(() -> activity.channelGroup != null && !activity.channelGroup.playlist.channels.isEmpty());
            activity.playChannel((Channel) ((List<?>) activity.channelGroup.playlist.channels).get(0));
            SourcesTest.waitFor(() -> activity.player != null && activity.player.getCurrentMediaItem() != null);
            activity.onKeyDown(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MEDIA_PAUSE));
            File buffers = new File(samba.share, "orbit-timeshift");
            SourcesTest.waitFor(() -> {
                File[] devices = buffers.listFiles();
                File[] sessions = devices != null && devices.length == 1 ? devices[0].listFiles() : null;
                return sessions != null && sessions.length == 1 && new File(sessions[0], "video.m3u8").isFile();
            });
            // The buffer closes itself once the stream has ended; else it is closed here.
            if (activity.getPlaybackState().bufferProvider != null) {
                activity.getPlaybackState().bufferProvider.close();
            }
        }
    }

    @Test
    public void aPlaylistExportOffersThePlaceOfTheExportsRoleFirstAndLandsThere() throws Exception {
        try (SambaShare samba = new SambaShare("s3cret-pass")) {
            MainActivity activity = shareForRole(samba, "EXPORT");
            Screens.await(() -> Screens.texts(activity).contains(activity.getString(R.string.storage_role_export) + ": Share"));

            // A playlist's Export: the places offered mark the Exports role's one; the file is written there.
            Config source = (Config) activity.getOptionsStore().addSources("[{\"id\":\"src\",\"name\":\"Test\",\"kind\":\"M3U\",\"address\":\"http://127.0.0.1:9/playlist.m3u\"}]", c -> Unit.INSTANCE).get(0);
            new app.core.PlaylistMenuAction(activity, source, 3).call();
            LiveTvTest.idle();
            StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), "\u2713 Share (");
            Screens.submitForm("exchange-pass", "exchange-pass");
            Screens.await(() -> samba.share.list((dir, name) -> name.endsWith(".orbitlist")).length == 1);
        }
    }

    @Test
    public void theLogosRoleTakesTheSharesTopFolderAndThePageShowsIt() throws Exception {
        try (SambaShare samba = new SambaShare("s3cret-pass")) {
            MainActivity activity = shareForRole(samba, "LOGOS");
            String choose = activity.getString(R.string.files_choose_folder);
            Screens.await(() -> StoragePlacesTest.sheetShows(choose));
            StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), choose);
            Screens.await(() -> Screens.texts(activity).contains(activity.getString(R.string.storage_role_logos) + ": Share"));
        }
    }

    @Test
    public void anUnreadableRegistryIsSetAsideAndThePlacesStartAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File registry = new File(activity.getFilesDir(), "storage-places.enc");
        Files.write(registry.toPath(), "no registry".getBytes(StandardCharsets.UTF_8));
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "storage");
        String unreadable = activity.getString(R.string.storage_start_again_row) + "\n" + activity.getString(R.string.storage_unreadable);
        Screens.await(() -> Screens.texts(activity).contains(unreadable));

        // Start again, confirmed: the unreadable registry is set aside, and the page has no such row.
        Screens.tap(activity, "action:storage.unreadable");
        List<android.widget.TextView> entries = Screens.collect(Screens.dialog().getWindow().getDecorView(), android.widget.TextView.class, new java.util.ArrayList<>());
        entries.removeIf(v -> !Screens.text(v).equals(activity.getString(R.string.storage_start_again)));
        LiveTvTest.click(entries.get(entries.size() - 1));
        Screens.await(() -> new File(activity.getFilesDir(), "storage-places.enc.unreadable-1").isFile() && !Screens.texts(activity).contains(unreadable));
        assertTrue(!registry.exists() && StoragePlacesTest.places(activity).isEmpty());
    }

    @Test
    public void aRegistrySetAsideThatReadsAgainIsRestoredWithItsPlaces() throws Exception {
        File folder = Files.createTempDirectory("documents").toFile();
        MainActivity activity = StoragePlacesTest.pickSystemFolder(folder, "");
        Screens.submitForm("Films");
        Screens.await(() -> !StoragePlacesTest.places(activity).isEmpty());

        // The registry with the place lies set aside, as Start again left it, and reads again; the current one is new.
        File setAside = new File(activity.getFilesDir(), "storage-places.enc.unreadable-1");
        Files.move(new File(activity.getFilesDir(), "storage-places.enc").toPath(), setAside.toPath());
        StoragePlacesTest.back(activity);
        Screens.tap(activity, "storage");
        String earlier = activity.getString(R.string.storage_restore_earlier_row) + "\n" + activity.getString(R.string.storage_earlier_readable);
        Screens.await(() -> Screens.texts(activity).contains(earlier) && StoragePlacesTest.places(activity).isEmpty());

        // Restore, confirmed: the place is back on the page, and the set-aside registry is marked restored.
        Screens.tap(activity, "action:storage.restore");
        List<android.widget.TextView> entries = Screens.collect(Screens.dialog().getWindow().getDecorView(), android.widget.TextView.class, new java.util.ArrayList<>());
        entries.removeIf(v -> !Screens.text(v).equals(activity.getString(R.string.storage_restore_earlier)));
        LiveTvTest.click(entries.get(entries.size() - 1));
        Screens.await(() -> Screens.texts(activity).stream().anyMatch(t -> t.startsWith("Films · ")) && !Screens.texts(activity).contains(earlier));
        assertEquals("Films", ((StoragePlace) StoragePlacesTest.places(activity).get(0)).getName());
        assertTrue(!setAside.exists() && new File(activity.getFilesDir(), "storage-places.enc.restored-1").isFile());
    }

    /** A source whose one channel streams the TS stand-in's stream. */
    private Channel tsChannel(MainActivity activity, byte[] stream) throws Exception {
        streams = TsStreams.serve(200, stream);
        File root = Files.createTempDirectory("web").toFile();
        Files.write(new File(root, "playlist.m3u").toPath(), ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",Rec TV\n" + TsStreams.url(streams) + "\n").getBytes(StandardCharsets.UTF_8));
        playlists = new iptv.stub.PlaylistServer(0, root.toPath());
        SourceRepository sources = activity.getOptionsStore();
        String json = "[{\"id\":\"src\",\"name\":\"Test\",\"kind\":\"M3U\",\"address\":\"" + playlists.baseUrl() + "/playlist.m3u\"}]";
        Config config = (Config) sources.addSources(json, c -> Unit.INSTANCE).get(0);
        sources.refresh(p -> Unit.INSTANCE, config);
        return (Channel) ((List) sources.loadSourceChannels("src", () -> Unit.INSTANCE)).get(0);
    }

    @After
    public void release() {
        if (streams != null) {
            streams.stop(0);
        }
        if (playlists != null) {
            playlists.close();
        }
        app.core.Players.releaseAll();
    }

    /** A share added as a place, and the role's sheet of places answered with it. */
    private static MainActivity shareForRole(SambaShare samba, String role) throws Exception {
        MainActivity activity = StoragePlacesTest.addPlace(R.string.storage_kind_smb, "Share", samba.address(), "", SambaShare.USER, "s3cret-pass");
        Screens.await(() -> !StoragePlacesTest.places(activity).isEmpty());
        Screens.tap(activity, "action:storage.role:" + role);
        LiveTvTest.idle();
        StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), "Share (");
        return activity;
    }
}
