package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The local film library: its screen's more button manages the film folders; a new one asks for a storage place. */
@RunWith(RobolectricTestRunner.class)
public final class FilmFoldersTest {
    @After
    public void tearDown() {
        Players.releaseAll();
    }

    static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theFilmFoldersMoreButtonAddsAFolderFromAStoragePlace() throws Exception {
        MainActivity activity = EpgTestApp.started();
        // Settings → Film folders (the FOLDERS operation).
        activity.getStatus().open();
        LiveTvTest.idle();
        assertEquals("catalog:folder_movie_sort", activity.findLayers().getTopLayer().getId());

        activity.getWindow().getDecorView().findViewWithTag("catalog:more").performClick();
        EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && LiveTvTest.find(sheet(), activity.getString(R.string.library_movie_folders)) != null);
        LiveTvTest.click(sheet(), activity.getString(R.string.movies_add_folder));
        // Films are kept on added storage places only (not the device's own folders).
        EpgTestApp.waitFor(() -> LiveTvTest.find(sheet(), activity.getString(R.string.storage_add_place)) != null);
        List<String> offered = bg.orbit.tv.StartAppTexts.shown(sheet());
        assertEquals(List.of(activity.getString(R.string.movies_add_folder), activity.getString(R.string.storage_add_place)), offered);
        LiveTvTest.click(sheet(), activity.getString(R.string.storage_add_place));
        LiveTvTest.idle();
        assertTrue(bg.orbit.tv.StartAppTexts.shown(sheet()).containsAll(List.of("SMB share", "NFS share")));
    }

    /**
     * The app with a film folder "My films" added on the share (Add a film folder → Add a storage place → SMB
     * share, its form; then the folder's name) and scanned from the folder's sheet until these titles show.
     */
    static MainActivity scanned(bg.orbit.tv.SambaShare samba, String... titles) throws Exception {
        MainActivity activity = EpgTestApp.started();
        View screen = addPlace(activity);
        LiveTvTest.click(sheet(), "SMB share");
        bg.orbit.tv.Screens.submitForm("Share", samba.address(), "", bg.orbit.tv.SambaShare.USER, "s3cret-pass");
        EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && bg.orbit.tv.StartAppTexts.shown(sheet()).equals(List.of(activity.getString(R.string.movies_add_folder), "Share", "Cancel", "Add")));
        bg.orbit.tv.Screens.submitForm("My films");
        scan(activity, "My films (0 films)");
        EpgTestApp.waitFor(() -> bg.orbit.tv.StartAppTexts.shown(screen).containsAll(List.of(titles)));
        return activity;
    }

    /** The film folders (Settings → Film folders), their more button, Add a film folder, Add a storage place. */
    static View addPlace(MainActivity activity) throws Exception {
        activity.getStatus().open();
        LiveTvTest.idle();
        View screen = activity.getWindow().getDecorView();
        screen.findViewWithTag("catalog:more").performClick();
        EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveTvTest.find(sheet(), activity.getString(R.string.movies_add_folder)) != null);
        LiveTvTest.click(sheet(), activity.getString(R.string.movies_add_folder));
        EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveTvTest.find(sheet(), activity.getString(R.string.storage_add_place)) != null);
        LiveTvTest.click(sheet(), activity.getString(R.string.storage_add_place));
        LiveTvTest.idle();
        return screen;
    }

    /** The film folders' more button, the folder's entry (its label), Scan. */
    static void scan(MainActivity activity, String folder) throws Exception {
        EpgTestApp.waitFor(() -> activity.getWindow().getDecorView().findViewWithTag("catalog:more").performClick()
                && ShadowDialog.getLatestDialog() != null && LiveTvTest.find(sheet(), folder) != null);
        LiveTvTest.click(sheet(), folder);
        LiveTvTest.click(sheet(), activity.getString(R.string.movies_scan));
    }

    @Test
    public void filmsPutInAFolderOnAnSmbShareAreScannedListedPlayedAndGoWithTheFolder() throws Exception {
        try (bg.orbit.tv.SambaShare samba = new bg.orbit.tv.SambaShare("s3cret-pass")) {
            java.io.File films = new java.io.File(samba.share, "films");
            films.mkdir();
            java.nio.file.Files.write(new java.io.File(films, "Big Film (2020).ts").toPath(), TsStreams.audio(2.0));
            java.nio.file.Files.write(new java.io.File(films, "Small_Film.2019.ts").toPath(), TsStreams.ts(2.0));
            // The scan lists the films under their titles (the year and dots taken off).
            MainActivity activity = scanned(samba, "Big Film", "Small Film");
            View screen = activity.getWindow().getDecorView();

            // A card opens the film's details; Play plays its file from the share (library://<folder>/<path>).
            bg.orbit.tv.FilmsTest.openItem(activity.getStatus().dialog, "Big Film");
            EpgTestApp.waitFor(() -> activity.findLayers().getTopLayer() instanceof CatalogDetailsView);
            activity.getWindow().getDecorView().findViewWithTag("catalog:play").performClick();
            EpgTestApp.waitFor(() -> activity.player != null && activity.player.getCurrentMediaItem() != null);
            String folderId = ((Entry) activity.getStatus().folderAccess.getFolders().get(0)).getFolder().getId();
            assertEquals("library://" + folderId + "/films/Big%20Film%20(2020).ts", PlayRecordingTest.playing(activity));
            LiveTvTest.await(() -> activity.player.getPlaybackState() == androidx.media3.common.Player.STATE_READY);
            assertEquals(null, activity.player.getPlayerError());
            activity.stopPlayback(true);
            activity.findLayers().handleBack();

            // Remove from the library: the folder and its films go; the files stay on the share.
            screen.findViewWithTag("catalog:more").performClick();
            EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveTvTest.find(sheet(), "My films (2 films)") != null);
            LiveTvTest.click(sheet(), "My films (2 films)");
            LiveTvTest.click(sheet(), activity.getString(R.string.movies_remove_from_library));
            EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveTvTest.find(sheet(), "My films (2 films)") == null
                    && LiveTvTest.find(sheet(), activity.getString(R.string.movies_add_folder)) != null);
            assertTrue(activity.getStatus().folderAccess.getFolders().isEmpty());
            assertEquals(2, films.list().length);
        }
    }

    /** A JPEG picture as a camera or the decoder would give it. */
    static android.graphics.Bitmap picture() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        return bitmap;
    }

    @Test
    public void aFilmShowsThePosterBesideItOrAFrameOfItsVideoOnItsCard() throws Exception {
        try (bg.orbit.tv.SambaShare samba = new bg.orbit.tv.SambaShare("s3cret-pass")) {
            java.io.File films = new java.io.File(samba.share, "films");
            films.mkdir();
            java.nio.file.Files.write(new java.io.File(films, "Big Film (2020).ts").toPath(), TsStreams.ts(2.0));
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            picture().compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
            java.nio.file.Files.write(new java.io.File(films, "Big Film (2020).jpg").toPath(), jpeg.toByteArray());
            java.nio.file.Files.write(new java.io.File(films, "Small_Film.2019.ts").toPath(), TsStreams.ts(2.0));
            // The device's decoder (Robolectric's retriever) gives this frame of any video it reads.
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(
                    org.robolectric.shadows.util.DataSource.toDataSource("MediaDataSource"), 0L, picture());
            MainActivity activity = scanned(samba, "Big Film", "Small Film");

            // The poster file beside the film is its card's picture; the film without one gets a frame of its video.
            CatalogScreen grid = activity.getStatus().dialog;
            String folderId = ((Entry) activity.getStatus().folderAccess.getFolders().get(0)).getFolder().getId();
            String poster = "library://" + folderId + "/films/Big%20Film%20(2020).jpg";
            String thumbnail = "library://" + folderId + "/films/Small_Film.2019.ts?thumbnail=1";
            List<String> posters = new java.util.ArrayList<>();
            for (Object item : grid.displayedItems) {
                posters.add(((CatalogItem) item).getPoster());
            }
            assertEquals(List.of(poster, thumbnail), posters);
            EpgTestApp.waitFor(() -> grid.imageLoader.getCached(poster) != null && grid.imageLoader.getCached(thumbnail) != null);
            // The frame is kept as a JPEG in the thumbnail cache.
            String[] kept = new java.io.File(activity.getCacheDir(), "movie-thumbnails").list();
            assertEquals(1, kept.length);
            assertTrue(kept[0].endsWith(".jpg"));
        }
    }

    @Test
    public void aScanPastFiftyThousandEntriesOrOfAShareThatIsGoneKeepsTheFilmsItHad() throws Exception {
        bg.orbit.tv.SambaShare samba = new bg.orbit.tv.SambaShare("s3cret-pass");
        try {
            java.io.File films = new java.io.File(samba.share, "films");
            films.mkdir();
            java.nio.file.Files.write(new java.io.File(films, "Big Film (2020).ts").toPath(), TsStreams.ts(2.0));
            MainActivity activity = scanned(samba, "Big Film");

            // More than 50000 entries: the library must be split into smaller folders; the scan stops and tells so.
            java.io.File many = new java.io.File(films, "many");
            many.mkdir();
            for (int i = 0; i < 50000; i++) {
                new java.io.File(many, "clip" + i + ".txt").createNewFile();
            }
            scan(activity, "My films (1 film)");
            // Listing them all over SMB takes a while.
            long until = System.currentTimeMillis() + 60000;
            while (LiveTvTest.find(sheet(), activity.getString(R.string.logos_folder_unavailable)) == null && System.currentTimeMillis() < until) {
                LiveTvTest.idle();
            }
            assertTrue(LiveTvTest.find(sheet(), activity.getString(R.string.logos_folder_unavailable)) != null);
            assertEquals(1, ((Entry) activity.getStatus().folderAccess.getFolders().get(0)).getMovies().size());

            // The share is gone: the film folders still list the film, and say that its folder is unavailable.
            samba.close();
            activity.getStatus().open();
            View screen = activity.getWindow().getDecorView();
            EpgTestApp.waitFor(() -> bg.orbit.tv.StartAppTexts.shown(screen).containsAll(List.of("Big Film", "1 folder is unavailable")));
        } finally {
            if (samba.share.exists()) {
                samba.close();
            }
        }
    }

    @Test
    public void aFilmFolderOnTheDevicesStoragePickedInTheSystemPickerIsScannedAndPlays() throws Exception {
        // A folder of the device's storage (or a USB drive) as the system's documents provider serves it.
        MainActivity activity = EpgTestApp.started();
        java.io.File usb = new java.io.File(activity.getFilesDir(), "usb");
        java.io.File films = new java.io.File(usb, "films");
        films.mkdirs();
        java.nio.file.Files.write(new java.io.File(films, "River_Song.2018.ts").toPath(), TsStreams.audio(2.0));
        android.net.Uri tree = bg.orbit.tv.DocumentFolder.install(activity, usb);

        // Add a film folder → Add a storage place → Add a folder on this device: the system picker, then its name.
        View screen = addPlace(activity);
        LiveTvTest.click(sheet(), activity.getString(R.string.storage_add_system_folder));
        LiveTvTest.idle();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        android.content.Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        shadow.receiveResult(request, android.app.Activity.RESULT_OK, new android.content.Intent().setData(tree));
        EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveTvTest.find(sheet(), activity.getString(R.string.storage_check_and_save)) != null);
        bg.orbit.tv.Screens.submitForm("USB drive");
        EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && bg.orbit.tv.StartAppTexts.shown(sheet()).equals(List.of(activity.getString(R.string.movies_add_folder), "USB drive", "Cancel", "Add")));
        // A blank name is asked for again.
        android.app.AlertDialog form = bg.orbit.tv.Screens.submitForm("  ");
        assertTrue(form.isShowing() && bg.orbit.tv.StartAppTexts.shown(form.getWindow().getDecorView()).contains(activity.getString(R.string.movies_enter_name)));
        bg.orbit.tv.Screens.submitForm("Films on USB");
        scan(activity, "Films on USB (0 films)");
        EpgTestApp.waitFor(() -> bg.orbit.tv.StartAppTexts.shown(screen).contains("River Song"));

        // Its card plays the file from the device's folder.
        bg.orbit.tv.FilmsTest.openItem(activity.getStatus().dialog, "River Song");
        EpgTestApp.waitFor(() -> activity.findLayers().getTopLayer() instanceof CatalogDetailsView);
        activity.getWindow().getDecorView().findViewWithTag("catalog:play").performClick();
        EpgTestApp.waitFor(() -> activity.player != null && activity.player.getCurrentMediaItem() != null);
        String folderId = ((Entry) activity.getStatus().folderAccess.getFolders().get(0)).getFolder().getId();
        assertEquals("library://" + folderId + "/films/River_Song.2018.ts", PlayRecordingTest.playing(activity));
        LiveTvTest.await(() -> activity.player.getPlaybackState() == androidx.media3.common.Player.STATE_READY);
        assertEquals(null, activity.player.getPlayerError());
    }
}
