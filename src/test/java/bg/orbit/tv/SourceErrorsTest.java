package bg.orbit.tv;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import app.core.ServerType;

import iptv.stub.PlaylistServer;
import iptv.stub.StalkerPortal;

import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A source the server refuses shows the provider's error and loads no channel. */
@RunWith(RobolectricTestRunner.class)
public final class SourceErrorsTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    /** Submits an M3U address through the wizard; the toast it ends with. */
    private static String submitM3u(MainActivity activity, String address) throws InterruptedException {
        ShadowToast.reset();
        MainActivity.openPlaylists(activity);
        ShadowLooper.idleMainLooper();
        Dialog wizard = ShadowDialog.getLatestDialog();
        SourcesTest.withTag(wizard.getWindow().getDecorView(), ServerType.M3U).performClick();
        ShadowLooper.idleMainLooper();
        SourcesTest.type(wizard, "address", address);
        SourcesTest.withTag(wizard.getWindow().getDecorView(), "source:submit").performClick();
        SourcesTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, PlaylistManagementTest.channelCount(activity));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void m3uMissingOrNotAPlaylist() throws Exception {
        try (PlaylistServer server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath())) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The server answers 404, then a body that is no playlist: each is the provider's error, in words.
            assertEquals(activity.getString(R.string.provider_record_http_status, "404"), submitM3u(activity, server.baseUrl() + "/missing.m3u"));
            assertEquals(activity.getString(R.string.core_m3u_missing_header), submitM3u(activity, server.baseUrl() + "/xtream.json"));
        }
    }

    @Test
    public void stalkerPortalRefusesUnknownMac() throws Exception {
        try (StalkerPortal portal = new StalkerPortal(0, StalkerPortal.readJson(Path.of("src/test/resources/iptv/stalker.json")))) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            SourcesTest.submitStalker(activity, portal, "00:1A:79:00:00:01");
            SourcesTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The portal blocks a MAC it does not hold (get_profile's block_msg).
            assertEquals(activity.getString(R.string.provider_stalker_device_rejected), ShadowToast.getTextOfLatestToast());
            assertEquals(0, PlaylistManagementTest.channelCount(activity));
        }
    }
}
