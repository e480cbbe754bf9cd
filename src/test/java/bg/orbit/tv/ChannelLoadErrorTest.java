package bg.orbit.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import app.core.KeyStoreStandIn;
import app.core.ServerType;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The welcome screen's channel-load error: a playlist whose server answers 404, then its retry. */
@RunWith(RobolectricTestRunner.class)
public final class ChannelLoadErrorTest {

    @Test
    public void aFailedLoadShowsTheErrorWithRetryAndRetryLoadsTheChannelsOnceTheServerIsBack() throws Exception {
        KeyStoreStandIn.install();
        Path root = Files.createTempDirectory("playlist");
        try (PlaylistServer server = new PlaylistServer(0, root)) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Screens.tap(activity, "welcome:add");
            Dialog wizard = Screens.dialog();
            wizard.getWindow().getDecorView().findViewWithTag(ServerType.M3U).performClick();
            ShadowLooper.idleMainLooper();
            ((EditText) wizard.getWindow().getDecorView().findViewWithTag("source:address")).setText(server.baseUrl() + "/playlist.m3u");
            wizard.getWindow().getDecorView().findViewWithTag("source:submit").performClick();

            // The server answers 404: the welcome screen shows the failure and a retry, no toast alone.
            String retry = activity.getString(R.string.catalog_details_retry);
            Screens.await(() -> Screens.texts(activity).contains(retry));
            assertTrue(Screens.texts(activity).contains(activity.getString(R.string.library_opening_failed)));

            // Retried while the server still fails: the error names the source.
            Screens.tap(activity, "welcome:add");
            String named = activity.getString(R.string.guide_channel_load_error, "");
            Screens.await(() -> Screens.texts(activity).stream().anyMatch(text -> text.startsWith(named))
                    && Screens.texts(activity).contains(retry));

            // The server is back: retry loads the channels and the library replaces the welcome.
            Files.copy(Paths.get("src/test/resources/iptv/playlist.m3u"), root.resolve("playlist.m3u"));
            Screens.tap(activity, "welcome:add");
            Screens.await(() -> !activity.findLayers().isInStack("welcome"));
            // The playlist's channel groups are on screen.
            assertTrue(Screens.texts(activity).containsAll(java.util.List.of("General", "Music")));
        }
    }
}
