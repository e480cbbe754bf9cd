package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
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

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A recording that ended an hour ago, its playlist and one part on disk. */
    static File finished(MainActivity activity) throws Exception {
        long now = System.currentTimeMillis();
        File folder = new File(activity.getExternalFilesDir(null), "recordings/rec-1");
        folder.mkdirs();
        Files.write(new File(folder, "video.m3u8").toPath(), "#EXTM3U\n#EXTINF:3.0,\npart-0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "part-0.ts").toPath(), TsStreams.ts(3.0));
        TvTask done = TvTask.copy(new TvTask("rec-1", ReminderKind.RECORD, TaskStoreTest.CHANNEL, "Late Show", now - 7_200_000L, now - 3_600_000L, null, null, null, 0x7000),
                null, null, 0L, 0L, ItemStatus.COMPLETE, TsStreams.ts(3.0).length, "video.m3u8", null, null, null, null, 0x7E3F);
        try (TaskStore store = new TaskStore(activity, change -> null)) {
            store.saveTask(done);
        }
        return folder;
    }

    /** Opens My recordings and long-presses the recording's row: its menu. */
    static View menu(MainActivity activity) throws Exception {
        activity.personalPanels().openRecordings();
        idle();
        View row = find(activity.getWindow().getDecorView(), "Late Show");
        while (!(row instanceof ProgrammeDetailsRow)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aFinishedRecordingIsListedAndRemovedWithItsFiles() throws Exception {
        KeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = finished(activity);
        activity.personalPanels().openRecordings();
        idle();
        View root = activity.getWindow().getDecorView();
        List<String> listed = texts(root, new ArrayList<>());
        assertTrue(listed.toString(), listed.contains("Late Show") && listed.contains("Size: 7.3 kB"));

        // The row's long press: the recording's choices; Remove takes it and its files away.
        View row = find(root, "Late Show");
        while (!(row instanceof ProgrammeDetailsRow)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        idle();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(List.of("Late Show", "One", activity.getString(R.string.personal_recording_play),
                activity.getString(R.string.storage_export_to), activity.getString(R.string.main_remove_00b4d8)), texts(menu, new ArrayList<>()));
        find(menu, activity.getString(R.string.main_remove_00b4d8)).performClick();
        idle();

        assertFalse(folder.exists());
        try (TaskStore store = new TaskStore(activity, change -> null)) {
            assertNull(store.findTaskById("rec-1"));
        }
        // The list loads again at once: the recording is gone from it.
        listed = texts(root, new ArrayList<>());
        assertTrue(listed.toString(), listed.contains(activity.getString(R.string.personal_no_recordings)) && !listed.contains("Late Show"));
    }

    @Test
    public void exportCopiesTheRecordingToThePlacePicked() throws Exception {
        KeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = finished(activity);
        find(menu(activity), activity.getString(R.string.storage_export_to)).performClick();
        idle();
        // The places to export to: the device (the current one) and the entry that adds a place.
        View places = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> offered = texts(places, new ArrayList<>());
        assertEquals(activity.getString(R.string.storage_export_to), offered.get(0));
        assertTrue(offered.toString(), offered.get(1).startsWith("✓ " + activity.getString(R.string.main_device_bc791d)));
        View device = find(places, offered.get(1));
        while (!device.isClickable()) {
            device = (View) device.getParent();
        }
        device.performClick();
        idle();

        // The copy lands in a new export folder of that place (the app's shared folder here), the recording stays.
        assertEquals(activity.getString(R.string.main_recording_exported_2d9b4c), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        File[] exports = activity.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("Orbit-rec-1-export-"));
        assertEquals(1, exports.length);
        assertTrue(Files.readString(new File(exports[0], "video.m3u8").toPath()).contains("part-0.ts"));
        assertEquals(new File(folder, "part-0.ts").length(), new File(exports[0], "part-0.ts").length());
        assertTrue(folder.isDirectory());
    }

    @After
    public void releasePlayers() {
        Players.releaseAll();
    }
}
