package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.core.Config;
import app.core.ServerType;
import app.core.SourceSummary;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The M3U form's "import a file" entry lists the storage places; the document picker's M3U,
 * or a playlist file of a place, becomes a source.
 */
@RunWith(RobolectricTestRunner.class)
public final class ImportFileTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    @Test
    public void importEntryOpensPickerAndImportsPickedM3u() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A documents app that answers the picker.
        ComponentName documents = new ComponentName("com.example.documents", "com.example.documents.Picker");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(documents);
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(documents, filter);

        // The M3U form's "import an M3U file" entry.
        Dialog wizard = SourcesTest.openWizardForm(activity, ServerType.M3U);
        SourcesTest.withTag(wizard.getWindow().getDecorView(), "source:importFile").performClick();
        ShadowLooper.idleMainLooper();
        // The storage places, then the system's document picker.
        String once = activity.getString(R.string.storage_system_folder_once);
        ExchangeFromPlaceTest.tap(ExchangeFromPlaceTest.waitForSheet(activity, once), once);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("document picker", picker);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());

        File file = new File(activity.getCacheDir(), "Family.m3u");
        Files.write(file.toPath(), Files.readAllBytes(Path.of("src/test/resources/iptv/playlist.m3u")));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0);
        Config source = ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;
        assertEquals(ServerType.M3U, source.getKind());
        assertEquals("Family", source.getName());
        assertTrue(SourcesTest.channelNames(activity).contains("Gamma FM"));
    }

    @Test
    public void importEntryListsThePlacesPlaylistFilesOnly() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File device = activity.getExternalFilesDir(null);
        Files.write(new File(device, "my.list.m3u").toPath(), Files.readAllBytes(Path.of("src/test/resources/iptv/playlist.m3u")));
        Files.write(new File(device, "notes.txt").toPath(), new byte[]{1, 2, 3});

        Dialog wizard = SourcesTest.openWizardForm(activity, ServerType.M3U);
        SourcesTest.withTag(wizard.getWindow().getDecorView(), "source:importFile").performClick();
        ShadowLooper.idleMainLooper();
        ExchangeFromPlaceTest.tap(ExchangeFromPlaceTest.waitForSheet(activity, "Device"), "Device");
        Dialog page = ExchangeFromPlaceTest.waitForSheet(activity, "my.list.m3u");
        assertFalse(StartApp.shownTexts(page.getWindow().getDecorView()).contains("notes.txt"));
        ExchangeFromPlaceTest.tap(page, "my.list.m3u");
        SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0);
        assertTrue(SourcesTest.channelNames(activity).contains("Gamma FM"));
    }
}
