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

    @Test
    public void filmsPutInAFolderOnAnSmbShareAreScannedListedAndGoWithTheFolder() throws Exception {
        try (bg.orbit.tv.SambaShare samba = new bg.orbit.tv.SambaShare("s3cret-pass")) {
            java.io.File films = new java.io.File(samba.share, "films");
            films.mkdir();
            java.nio.file.Files.write(new java.io.File(films, "Big Film (2020).ts").toPath(), TsStreams.audio(2.0));
            java.nio.file.Files.write(new java.io.File(films, "Small_Film.2019.ts").toPath(), TsStreams.ts(2.0));
            MainActivity activity = EpgTestApp.started();
            activity.getStatus().open();
            LiveTvTest.idle();
            View screen = activity.getWindow().getDecorView();
            // Add a film folder → Add a storage place → SMB share, its form; then the folder's name.
            screen.findViewWithTag("catalog:more").performClick();
            EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveTvTest.find(sheet(), activity.getString(R.string.movies_add_folder)) != null);
            LiveTvTest.click(sheet(), activity.getString(R.string.movies_add_folder));
            EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && LiveTvTest.find(sheet(), activity.getString(R.string.storage_add_place)) != null);
            LiveTvTest.click(sheet(), activity.getString(R.string.storage_add_place));
            LiveTvTest.idle();
            LiveTvTest.click(sheet(), "SMB share");
            bg.orbit.tv.Screens.submitForm("Share", samba.address(), "", bg.orbit.tv.SambaShare.USER, "s3cret-pass");
            EpgTestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && bg.orbit.tv.StartAppTexts.shown(sheet()).equals(List.of(activity.getString(R.string.movies_add_folder), "Share", "Cancel", "Add")));
            bg.orbit.tv.Screens.submitForm("My films");

            // The folder's sheet: Scan lists the films under their titles (the year and dots taken off).
            EpgTestApp.waitFor(() -> screen.findViewWithTag("catalog:more").performClick() && ShadowDialog.getLatestDialog() != null
                    && LiveTvTest.find(sheet(), "My films (0 films)") != null);
            LiveTvTest.click(sheet(), "My films (0 films)");
            LiveTvTest.click(sheet(), activity.getString(R.string.movies_scan));
            EpgTestApp.waitFor(() -> bg.orbit.tv.StartAppTexts.shown(screen).containsAll(List.of("Big Film", "Small Film")));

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
}
