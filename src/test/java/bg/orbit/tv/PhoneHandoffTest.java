package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.Config;
import app.core.ServerType;
import app.core.SourceSummary;

import iptv.stub.PlaylistServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Add a playlist from a phone: the wizard's phone entry shows the QR code and address; what the phone posts is added. */
@RunWith(RobolectricTestRunner.class)
public final class PhoneHandoffTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    /** The device is on a Wi-Fi network with a private address (what the phone reaches it by). */
    static void onWifi(MainActivity activity, String address) throws Exception {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        LinkProperties link = ReflectionHelpers.callConstructor(LinkProperties.class);
        LinkAddress linkAddress = ReflectionHelpers.callConstructor(LinkAddress.class,
                ClassParameter.from(InetAddress.class, InetAddress.getByName(address)), ClassParameter.from(int.class, 24));
        ReflectionHelpers.callInstanceMethod(link, "addLinkAddress", ClassParameter.from(LinkAddress.class, linkAddress));
        shadowOf(connectivity).setLinkProperties(network, link);
    }

    /** A POST from the phone, on another thread while the main looper runs; gives the status and the answer. */
    static String post(String url, String json) throws Exception {
        CompletableFuture<String> answer = CompletableFuture.supplyAsync(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        SourcesTest.waitFor(answer::isDone);
        return answer.get();
    }

    @Test
    public void phoneSendsPlaylistAddress() throws Exception {
        try (PlaylistServer server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath())) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            onWifi(activity, "192.168.1.23");
            View add = null;
            for (View v : activity.getWindow().getDecorView().getTouchables()) {
                if (v instanceof TextView && ((TextView) v).getText().toString().equals(activity.getString(R.string.guide_welcome_add))) {
                    add = v;
                }
            }
            add.performClick();
            ShadowLooper.idleMainLooper();
            Dialog wizard = ShadowDialog.getLatestDialog();
            SourcesTest.withTag(wizard.getWindow().getDecorView(), "source:phone").performClick();
            ShadowLooper.idleMainLooper();

            // The popup: a QR code and the address the phone opens.
            View window = activity.getWindow().getDecorView();
            assertNotNull(((ImageView) SourcesTest.withTag(window, "source:phone:qr")).getDrawable());
            String address = ((TextView) SourcesTest.withTag(window, "source:phone:address")).getText().toString();
            assertTrue(address, address.matches("http://192\\.168\\.1\\.23:[0-9]+/[0-9a-f]{32}"));
            String local = address.replace("192.168.1.23", "127.0.0.1");

            // A file that is not a playlist is refused; the popup shows why and stays.
            String refused = post(local + "/api/source/file", "{\"name\":\"notes.txt\",\"content\":\"aGVsbG8=\"}");
            assertTrue(refused, refused.startsWith("400 "));
            ShadowLooper.idleMainLooper();
            String status = ((TextView) SourcesTest.withTag(window, "source:phone:status")).getText().toString();
            assertEquals(activity.getString(app.core.StringResourceIds.web_playlist_file_not_playlist), status);

            // The playlist's address sent from the phone: the popup closes and the source loads.
            String saved = post(local + "/api/source/save", "{\"name\":\"From phone\",\"kind\":\"M3U\",\"address\":\""
                    + server.baseUrl() + "/playlist.m3u\"}");
            assertEquals("200 {\"ok\":true}", saved);
            SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0);
            Config source = ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;
            assertEquals("From phone", source.getName());
            assertEquals(ServerType.M3U, source.getKind());
            assertTrue(SourcesTest.channelNames(activity).contains("Alpha TV"));
            assertNull(activity.getWindow().getDecorView().findViewWithTag("source:phone"));
        }
    }

    @Test
    public void phoneSendsPlaylistFile() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        onWifi(activity, "192.168.1.23");
        new app.core.MainActivityTask6(18, activity).call();
        ShadowLooper.idleMainLooper();
        String address = ((TextView) SourcesTest.withTag(activity.getWindow().getDecorView(), "source:phone:address")).getText().toString();
        String content = java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(Path.of("src/test/resources/iptv/playlist.m3u")));
        String saved = post(address.replace("192.168.1.23", "127.0.0.1") + "/api/source/file", "{\"name\":\"Kitchen.m3u\",\"content\":\"" + content + "\"}");
        assertEquals("200 {\"ok\":true}", saved);
        SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0);
        assertEquals("Kitchen.m3u", ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config.getName());
        assertTrue(SourcesTest.channelNames(activity).contains("Gamma FM"));
    }
}
