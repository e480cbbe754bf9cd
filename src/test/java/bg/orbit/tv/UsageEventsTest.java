package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.core.AppUtils2;
import app.core.Channel;
import app.core.EventTask;
import app.core.KeyStoreStandIn;
import app.core.Players;

import com.google.firebase.analytics.FirebaseAnalytics;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Usage events reach the analytics stand-in only while the viewer allows usage statistics: a
 * playlist added with the switch off leaves none; once the help page's switch is on, the next one
 * is reported (playlist_added, with its type and how it came).
 */
@RunWith(RobolectricTestRunner.class)
public final class UsageEventsTest {

    @Test
    public void aPlaylistAddedIsReportedOnlyWhileUsageStatisticsAreOn() throws Exception {
        KeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<EventTask> events = FirebaseAnalytics.getInstance(activity).a.events;
        events.clear();
        try (PlaylistServer server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath())) {
            PlaylistManagementTest.addM3u(activity, server);
        }
        assertTrue(events.isEmpty());

        activity.openSettings("telemetry");
        Screens.tap(activity, "setting:telemetry");
        assertTrue(activity.importPlaylistBytes("Family.m3u", Files.readAllBytes(Path.of("src/test/resources/iptv/playlist.m3u"))));
        Screens.await(() -> !events.isEmpty());
        assertEquals("playlist_added", events.get(0).name);
        assertEquals("file", events.get(0).params.getString("import_method"));

        // Allowed now, a channel tuned and the app's next start count in today's usage statistics.
        Screens.await(() -> activity.channelGroup != null && !activity.channelGroup.playlist.channels.isEmpty());
        // A device always names the app's native library folder (the update check reads it).
        activity.getApplicationInfo().nativeLibraryDir = "/data/app/bg.orbit.tv/lib/x86_64";
        activity.playChannel((Channel) activity.channelGroup.playlist.channels.get(0));
        Robolectric.buildActivity(MainActivity.class).setup();
        Players.releaseAll();
        SharedPreferences counts = activity.getSharedPreferences("telemetry", 0);
        String today = AppUtils2.formatDate(System.currentTimeMillis());
        assertEquals(1, counts.getInt(today + ":channels", 0));
        assertEquals(1, counts.getInt(today + ":starts", 0));
    }
}
