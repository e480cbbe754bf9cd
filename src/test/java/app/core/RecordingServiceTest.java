package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import bg.orbit.tv.OrbitApplication;
import bg.orbit.tv.recording.RecordingService;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recording engine: the alarm starts RecordingService, which captures the channel's stream. */
@RunWith(RobolectricTestRunner.class)
public final class RecordingServiceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    HttpServer streams;
    PlaylistServer playlists;
    Application app;
    TaskStore store;

    /** A playlist on the stand-in whose one channel streams from the TS server; loaded as a source. */
    Channel addSource(HttpServer ts) throws Exception {
        File root = temp.newFolder("web");
        Files.write(new File(root, "playlist.m3u").toPath(), ("#EXTM3U\n#EXTINF:-1 tvg-id=\"rec.tv\" group-title=\"News\",Rec TV\n"
                + TsStreams.url(ts) + "\n").getBytes(StandardCharsets.UTF_8));
        playlists = new PlaylistServer(0, root.toPath());
        SourceRepository sources = ((OrbitApplication) app).memoryComponent().getSourceRepository();
        String json = "[{\"id\":\"src\",\"name\":\"Test\",\"kind\":\"M3U\",\"address\":\"" + playlists.baseUrl() + "/playlist.m3u\"}]";
        Config config = (Config) sources.addSources(json, c -> Unit.INSTANCE).get(0);
        sources.refresh(p -> Unit.INSTANCE, config);
        return (Channel) sources.loadSourceChannels("src", () -> Unit.INSTANCE).get(0);
    }

    @Before
    public void open() {
        KeyStoreStandIn.install();
        app = RuntimeEnvironment.getApplication();
        store = new TaskStore(app, change -> null);
    }

    @After
    public void close() {
        Players.releaseAll();
        if (streams != null) {
            streams.stop(0);
        }
        if (playlists != null) {
            playlists.close();
        }
        store.close();
    }

    TvTask awaitState(String id, ItemStatus... states) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            TvTask task = store.findTaskById(id);
            if (java.util.Arrays.asList(states).contains(task.getState())) {
                return task;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return store.findTaskById(id);
    }

    @Test
    public void theAlarmStartsTheServiceWhichRecordsTheStream() throws Exception {
        streams = TsStreams.serve(200, TsStreams.ts(3.0));
        Channel channel = addSource(streams);
        long now = System.currentTimeMillis();
        TvTask task = new TvTask("rec-1", ReminderKind.RECORD, channel, "Late Show", now - 1000, now + 60_000, null, null, null, 0x7000);
        store.saveTask(task);

        RecordingScheduler2.taskPendingIntent(app, task).send();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(RecordingService.class.getName(), started.getComponent().getClassName());
        assertEquals("rec-1", started.getStringExtra("id"));

        RecordingService service = Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1).get();
        TvTask done = awaitState("rec-1", ItemStatus.COMPLETE, ItemStatus.FAILED);
        assertEquals(ItemStatus.COMPLETE, done.getState());
        File playlist = new File(app.getExternalFilesDir(null), "recordings/rec-1/" + done.getFile());
        String text = new String(Files.readAllBytes(playlist.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("part-0.ts") && text.endsWith("#EXT-X-ENDLIST\n"));
        long onDisk = 0;
        for (File part : playlist.getParentFile().listFiles((d, name) -> name.endsWith(".ts"))) {
            onDisk += part.length();
        }
        assertEquals(done.getBytes(), onDisk);
        // The service lets its wake lock go and stops once nothing records.
        for (int i = 0; i < 20 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(service.wakeLocks.isEmpty() && service.activeRecorders.isEmpty());
    }

    @Test
    public void stopFromTheNotificationEndsALiveRecording() throws Exception {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        streams = TsStreams.live();
        Channel channel = addSource(streams);
        long now = System.currentTimeMillis();
        TvTask task = new TvTask("rec-2", ReminderKind.RECORD, channel, "Match", now - 1000, now + 3_600_000, null, null, null, 0x7000);
        store.saveTask(task);
        Intent start = new Intent(app, RecordingService.class).putExtra("id", "rec-2");
        org.robolectric.android.controller.ServiceController<RecordingService> controller = Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1);
        RecordingService service = controller.get();
        for (int i = 0; i < 100 && store.findTaskById("rec-2").getBytes() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ItemStatus.RUNNING, store.findTaskById("rec-2").getState());
        android.app.Notification ongoing = shadowOf(service).getLastForegroundNotification();
        android.app.PendingIntent stop = ongoing.actions[0].actionIntent;
        Intent stopIntent = shadowOf(stop).getSavedIntent();
        assertEquals("STOP", stopIntent.getAction());
        controller.withIntent(stopIntent).startCommand(0, 2);
        TvTask done = awaitState("rec-2", ItemStatus.COMPLETE, ItemStatus.FAILED, ItemStatus.CANCELLED);
        // Cancelled by the viewer: what was captured stays listed.
        assertEquals(ItemStatus.CANCELLED, done.getState());
        assertTrue(done.getBytes() > 0);
        assertTrue(new File(app.getExternalFilesDir(null), "recordings/rec-2/video.m3u8").isFile());
        // The wrap-up steps drop the recorder before they let the wake lock go: wait for both.
        for (int i = 0; i < 200 && !(service.activeRecorders.isEmpty() && service.wakeLocks.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(service.activeRecorders.isEmpty() && service.wakeLocks.isEmpty());
    }

    @Test
    public void aThirdRecordingAtOnceFailsWhileTwoRun() throws Exception {
        streams = TsStreams.live();
        Channel channel = addSource(streams);
        long now = System.currentTimeMillis();
        for (String id : new String[]{"rec-a", "rec-b", "rec-c"}) {
            store.saveTask(new TvTask(id, ReminderKind.RECORD, channel, "Show " + id, now - 1000, now + 3_600_000, null, null, null, 0x7000));
        }
        org.robolectric.android.controller.ServiceController<RecordingService> controller =
                Robolectric.buildService(RecordingService.class, new Intent(app, RecordingService.class).putExtra("id", "rec-a")).create().startCommand(0, 1);
        controller.withIntent(new Intent(app, RecordingService.class).putExtra("id", "rec-b")).startCommand(0, 2);
        controller.withIntent(new Intent(app, RecordingService.class).putExtra("id", "rec-c")).startCommand(0, 3);

        TvTask third = store.findTaskById("rec-c");
        assertEquals(ItemStatus.FAILED, third.getState());
        assertEquals("provider.record.two_running", third.getError());
        assertEquals(ItemStatus.RUNNING, store.findTaskById("rec-a").getState());
        assertEquals(ItemStatus.RUNNING, store.findTaskById("rec-b").getState());

        controller.withIntent(new Intent(app, RecordingService.class).setAction("STOP").putExtra("id", "rec-a")).startCommand(0, 4);
        controller.withIntent(new Intent(app, RecordingService.class).setAction("STOP").putExtra("id", "rec-b")).startCommand(0, 5);
        assertTrue(awaitState("rec-a", ItemStatus.CANCELLED, ItemStatus.COMPLETE, ItemStatus.FAILED).getState() != ItemStatus.RUNNING);
        assertTrue(awaitState("rec-b", ItemStatus.CANCELLED, ItemStatus.COMPLETE, ItemStatus.FAILED).getState() != ItemStatus.RUNNING);
    }
}
