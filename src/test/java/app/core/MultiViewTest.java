package app.core;

import static app.core.LiveTvTest.await;
import static app.core.LiveTvTest.channel;
import static app.core.LiveTvTest.click;
import static app.core.LiveTvTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Multi-view: the controls' entry behind the MULTIVIEW gate, then the grid that the code behind it
 * opens, each window playing its own stream from 127.0.0.1 (TsStreams).
 */
@RunWith(RobolectricTestRunner.class)
public final class MultiViewTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Streams ExoPlayer opens under Robolectric (MPEG audio), one path per channel.
        streams = TsStreams.serve(200, TsStreams.audio(60));
        String base = "http://127.0.0.1:" + streams.getAddress().getPort();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\n" + base + "/one.ts\n"
                + "#EXTINF:-1 tvg-id=\"two\" group-title=\"News\",Two\n" + base + "/two.ts\n"
                + "#EXTINF:-1 tvg-id=\"three\" group-title=\"Music\",Three\n" + base + "/three.ts\n");
        host = new PlaylistServer(0, root);
        activity = LiveTvTest.withTv(host);
        activity.playChannel(channel(activity, "One"));
        await(() -> activity.player != null);
    }

    @After
    public void tearDown() {
        if (activity.multiview != null) {
            activity.multiview.releaseAll();
        }
        LiveTvTest.release(host, streams);
    }

    private static String uri(androidx.media3.exoplayer.ExoPlayer player) {
        return player == null || player.getCurrentMediaItem() == null ? null
                : String.valueOf(player.getCurrentMediaItem().localConfiguration.uri);
    }

    /** Picks the row showing text in the picker's lists. */
    static void pick(android.view.View root, String text) {
        android.view.View row = LiveTvTest.find(root, text);
        assertTrue(text, row != null);
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AdapterView list = (android.widget.AdapterView) row.getParent();
        int position = list.getPositionForView(row);
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
    }

    /** Picks the picker's row titled title, also where the list shows only its first rows. */
    static void pickRow(MultiViewDialog picker, String title) {
        for (int i = 0; i < picker.rows.size(); i++) {
            if (title.equals(((ListRow) picker.rows.get(i)).title)) {
                picker.contentList.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void twoWindowsPlayTwoChannels() throws Exception {
        // The controls' Multiview entry: the billing stand-in answers unpaid, so the premium sheet shows.
        new ControlsAction(activity.screen.getPlayerControls(), 22).invoke();
        idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.premium_title), bg.orbit.tv.StartAppTexts.shown(gate.getWindow().getDecorView()).get(0));
        assertNull(activity.multiview);
        gate.dismiss();

        // What the gate lets through: the layout sheet (Router 28), 2 windows.
        new Router(28, activity).call();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.main_windows_0158de, 2));
        await(() -> activity.multiview != null && activity.multiview.players[0] != null);
        MultiViewDialog2 grid = activity.multiview;
        assertTrue(uri(grid.players[0]).endsWith("/one.ts"));

        // Window 2: choose, then the channel Two from the picker.
        click(grid.getWindow().getDecorView(), grid.formatString(R.string.multiview_choose, 2));
        idle();
        android.view.View picker = grid.pickerDialog.getWindow().getDecorView();
        pick(picker, "TV");
        await(() -> LiveTvTest.find(picker, "All channels") != null);
        pick(picker, "All channels");
        await(() -> LiveTvTest.find(picker, "One") != null);
        pickRow(grid.pickerDialog, "Two");
        // Each window plays its own stream; the first one's sound is on.
        await(() -> "Two".contentEquals(grid.slotLabels[1].getText()));
        assertEquals(grid.formatString(R.string.multiview_audio_suffix, "One"), grid.slotLabels[0].getText().toString());
        assertTrue(uri(grid.players[0]).endsWith("/one.ts") && uri(grid.players[1]).endsWith("/two.ts"));
        assertEquals(android.view.View.GONE, grid.slotContainers[2].getVisibility());
    }
}
