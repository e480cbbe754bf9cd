package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.core.Config;
import app.core.ServerType;
import app.core.SourceSummary;

import iptv.stub.PlaylistServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sources in files/import-sources.json are imported when the app starts. */
@RunWith(RobolectricTestRunner.class)
public final class ImportSourcesTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    @Test
    public void seedFileAtStartAddsItsSource() throws Exception {
        try (PlaylistServer server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath())) {
            File seed = new File(RuntimeEnvironment.getApplication().getFilesDir(), "import-sources.json");
            String json = "{\"sources\":[{\"id\":\"family\",\"name\":\"Family\",\"kind\":\"M3U\",\"address\":\""
                    + server.baseUrl() + "/playlist.m3u\"}],\"activeIndex\":0}";
            Files.write(seed.toPath(), json.getBytes(StandardCharsets.UTF_8));

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0);
            Config source = ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;
            assertEquals("family", source.getId());
            assertEquals("Family", source.getName());
            assertEquals(ServerType.M3U, source.getKind());
            assertTrue(SourcesTest.channelNames(activity).contains("Alpha TV"));
            assertTrue(server.requests.containsKey("/playlist.m3u"));
            // The seed is consumed once its sources are stored.
            assertFalse(seed.exists());
        }
    }

    @Test
    public void seedWithAnInvalidIdIsRefusedAndKept() throws Exception {
        File seed = new File(RuntimeEnvironment.getApplication().getFilesDir(), "import-sources.json");
        Files.write(seed.toPath(), "{\"sources\":[{\"id\":\"my source\",\"kind\":\"M3U\",\"address\":\"http://127.0.0.1:1/a.m3u\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The refusal is shown; nothing is stored and the seed stays for the next start.
        SourcesTest.waitFor(() -> activity.getString(R.string.provider_sources_invalid_id).equals(activity.screen.messageState.text));
        assertTrue(PlaylistManagementTest.sources(activity).isEmpty());
        assertTrue(seed.exists());
    }

    @Test
    public void legacyLibraryFileBecomesOneSource() throws Exception {
        // An earlier version kept its one playlist in files/library.json; the start moves it into the database.
        String m3u = new String(Files.readAllBytes(Path.of("src/test/resources/iptv/playlist.m3u")), StandardCharsets.UTF_8);
        org.json.JSONObject legacy = new org.json.JSONObject().put("source", "http://127.0.0.1:1/playlist.m3u").put("m3u", m3u);
        File library = new File(RuntimeEnvironment.getApplication().getFilesDir(), "library.json");
        Files.write(library.toPath(), legacy.toString().getBytes(StandardCharsets.UTF_8));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0);
        Config source = ((SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;
        assertEquals("legacy", source.getId());
        assertTrue(SourcesTest.channelNames(activity).contains("Alpha TV"));
        assertTrue(((app.core.Channel) activity.channelGroup.playlist.channels.get(0)).getId().startsWith("legacy:"));
        assertFalse(library.exists());
    }
}
