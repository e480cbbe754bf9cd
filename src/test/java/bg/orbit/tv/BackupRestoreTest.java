package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import app.core.Channel;
import app.core.Config;
import app.core.FavoritesStore;
import app.core.JobProgress;
import app.core.LiveTvTest;
import app.core.MediaSourceType;
import app.core.RecordingDestination;
import app.core.SourceSummary;
import app.core.StringResourceIds;
import app.core.Tasks;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Backup and restore of the library and settings, encrypted with a password, in a storage place or a folder the system picker gives. */
@RunWith(RobolectricTestRunner.class)
public final class BackupRestoreTest {
    private iptv.stub.PlaylistServer server;

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    /** A playlist, a favourite of its first channel, a setting and the PIN 2468: what the backup holds. */
    private MainActivity withLibrary() throws Exception {
        server = ProgrammeReminderTest.playlists();
        MainActivity activity = StartApp.startWithLibraries();
        Channel channel = ProgrammeReminderTest.addSource(activity, server);
        activity.getSettings().getChannelAccess().favorites.setFavorite(channel.getId(), true);
        activity.getPrefsState().edit().putInt("ui_font_percent", 120).commit();
        ParentalPinTest.setPin(activity, "2468");
        return activity;
    }

    /** What the backup page's Create runs behind its gate: the device place, Save here, the password twice. */
    private static File backUp(MainActivity activity, String password) throws Exception {
        activity.getRatingState().requestBackup(true);
        LiveTvTest.idle();
        StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.main_device_bc791d));
        LiveTvTest.idle();
        StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), activity.getString(StringResourceIds.backup_save_here));
        Screens.submitForm(password, password);
        LiveTvTest.idle();
        Screens.await(() -> backupFolder(activity) != null && !activity.getRatingState().running);
        return backupFolder(activity);
    }

    private static File backupFolder(MainActivity activity) {
        File[] folders = activity.getFilesDir().listFiles((dir, name) -> name.startsWith("OrbitAItv-"));
        return folders == null || folders.length == 0 ? null : folders[0];
    }

    @Test
    public void backupIsTriedBehindTheGateThenWrittenEncryptedToTheDevicePlace() throws Exception {
        MainActivity activity = withLibrary();
        // The backup page's Create: the billing stand-in answers unpaid, so the premium sheet shows.
        Screens.tap(activity, "backup");
        Screens.tap(activity, "action:backup.create");
        assertEquals(activity.getString(R.string.premium_title), Screens.texts(Screens.dialog()).get(0));

        // Behind the gate: a password under 8 characters is refused and nothing is written.
        activity.getRatingState().requestBackup(true);
        LiveTvTest.idle();
        StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.main_device_bc791d));
        LiveTvTest.idle();
        StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), activity.getString(StringResourceIds.backup_save_here));
        Dialog form = Screens.submitForm("short", "short");
        assertTrue(form.isShowing());
        assertTrue(Screens.texts(form).contains(activity.getString(R.string.main_password_at_least_8_characters_64fefe)));
        form.dismiss();
        assertEquals(null, backupFolder(activity));

        File folder = backUp(activity, "long-pass-1");
        // Its sections, each with its encrypted parts and their count.
        for (String section : new String[]{"playlists", "channels", "settings", "parental"}) {
            assertTrue(section, new File(folder, section + "/complete.orbit").isFile());
        }
        assertTrue(new File(folder, "backup.orbit").isFile());
        assertFalse(new String(Files.readAllBytes(new File(folder, "playlists/part-000000.orbit").toPath()), "ISO-8859-1").contains(server.baseUrl()));

        // The progress the panel shows: each section's report carries the share of the sections done before it, in percent.
        List<Integer> percents = new ArrayList<>();
        File place = Files.createTempDirectory("place").toFile();
        Tasks.await(activity.getRatingState().backupStore.exportEncryptedWithProgress(new RecordingDestination(MediaSourceType.LOCAL, place.getPath(), null, null),
                new ArrayList<>(), "long-pass-1".toCharArray(), p -> percents.add(((JobProgress) p).getPercent())), () -> Unit.INSTANCE);
        assertEquals(List.of(0, 12, 25, 37, 50, 62, 75, 87), percents.stream().distinct().collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void restoreBringsBackWhatWasBackedUpAndRefusesAWrongPassword() throws Exception {
        MainActivity activity = withLibrary();
        Config source = ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;
        String favourite = activity.getSettings().getChannelAccess().favorites.loadFavorites().iterator().next();
        File folder = backUp(activity, "long-pass-1");

        // As on a fresh install: the playlist, the favourite, the setting and the PIN are gone.
        new app.core.PlaylistMenuAction(activity, source, 12).call();
        Screens.await(() -> PlaylistManagementTest.sources(activity).isEmpty());
        FavoritesStore favorites = activity.getSettings().getChannelAccess().favorites;
        favorites.setFavorite(favourite, false);
        activity.getPrefsState().edit().remove("ui_font_percent").commit();
        activity.getRecordingsState().replaceHash(null, stored -> true);
        assertFalse(activity.getRecordingsState().hasPin());

        // The restore from the place: the backup's folder, Restore from here, a wrong password first.
        restoreFrom(activity, folder, "wrong-pass-1");
        Screens.await(() -> Screens.texts(Screens.dialog()).contains(activity.getString(R.string.main_invalid_password_damaged_file_or_unsupported_version_359c75)));
        assertTrue(PlaylistManagementTest.sources(activity).isEmpty());
        Screens.dialog().dismiss();

        server.requests.clear();
        restoreFrom(activity, folder, "long-pass-1");
        Screens.await(() -> !PlaylistManagementTest.sources(activity).isEmpty() && activity.getRecordingsState().hasPin());
        assertEquals(server.baseUrl() + "/playlist.m3u", ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config.getAddress());
        // The restored playlist loads its channels from its server without a Refresh.
        SourcesTest.waitFor(() -> server.requests.containsKey("/playlist.m3u") && PlaylistManagementTest.channelCount(activity) > 0);
        assertTrue(favorites.loadFavorites().contains(favourite));
        assertEquals(120, activity.getPrefsState().getInt("ui_font_percent", 0));
    }

    /** The places sheet's system folder entry: the folder a documents app gives takes the backup, and a restore reads it back. */
    @Test
    public void backupAndRestoreThroughTheSystemFolderPicker() throws Exception {
        MainActivity activity = withLibrary();
        Config source = ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;
        File picked = Files.createTempDirectory("picked").toFile();
        Uri tree = DocumentFolder.install(activity, picked);

        // The picker closed without a folder: nothing is written and the password is not kept.
        systemFolderEntry(activity, true);
        Screens.submitForm("long-pass-1", "long-pass-1");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(activity.keyBuffer);
        assertEquals(0, picked.list().length);

        systemFolderEntry(activity, true);
        Screens.submitForm("long-pass-1", "long-pass-1");
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        Screens.await(() -> picked.list().length == 1 && !activity.getRatingState().running);
        File folder = picked.listFiles()[0];
        assertTrue(new File(folder, "backup.orbit").isFile());
        assertTrue(new File(folder, "playlists/complete.orbit").isFile());

        // As on a fresh install, then the restore from the folder the picker gives.
        new app.core.PlaylistMenuAction(activity, source, 12).call();
        Screens.await(() -> PlaylistManagementTest.sources(activity).isEmpty());
        activity.getRecordingsState().replaceHash(null, stored -> true);
        systemFolderEntry(activity, false);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        ExchangeFromPlaceTest.tap(ExchangeFromPlaceTest.waitForSheet(activity, folder.getName()), folder.getName());
        ExchangeFromPlaceTest.tap(ExchangeFromPlaceTest.waitForSheet(activity, activity.getString(StringResourceIds.backup_restore_here)),
                activity.getString(StringResourceIds.backup_restore_here));
        Screens.submitForm("long-pass-1");
        Screens.await(() -> !PlaylistManagementTest.sources(activity).isEmpty() && activity.getRecordingsState().hasPin());
    }

    /** Create or Restore behind the gate, then the places sheet's system folder entry. */
    private static void systemFolderEntry(MainActivity activity, boolean save) throws Exception {
        activity.getRatingState().requestBackup(save);
        String once = activity.getString(R.string.storage_system_folder_once);
        assertEquals("Pick a folder on this device once", once);
        ExchangeFromPlaceTest.tap(ExchangeFromPlaceTest.waitForSheet(activity, once), once);
    }

    private static void restoreFrom(MainActivity activity, File folder, String password) throws Exception {
        activity.getRatingState().requestBackup(false);
        LiveTvTest.idle();
        assertEquals("Where backups are kept", Screens.texts(Screens.dialog()).get(0));
        StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.main_device_bc791d));
        LiveTvTest.idle();
        StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), folder.getName());
        LiveTvTest.idle();
        StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), activity.getString(StringResourceIds.backup_restore_here));
        Screens.submitForm(password);
        LiveTvTest.idle();
    }

    @After
    public void release() {
        if (server != null) {
            server.close();
        }
        app.core.Players.releaseAll();
    }
}
