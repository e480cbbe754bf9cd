package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.PlaylistMenuAction;
import app.core.Config;
import app.core.SourceSummary;

import iptv.stub.StalkerPortal;

import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The playlist sheet's MAG firmware editor of a Stalker portal: presets, preview, a refused value, save. */
@RunWith(RobolectricTestRunner.class)
public final class MagFirmwareEditorTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    @Test
    public void presetPreviewAndSave() throws Exception {
        try (StalkerPortal portal = new StalkerPortal(0, StalkerPortal.readJson(Path.of("src/test/resources/iptv/stalker.json")))) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            SourcesTest.submitStalker(activity, portal, "00:1A:79:12:34:56");
            SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0);
            Config source = ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;

            new PlaylistMenuAction(activity, source, 6).call();
            ShadowLooper.idleMainLooper();
            Dialog editor = ShadowDialog.getLatestDialog();
            View window = editor.getWindow().getDecorView();

            // Presets: the MAG254 preset fills in its firmware values.
            SourcesTest.withTag(window, "mag-presets").performClick();
            ShadowLooper.idleMainLooper();
            Dialog presets = ShadowDialog.getLatestDialog();
            SourcesTest.withTag(presets.getWindow().getDecorView(), "mag-preset-MAG254").performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(presets.isShowing());
            SourcesTest.withTag(window, "mag-section-firmware").performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("0.2.18-r23-254", ((EditText) SourcesTest.withTag(window, "mag-field-imageDescription")).getText().toString());

            // Preview: the version line the box will report.
            SourcesTest.withTag(window, "mag-preview").performClick();
            ShadowLooper.idleMainLooper();
            Dialog preview = ShadowDialog.getLatestDialog();
            String line = ((TextView) SourcesTest.withTag(preview.getWindow().getDecorView(), "mag-version-preview")).getText().toString();
            assertTrue(line, line.startsWith("ImageDescription: 0.2.18-r23-254;"));
            preview.dismiss();

            // A numeric field with letters is refused: the editor shows its error and stores nothing.
            ((EditText) SourcesTest.withTag(window, "mag-field-imageVersion")).setText("2x8");
            SourcesTest.withTag(window, "mag-save").performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(editor.isShowing());
            SourcesTest.withTag(window, "mag-error");
            assertFalse("MAG254".equals(stored(activity).getModel()));

            ((EditText) SourcesTest.withTag(window, "mag-field-imageVersion")).setText("218");
            SourcesTest.withTag(window, "mag-save").performClick();
            SourcesTest.waitFor(() -> "MAG254".equals(stored(activity).getModel()));
            assertEquals("0.2.18-r23-254", stored(activity).getOptions().get("imageDescription"));
            SourcesTest.waitFor(() -> !editor.isShowing());
        }
    }

    static Config stored(MainActivity activity) {
        List<?> sources = PlaylistManagementTest.sources(activity);
        return ((SourceSummary) sources.get(0)).config;
    }
}
