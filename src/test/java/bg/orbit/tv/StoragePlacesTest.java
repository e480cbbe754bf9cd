package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import app.core.LiveTvTest;
import app.core.StoragePlace;
import app.core.StringResourceIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

/** Storage places on the settings' storage page: SMB and NFS places added, checked, edited and removed; files through them. */
@RunWith(RobolectricTestRunner.class)
public final class StoragePlacesTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    /** Settings, Storage, Add a storage place, the kind, its form filled in and checked. */
    static MainActivity addPlace(int kind, String... values) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "storage");
        Screens.tap(activity, "action:storage.add");
        LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(kind));
        Screens.submitForm(values);
        return activity;
    }

    static List<?> places(MainActivity activity) {
        return activity.getStorageController().storage.store.getState().getPlaces();
    }

    @Test
    public void smbPlaceIsAddedCheckedEditedAndRemoved() throws Exception {
        try (SambaShare samba = new SambaShare("s3cret-pass")) {
            MainActivity activity = addPlace(R.string.storage_kind_smb, "Share", samba.address(), "", SambaShare.USER, "s3cret-pass");
            Screens.await(() -> Screens.texts(activity).stream().anyMatch(t -> t.startsWith("Share · ")));
            StoragePlace place = (StoragePlace) places(activity).get(0);
            assertEquals(samba.address(), place.getDestination().getRoot());

            // Its menu: Check reads and writes the share.
            tapStarting(activity.getWindow().getDecorView(), "Share · ");
            LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.storage_check));
            String readWrite = activity.getString(R.string.storage_check_read_write);
            Screens.await(() -> sheetShows(readWrite));

            // Edit: the form comes back filled in; a new name is checked and saved.
            LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.storage_edit));
            Screens.submitForm("Media");
            Screens.await(() -> Screens.texts(activity).stream().anyMatch(t -> t.startsWith("Media · ")));
            assertEquals(place.getId(), ((StoragePlace) places(activity).get(0)).getId());

            // Remove, confirmed: the place is gone from the page and the registry.
            tapStarting(activity.getWindow().getDecorView(), "Media · ");
            LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.storage_remove));
            LiveTvTest.idle();
            assertEquals(activity.getString(R.string.storage_remove_title, "Media"), Screens.texts(Screens.dialog()).get(0));
            LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.storage_remove));
            Screens.await(() -> places(activity).isEmpty() && Screens.texts(activity).stream().noneMatch(t -> t.startsWith("Media · ")));
        }
    }

    @Test
    public void anAddressWithoutShareAndAWrongPasswordAreRefusedAndNothingIsSaved() throws Exception {
        try (SambaShare samba = new SambaShare("s3cret-pass")) {
            // An address without its share is a mistake the form names; it stays open.
            MainActivity activity = addPlace(R.string.storage_kind_smb, "Share", "smb://127.0.0.1:" + samba.port, "", SambaShare.USER, "wrong-pass");
            assertTrue(Screens.texts(Screens.dialog()).contains(activity.getString(R.string.main_enter_an_smb_address_including_a_share_c82582)));
            Screens.submitForm("Share", samba.address(), "", SambaShare.USER, "wrong-pass");
            String refused = activity.getString(R.string.storage_share_login_refused);
            Screens.await(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            LiveTvTest.idle();
            assertTrue(places(activity).isEmpty());
        }
    }

    @Test
    public void theSmbPlacesFoldersListAndWhatTheAppWritesIsOnTheShareAndReadsBack() throws Exception {
        try (SambaShare samba = new SambaShare("s3cret-pass")) {
            File folder = new File(samba.share, "from-share");
            folder.mkdir();
            MainActivity activity = addPlace(R.string.storage_kind_smb, "Share", samba.address(), "", SambaShare.USER, "s3cret-pass");
            Screens.await(() -> !places(activity).isEmpty());

            // A backup's place and folder (behind its gate): the folder put on the share lists.
            activity.getRatingState().requestBackup(true);
            LiveTvTest.idle();
            tapStarting(Screens.dialog().getWindow().getDecorView(), "Share (" + samba.address());
            Screens.await(() -> sheetShows("from-share/"));
            tapStarting(Screens.dialog().getWindow().getDecorView(), "from-share/");
            Screens.await(() -> sheetShows(activity.getString(StringResourceIds.backup_save_here)));
            tapStarting(Screens.dialog().getWindow().getDecorView(), activity.getString(StringResourceIds.backup_save_here));
            Screens.submitForm("long-pass-1", "long-pass-1");

            // What the app writes there is on the share.
            LiveTvTest.idle();
            Screens.await(() -> !activity.getRatingState().running);
            File[] written = folder.listFiles((dir, name) -> name.startsWith("OrbitAItv-"));
            assertEquals(1, written.length);
            assertTrue(new File(written[0], "backup.orbit").length() > 0);
            assertTrue(new File(written[0], "settings/complete.orbit").isFile());

            // Read back through the place: the restore from that folder on the share applies every item.
            activity.getRatingState().requestBackup(false);
            LiveTvTest.idle();
            tapStarting(Screens.dialog().getWindow().getDecorView(), "Share (" + samba.address());
            Screens.await(() -> sheetShows("from-share/"));
            tapStarting(Screens.dialog().getWindow().getDecorView(), "from-share/");
            Screens.await(() -> sheetShows(written[0].getName() + "/"));
            tapStarting(Screens.dialog().getWindow().getDecorView(), written[0].getName() + "/");
            Screens.await(() -> sheetShows(activity.getString(StringResourceIds.backup_restore_here)));
            tapStarting(Screens.dialog().getWindow().getDecorView(), activity.getString(StringResourceIds.backup_restore_here));
            Screens.submitForm("long-pass-1");
            LiveTvTest.idle();
            Screens.await(() -> !activity.getRatingState().running);
            List<String> result = StartApp.shownTexts(activity.getRatingState().getLifecycleObserver().layout);
            assertTrue(result.toString(), result.stream().anyMatch(t -> t.matches("Applied: [1-9][0-9]*, skipped: 0, failed: 0")));
        }
    }

    /** Settings, Storage, Add a storage place, Add a folder on this device: the system picker answers with the folder's tree. */
    static MainActivity pickSystemFolder(File folder, String path) throws Exception {
        // The window has the focus, as on a device once it shows (the name form comes back only then).
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        DocumentFolder.install(activity, folder);
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "storage");
        Screens.tap(activity, "action:storage.add");
        LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.storage_add_system_folder));
        DocumentFolder.pick(activity, path);
        LiveTvTest.idle();
        return activity;
    }

    @Test
    public void aSystemFolderIsPickedCheckedAndRenamed() throws Exception {
        File folder = java.nio.file.Files.createTempDirectory("documents").toFile();
        new File(folder, "Movies").mkdir();
        MainActivity activity = pickSystemFolder(folder, "Movies");
        Screens.submitForm("Films");
        Screens.await(() -> Screens.texts(activity).stream().anyMatch(t -> t.startsWith("Films · ")));
        StoragePlace place = (StoragePlace) places(activity).get(0);
        assertEquals(app.core.MediaSourceType.DOCUMENT, place.getDestination().getKind());

        // Check writes and reads a probe through the provider; Rename is the menu's entry for a system folder.
        tapStarting(activity.getWindow().getDecorView(), "Films · ");
        LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.storage_check));
        Screens.await(() -> sheetShows(activity.getString(R.string.storage_check_read_write)));
        LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.storage_rename));
        Screens.submitForm("Cinema");
        Screens.await(() -> Screens.texts(activity).stream().anyMatch(t -> t.startsWith("Cinema · ")));
        assertEquals(place.getDestination(), ((StoragePlace) places(activity).get(0)).getDestination());
        assertEquals(0, new File(folder, "Movies").list().length);

        // A role's places sheet shows its address shortened to 32 characters.
        Screens.tap(activity, "action:storage.role:EXPORT");
        Screens.await(() -> sheetShows("Cinema (\u2026st.documents/tree/root%2FMovies)"));
    }

    @Test
    public void aSystemFolderThatCannotBeWrittenIsNotSavedAndItsNameIsAskedAgain() throws Exception {
        MainActivity activity = pickSystemFolder(java.nio.file.Files.createTempDirectory("documents").toFile(), "Gone");
        Screens.submitForm("Films");
        // The check's error, and the name form again with the name typed; nothing is saved.
        Screens.await(() -> sheetShows(activity.getString(R.string.storage_check_and_save)));
        assertEquals(activity.getString(R.string.main_network_folder_is_not_writable_check_the_73aaa1), ShadowToast.getTextOfLatestToast());
        assertEquals("Films", Screens.collect(Screens.dialog().getWindow().getDecorView(), android.widget.EditText.class, new ArrayList<>()).get(0).getText().toString());
        assertTrue(places(activity).isEmpty());
    }

    @Test
    @Config(shadows = UsbDrive.class)
    public void aUsbDriveIsListedWhileConnectedAndARoleOnItShowsItMissingOnceItIsRemoved() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File drive = UsbDrive.connect(activity, "USB drive");
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "storage");
        Screens.await(() -> Screens.texts(activity).stream().anyMatch(t -> t.startsWith("USB drive: ")));
        Screens.tap(activity, "action:storage.volume:" + drive.getAbsolutePath());
        Screens.await(() -> sheetShows(activity.getString(R.string.storage_usb_hint)));
        LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.common_close));

        // The Recordings role's places list the drive; it is chosen.
        Screens.tap(activity, "action:storage.role:RECORDINGS");
        LiveTvTest.idle();
        tapStarting(Screens.dialog().getWindow().getDecorView(), "USB drive: ");
        String recordings = activity.getString(R.string.storage_role_recordings);
        Screens.await(() -> Screens.texts(activity).contains(recordings + ": USB drive"));

        // Pulled out: the page names the volume that is not connected, which the role still uses.
        UsbDrive.folder = null;
        back(activity);
        Screens.tap(activity, "storage");
        String missing = activity.getString(R.string.storage_volume_missing, drive.getAbsolutePath());
        Screens.await(() -> Screens.texts(activity).contains(missing + "\n" + activity.getString(R.string.storage_used_for, recordings)));
    }

    /** Robolectric's context with a USB drive's app folder beside the shared storage's, as Android lists a mounted drive. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class UsbDrive extends ShadowContextImpl {
        static File folder;

        static File connect(MainActivity activity, String label) throws Exception {
            File root = java.nio.file.Files.createTempDirectory("usb").toFile();
            folder = new File(root, "Android/data/" + activity.getPackageName() + "/files");
            folder.mkdirs();
            StorageManager storage = activity.getSystemService(StorageManager.class);
            shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", root, label, android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
            ShadowEnvironment.setExternalStorageState(folder, Environment.MEDIA_MOUNTED);
            return folder;
        }

        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            File[] shared = super.getExternalFilesDirs(type);
            return folder == null ? shared : new File[]{shared[0], folder};
        }
    }

    @Test
    public void nfsPlaceShowsTheNativeLibrarysErrorAndIsNotSaved() throws Exception {
        MainActivity activity = addPlace(R.string.storage_kind_nfs, "Export", "nfs://127.0.0.1/export", "1000", "1000");
        Screens.await(() -> !activity.getString(R.string.storage_checking).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(activity.getString(R.string.main_network_folder_is_not_writable_check_the_73aaa1), ShadowToast.getTextOfLatestToast());
        assertTrue(places(activity).isEmpty());
    }

    /** The remote's Back key. */
    static void back(MainActivity activity) throws InterruptedException {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        LiveTvTest.idle();
    }

    /** Whether the sheet on top shows an entry ending in text. */
    static boolean sheetShows(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet != null && sheet.isShowing() && Screens.texts(sheet).stream().anyMatch(t -> t.endsWith(text));
    }

    static void tapStarting(View root, String prefix) {
        for (TextView v : Screens.collect(root, TextView.class, new ArrayList<>())) {
            if (v.isShown() && v.getText().toString().startsWith(prefix)) {
                LiveTvTest.click(v);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("nothing shown starts with " + prefix + ": " + StartApp.shownTexts(root));
    }

    @After
    public void release() {
        app.core.Players.releaseAll();
    }
}
