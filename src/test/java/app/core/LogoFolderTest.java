package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: channel logos from a folder (the settings' Channel logos): a channel without a playlist logo shows the folder's image of its name. */
@RunWith(RobolectricTestRunner.class)
public class LogoFolderTest extends EpgTestApp {

    /** A small PNG image under name in folder. */
    static void image(File folder, String name) throws IOException {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static String sheet() {
        return bg.orbit.tv.StartAppTexts.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    /** The guide's row of the channel called name. */
    static ChannelRowView row(View view, String name) {
        if (view instanceof ChannelRowView && view.getContentDescription() != null && view.getContentDescription().toString().startsWith(name + ",")) {
            return (ChannelRowView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ChannelRowView found = row(((android.view.ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text in the dialog on top that starts with prefix, or null. */
    static String shown(String prefix) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : bg.orbit.tv.StartAppTexts.shown(dialog.getWindow().getDecorView()).stream()
                .filter(text -> text.startsWith(prefix)).findFirst().orElse(null);
    }

    /** Once the dialog on top shows an entry starting with prefix, clicks it. */
    static void pick(String prefix) {
        waitFor(() -> shown(prefix) != null);
        LiveTvTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown(prefix));
        waitFor(() -> true);
    }

    @Test
    public void aChannelWithoutAPlaylistLogoShowsTheFoldersImageOfItsName() throws Exception {
        MainActivity activity = withHome(server);
        image(new File(activity.getFilesDir(), "logos"), "Gamma FM.png");
        // Settings, the guide's page, Channel logos: the logos sheet, its folder entry, the device's place.
        activity.openSettings(null);
        View window = activity.getWindow().getDecorView();
        window.findViewWithTag("epg_descriptions").performClick();
        waitFor(() -> true);
        LiveTvTest.click(window, activity.getString(R.string.main_channel_logos_dd0768));
        pick(activity.getString(R.string.logos_folder, activity.getString(R.string.logos_folder_none)));
        pick("\u2713 " + activity.getString(R.string.main_device_bc791d));
        // The folder tree of the place: its logos folder, chosen.
        pick("\u25b8 logos");
        waitFor(() -> shown(activity.getString(R.string.main_device_bc791d) + " / logos") != null);
        pick(activity.getString(R.string.files_choose_folder));
        waitFor(() -> shown(activity.getString(R.string.logos_folder, activity.getString(R.string.main_device_bc791d) + " / logos")) != null);
        ShadowDialog.getLatestDialog().dismiss();
        activity.findLayers().removeLayer("settings");

        // Gamma FM has no playlist logo: its row shows the folder's image.
        View guide = GuideBrowseTest.openGuide(activity);
        waitFor(() -> row(guide, "Gamma FM") != null && row(guide, "Gamma FM").getLogo() != null);
        assertEquals(android.graphics.Color.RED, row(guide, "Gamma FM").getLogo().getPixel(1, 1));
    }

    @Test
    public void approximateMatchingAndThePriorityDecideWhichLogoIsLookedUp() throws Exception {
        MainActivity activity = withHome(server);
        image(new File(activity.getFilesDir(), "logos"), "gamma-fm_HD.png");
        Tasks.await(activity.getSettings().getRecordings().configureRole(MediaCategory.LOGOS, "internal", List.of("logos")), new CacheFactory(1));
        Channel gamma = LiveTvTest.channel(activity, "Gamma FM");
        Channel alpha = LiveTvTest.channel(activity, "Alpha TV");
        ChannelLogoResolver exact = new ChannelLogoResolver(activity);
        String folderLogo = (String) exact.logoLookupCandidates(gamma).get(1);
        // The file's name holds a quality tag: only approximate matching finds it.
        assertNull(exact.loadFolderLogo(folderLogo));
        activity.getSharedPreferences("viewer", 0).edit().putBoolean("logo_approximate", true).commit();
        assertTrue(new ChannelLogoResolver(activity).loadFolderLogo(folderLogo).length > 0);

        // Playlist first: a playlist logo comes before the folder's; folder only leaves it out.
        assertEquals(alpha.getLogoUrl(), new ChannelLogoResolver(activity).logoLookupCandidates(alpha).get(0));
        activity.getSharedPreferences("viewer", 0).edit().putString("logo_priority", "folder_only").commit();
        List candidates = new ChannelLogoResolver(activity).logoLookupCandidates(alpha);
        assertEquals(1, candidates.size());
        assertTrue(((String) candidates.get(0)).startsWith("folderlogo://"));
    }
}
