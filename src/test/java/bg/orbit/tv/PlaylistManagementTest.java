package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.core.ActionRunner5;
import app.core.Config;
import app.core.ServerType;
import app.core.SourceSummary;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Importing a playlist file and managing a playlist from its sheet. */
@RunWith(RobolectricTestRunner.class)
public final class PlaylistManagementTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    static List<?> sources(MainActivity activity) {
        return activity.getOptionsStore().getDatabase().getAllSources();
    }

    static int channelCount(MainActivity activity) {
        return activity.channelGroup == null ? 0 : ((List) activity.channelGroup.playlist.channels).size();
    }

    @Test
    public void importM3uFileFromDevice() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        byte[] bytes = Files.readAllBytes(Path.of("src/test/resources/iptv/playlist.m3u"));
        assertTrue(activity.importPlaylistBytes("Family.m3u", bytes));
        SourcesTest.waitFor(() -> channelCount(activity) > 0);
        Config source = ((SourceSummary) sources(activity).get(0)).config;
        assertEquals(ServerType.M3U, source.getKind());
        assertEquals("Family.m3u", source.getName());
        assertTrue(SourcesTest.channelNames(activity).contains("Gamma FM"));
        List<String> texts = StartApp.shownTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("General") && texts.contains("Music"));
    }

    @Test
    public void playlistSheetRefreshDisableRemove() throws Exception {
        try (PlaylistServer server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath())) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog wizard = SourcesTest.openWizardForm(activity, ServerType.M3U);
            SourcesTest.type(wizard, "address", server.baseUrl() + "/playlist.m3u");
            SourcesTest.withTag(wizard.getWindow().getDecorView(), "source:submit").performClick();
            SourcesTest.waitFor(() -> channelCount(activity) > 0);
            Config source = ((SourceSummary) sources(activity).get(0)).config;

            // Refresh: the playlist is fetched from its server again.
            server.requests.clear();
            new ActionRunner5(activity, source, 1).call();
            SourcesTest.waitFor(() -> server.requests.containsKey("/playlist.m3u") && !activity.downloadState.inProgress);

            // Disable: the source stays, switched off, and its channels leave the list.
            new ActionRunner5(activity, source, 8).call();
            SourcesTest.waitFor(() -> !((SourceSummary) sources(activity).get(0)).config.isEnabled());
            SourcesTest.waitFor(() -> channelCount(activity) == 0);

            // Remove (the confirmation's entry): the source is gone.
            Config disabled = ((SourceSummary) sources(activity).get(0)).config;
            new ActionRunner5(activity, disabled, 12).call();
            SourcesTest.waitFor(() -> sources(activity).isEmpty());
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void playlistSheetEditIsStored() throws Exception {
        try (PlaylistServer server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath())) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog wizard = SourcesTest.openWizardForm(activity, ServerType.M3U);
            SourcesTest.type(wizard, "address", server.baseUrl() + "/playlist.m3u");
            SourcesTest.withTag(wizard.getWindow().getDecorView(), "source:submit").performClick();
            SourcesTest.waitFor(() -> channelCount(activity) > 0);
            Config source = ((SourceSummary) sources(activity).get(0)).config;

            // Edit: the wizard opens on the source's form; the new name is stored and the list reloads.
            new ActionRunner5(activity, source, 2).call();
            ShadowLooper.idleMainLooper();
            Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            SourcesTest.type(edit, "name", "Kitchen");
            SourcesTest.withTag(edit.getWindow().getDecorView(), "source:submit").performClick();
            SourcesTest.waitFor(() -> "Kitchen".equals(((SourceSummary) sources(activity).get(0)).config.getName()));
            assertEquals(server.baseUrl() + "/playlist.m3u", ((SourceSummary) sources(activity).get(0)).config.getAddress());
            SourcesTest.waitFor(() -> channelCount(activity) > 0 && !activity.downloadState.inProgress);
        }
    }
}
