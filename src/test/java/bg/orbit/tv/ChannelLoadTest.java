package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.core.PlaylistMenuAction;
import app.core.Config;
import app.core.ServerType;
import app.core.SourceSummary;
import app.core.WelcomeView;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome screen shows a source's channel load: connecting, then its error with a retry. */
@RunWith(RobolectricTestRunner.class)
public final class ChannelLoadTest {

    @org.junit.Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    @Test
    public void aRefreshWhosePlaylistIsGoneShowsTheErrorAndItsRetryAsksTheSourceAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Path root = Files.createTempDirectory("playlist");
        Files.copy(Path.of("src/test/resources/iptv/playlist.m3u"), root.resolve("playlist.m3u"));
        try (PlaylistServer server = new PlaylistServer(0, root)) {
            android.app.Dialog wizard = SourcesTest.openWizardForm(activity, ServerType.M3U);
            SourcesTest.type(wizard, "address", server.baseUrl() + "/playlist.m3u");
            SourcesTest.type(wizard, "name", "Test M3U");
            SourcesTest.withTag(wizard.getWindow().getDecorView(), "source:submit").performClick();
            SourcesTest.waitFor(() -> activity.channelGroup != null && !((List) activity.channelGroup.playlist.channels).isEmpty());
            // The playlist sheet's refresh: the load shows over the library until it is done.
            Config source = ((SourceSummary) activity.getOptionsStore().getDatabase().getAllSources().get(0)).config;
            new PlaylistMenuAction(activity, source, 14).call();
            assertTrue(activity.screen.layers.isInStack("welcome"));
            SourcesTest.waitFor(() -> !activity.screen.layers.isInStack("welcome"));

            // The same refresh with the playlist gone: the load shows while it connects, then its error, in words.
            Path playlist = Files.move(root.resolve("playlist.m3u"), root.resolve("moved.m3u"));
            new PlaylistMenuAction(activity, source, 14).call();
            WelcomeView welcome = activity.screen.welcomeView;
            assertTrue(activity.screen.layers.isInStack("welcome"));
            assertEquals(activity.getString(R.string.guide_channel_load_title, "Test M3U"), welcome.headlineText.getText().toString());
            assertEquals(activity.getString(R.string.guide_channel_load_connecting), welcome.bodyText.getText().toString());
            String failed = activity.getString(R.string.guide_channel_load_error, "Test M3U");
            SourcesTest.waitFor(() -> welcome.headlineText.getText().toString().equals(failed));
            assertEquals(activity.getString(R.string.provider_record_http_status, "404"), welcome.bodyText.getText().toString());
            assertEquals(View.VISIBLE, welcome.buttonRow.getVisibility());
            assertEquals(activity.getString(R.string.catalog_details_retry), welcome.addButton.getText().toString());
            // The playlist is back: Retry asks the source again, its channels load and the welcome screen goes.
            Files.move(playlist, root.resolve("playlist.m3u"));
            server.requests.clear();
            welcome.addButton.performClick();
            SourcesTest.waitFor(() -> !activity.screen.layers.isInStack("welcome"));
            assertTrue(server.requests.containsKey("/playlist.m3u"));
            assertFalse(((List) activity.channelGroup.playlist.channels).isEmpty());
        }
    }
}
