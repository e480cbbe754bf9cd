package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: the viewing history (TaskRunner 14's sheet over ViewingHistoryManager): what was watched, newest first, and its clearing and limits. */
@RunWith(RobolectricTestRunner.class)
public final class HistoryTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;
    private String base;

    @Before
    public void setUp() throws Exception {
        streams = TsStreams.live();
        base = "http://127.0.0.1:" + streams.getAddress().getPort();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"one\",One\n" + base + "/one.ts\n"
                + "#EXTINF:-1 tvg-id=\"two\",Two\n" + base + "/two.ts\n");
        host = new PlaylistServer(0, root);
        activity = LiveTvTest.withTv(host);
    }

    @After
    public void tearDown() {
        LiveTvTest.release(host, streams);
    }

    /** The history sheet's rows, as openScreen("history") shows it. */
    private List<String> historyRows() throws InterruptedException {
        activity.openScreen("history");
        String clear = activity.getString(R.string.main_clear_channels_only_6c974e);
        LiveTvTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && bg.orbit.tv.StartAppTexts.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(clear));
        List<String> rows = new ArrayList<>(bg.orbit.tv.StartAppTexts.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        rows.remove(activity.getString(R.string.main_history_d5fec7));
        return rows;
    }

    /**
     * Tunes the channel; once its stream is on the player, the history write that the player's
     * listener runs when playback starts (MainActivity.saveHistory), since Robolectric's player does
     * not reliably reach playing.
     */
    private void watch(Channel channel) throws InterruptedException {
        activity.playChannel(channel);
        LiveTvTest.await(() -> activity.player != null && activity.player.getCurrentMediaItem() != null
                && channel.getUrl().equals(String.valueOf(activity.player.getCurrentMediaItem().localConfiguration.uri)));
        activity.saveHistory();
        LiveTvTest.idle();
    }

    @Test
    public void historyListsWhatWasWatchedNewestFirstAndClearsByKind() throws Exception {
        CatalogItem film = new CatalogItem("film-1", "tv", "1", "Heat", ItemType.MOVIE, "", "", "", "", "", base + "/film.ts", "",
                0, 0, 0L, 0L, "ts", false, null, new ArrayList<>(), null, null, null, 0, null, false);
        new EntryAction(activity, film).call();
        LiveTvTest.await(() -> activity.player != null && activity.currentEntry == film);
        activity.saveHistory();
        LiveTvTest.idle();
        watch(LiveTvTest.channel(activity, "One"));
        watch(LiveTvTest.channel(activity, "Two"));

        String clearChannels = activity.getString(R.string.main_clear_channels_only_6c974e);
        String clearMedia = activity.getString(R.string.main_clear_movies_and_series_only_4cf38a);
        assertEquals(List.of("Two", "One", "Heat", clearChannels, clearMedia), historyRows());

        LiveTvTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), clearMedia).performClick();
        LiveTvTest.idle();
        assertEquals(List.of("Two", "One", clearChannels, clearMedia), historyRows());
        LiveTvTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), clearChannels).performClick();
        LiveTvTest.idle();
        assertTrue(!historyRows().contains("One"));
    }

    /** history_days keeps the days chosen (any of the settings' options); history_limit the newest rows; one can be removed. */
    @Test
    public void historyKeepsItsLimits() {
        ViewingHistoryManager history = activity.getSettings().getViewingHistory();
        Channel one = LiveTvTest.channel(activity, "One");
        long now = System.currentTimeMillis();
        activity.getSharedPreferences("viewer", 0).edit().putInt("history_days", 1).putInt("history_limit", 20).commit();
        for (int i = 0; i < 22; i++) {
            long at = now - (i == 21 ? 2 * 86400000L : i * 60000L);
            new HistoryWriteTask(activity, new HistoryEntry("channel:" + i, 0L, 0L, at, null, one.getId()), at, false, false, null, null, "One").call();
        }
        // Twenty-two written: the one of two days ago is past the day kept, and of the rest the newest twenty stay.
        List items = history.fetchRange(0, 80).items;
        assertEquals(20, items.size());
        assertEquals("channel:0", ((ProgressHolder) items.get(0)).progress.getId());
        assertTrue(history.removeViewing("channel:0"));
        assertEquals("channel:1", ((ProgressHolder) history.fetchRange(0, 80).items.get(0)).progress.getId());
    }
}
