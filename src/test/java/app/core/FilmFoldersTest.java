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
}
