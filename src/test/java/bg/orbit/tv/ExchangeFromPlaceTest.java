package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.core.PlaylistMenuAction;
import app.core.Config;
import app.core.ServerType;
import app.core.SourceSummary;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The wizard's "import a playlist file" entry lists the storage places; the device's folder
 * shows its exchange files (other files left out), and the picked one, opened with its password,
 * adds its source.
 */
@RunWith(RobolectricTestRunner.class)
public final class ExchangeFromPlaceTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    @Test
    public void exchangeFileFromDevicePlaceAddsItsSource() throws Exception {
        try (iptv.stub.XtreamServer server = SourcesTest.xtream()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.getSharedPreferences("viewer", 0).edit().putBoolean("help_intro_shown", true).commit();
            SourcesTest.submitXtream(activity, server, "s3cret");
            SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0);
            Config source = ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;

            // An exchange file of the source in the device's folder (the export), then the source goes.
            File device = activity.getExternalFilesDir(null);
            Files.write(new File(device, "notes.txt").toPath(), new byte[]{1, 2, 3});
            new app.core.MainActions(activity, source, 3).convert(
                    new app.core.RecordingDestination(app.core.MediaSourceType.LOCAL, device.getAbsolutePath(), null, null));
            PlaylistManagementTest.fillForm(ShadowDialog.getLatestDialog(), "exchange-pass", "exchange-pass");
            SourcesTest.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(".orbitlist"));
            new PlaylistMenuAction(activity, source, 12).call();
            SourcesTest.waitFor(() -> PlaylistManagementTest.sources(activity).isEmpty());

            // Add a playlist -> Import a playlist file: the storage places.
            MainActivity.openPlaylists(activity);
            ShadowLooper.idleMainLooper();
            SourcesTest.withTag(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "source:import").performClick();
            Dialog places = waitForSheet(activity, "Device");
            tap(places, "Device");

            // The folder page lists the exchange file only.
            Dialog page = waitForSheet(activity, ".orbitlist");
            List<String> texts = StartApp.shownTexts(page.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains(activity.getString(R.string.playlist_import)));
            assertFalse(texts.toString(), texts.contains("notes.txt"));
            tap(page, ".orbitlist");

            // Its password opens it: the source is back with its channels.
            SourcesTest.waitFor(() -> ShadowDialog.getLatestDialog() != page && ShadowDialog.getLatestDialog().isShowing());
            // While the picked file was read, the screen said the task was under way.
            assertTrue(ShadowToast.showedToast(activity.getString(R.string.backup_busy)));
            PlaylistManagementTest.fillForm(ShadowDialog.getLatestDialog(), "exchange-pass");
            SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0);
            Config back = ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;
            assertEquals(ServerType.XTREAM, back.getKind());
            assertEquals(server.baseUrl(), back.getAddress());
        }
    }

    /** The latest sheet once it shows an entry containing the text. */
    static Dialog waitForSheet(MainActivity activity, String text) throws InterruptedException {
        SourcesTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && StartApp.shownTexts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
        });
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog sheet, String text) {
        for (View v : sheet.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }
}
