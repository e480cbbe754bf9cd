package app.core;

import static app.core.LiveTvTest.click;
import static app.core.LiveTvTest.find;
import static app.core.LiveTvTest.idle;
import static bg.orbit.tv.StartAppTexts.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My recordings: the list of recordings, and removing one with its files. */
@RunWith(RobolectricTestRunner.class)
public final class MyRecordingsTest {

    /** A recording (rec-1) of the channel's title that ended an hour ago, its playlist and one part on disk. */
    public static File finished(MainActivity activity, Channel channel, String title, byte[] part) throws Exception {
        long now = System.currentTimeMillis();
        File folder = new File(activity.getExternalFilesDir(null), "recordings/rec-1");
        folder.mkdirs();
        Files.write(new File(folder, "video.m3u8").toPath(), "#EXTM3U\n#EXTINF:3.0,\npart-0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "part-0.ts").toPath(), part);
        TvTask done = TvTask.copy(new TvTask("rec-1", ReminderKind.RECORD, channel, title, now - 7_200_000L, now - 3_600_000L, null, null, null, 0x7000),
                null, null, 0L, 0L, ItemStatus.COMPLETE, part.length, "video.m3u8", null, null, null, null, 0x7E3F);
        try (TaskStore store = new TaskStore(activity, change -> null)) {
            store.saveTask(done);
        }
        return folder;
    }

    /** The My recordings row that shows title. */
    static View row(MainActivity activity, String title) {
        View row = find(activity.getWindow().getDecorView(), title);
        while (!(row instanceof ProgrammeDetailsRow)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Long-presses the recording's row in My recordings: its menu. */
    static View menu(MainActivity activity) throws Exception {
        row(activity, "Late Show").performLongClick();
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aFinishedRecordingIsListedAndRemovedWithItsFiles() throws Exception {
        KeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = finished(activity, TaskStoreTest.CHANNEL, "Late Show", TsStreams.ts(3.0));
        activity.personalPanels().openRecordings();
        idle();
        View root = activity.getWindow().getDecorView();
        List<String> listed = shown(root);
        assertTrue(listed.toString(), listed.contains("Late Show") && listed.contains("Size: 7.3 kB"));

        // The row's long press: the recording's choices; Remove takes it and its files away.
        View menu = menu(activity);
        assertEquals(List.of("Late Show", "One", activity.getString(R.string.personal_recording_play),
                activity.getString(R.string.storage_export_to), activity.getString(R.string.main_remove_00b4d8)), shown(menu));
        find(menu, activity.getString(R.string.main_remove_00b4d8)).performClick();
        idle();

        assertFalse(folder.exists());
        try (TaskStore store = new TaskStore(activity, change -> null)) {
            assertNull(store.findTaskById("rec-1"));
        }
        // The list loads again at once: the recording is gone from it.
        listed = shown(root);
        assertTrue(listed.toString(), listed.contains(activity.getString(R.string.personal_no_recordings)) && !listed.contains("Late Show"));
    }

    @Test
    public void exportCopiesTheRecordingToThePlacePicked() throws Exception {
        KeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = finished(activity, TaskStoreTest.CHANNEL, "Late Show", TsStreams.ts(3.0));
        activity.personalPanels().openRecordings();
        idle();
        find(menu(activity), activity.getString(R.string.storage_export_to)).performClick();
        idle();
        // The places to export to: the device (the current one) and the entry that adds a place.
        View places = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> offered = shown(places);
        assertEquals(activity.getString(R.string.storage_export_to), offered.get(0));
        assertTrue(offered.toString(), offered.get(1).startsWith("✓ " + activity.getString(R.string.main_device_bc791d)));
        click(places, offered.get(1));
        idle();

        // The copy lands in a new export folder of that place (the app's shared folder here), the recording stays.
        assertEquals(activity.getString(R.string.main_recording_exported_2d9b4c), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        File[] exports = activity.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("Orbit-rec-1-export-"));
        assertEquals(1, exports.length);
        assertTrue(Files.readString(new File(exports[0], "video.m3u8").toPath()).contains("part-0.ts"));
        assertEquals(new File(folder, "part-0.ts").length(), new File(exports[0], "part-0.ts").length());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void aLongListKeepsItsLoadMoreButtonWhenItsLayoutIsBuiltAgain() throws Exception {
        KeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long now = System.currentTimeMillis();
        // 41 finished recordings: one more than a page, so the list offers to load more.
        try (TaskStore store = new TaskStore(activity, change -> null)) {
            for (int i = 0; i < 41; i++) {
                TvTask task = new TvTask("rec-" + i, ReminderKind.RECORD, TaskStoreTest.CHANNEL, "Show " + i, now - 7_200_000L - i * 60_000L, now - 3_600_000L, null, null, null, 0x7000);
                store.saveTask(TvTask.copy(task, null, null, 0L, 0L, ItemStatus.COMPLETE, 1000L, "video.m3u8", null, null, null, null, 0x7E3F));
            }
        }
        activity.personalPanels().openRecordings();
        idle();
        String more = activity.getString(R.string.personal_load_more);
        assertTrue(shown(activity.getWindow().getDecorView()).contains(more));

        // The layer's layout is built again (as when history brings it back): the list and its button stay.
        activity.screen.getLayers().findLayer("personal:recordings").release();
        idle();
        List<String> listed = shown(activity.getWindow().getDecorView());
        assertTrue(listed.toString(), listed.contains(more) && listed.contains("Show 0"));
    }

    @After
    public void releasePlayers() {
        Players.releaseAll();
    }
}
