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

    /** The playlist's host for One, Two (News) and Three (Music), one path of streams per channel. */
    static PlaylistServer threeChannels(HttpServer streams) throws java.io.IOException {
        String base = "http://127.0.0.1:" + streams.getAddress().getPort();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\n" + base + "/one.ts\n"
                + "#EXTINF:-1 tvg-id=\"two\" group-title=\"News\",Two\n" + base + "/two.ts\n"
                + "#EXTINF:-1 tvg-id=\"three\" group-title=\"Music\",Three\n" + base + "/three.ts\n");
        return new PlaylistServer(0, root);
    }

    @Before
    public void setUp() throws Exception {
        // Streams ExoPlayer opens under Robolectric (MPEG audio), one path per channel.
        streams = TsStreams.serve(200, TsStreams.audio(60));
        host = threeChannels(streams);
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

    /** In the open picker: the source TV, All channels, then the channel Two. */
    private static void pickTwo(MultiViewGridDialog grid) throws InterruptedException {
        android.view.View picker = grid.pickerDialog.getWindow().getDecorView();
        pick(picker, "TV");
        await(() -> LiveTvTest.find(picker, "All channels") != null);
        pick(picker, "All channels");
        await(() -> LiveTvTest.find(picker, "One") != null);
        pickRow(grid.pickerDialog, "Two");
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
        MultiViewGridDialog grid = activity.multiview;
        assertTrue(uri(grid.players[0]).endsWith("/one.ts"));

        // Window 2: choose, then the channel Two from the picker.
        click(grid.getWindow().getDecorView(), grid.formatString(R.string.multiview_choose, 2));
        idle();
        pickTwo(grid);
        // Each window plays its own stream; the first one's sound is on.
        await(() -> "Two".contentEquals(grid.slotLabels[1].getText()));
        assertEquals(grid.formatString(R.string.multiview_audio_suffix, "One"), grid.slotLabels[0].getText().toString());
        assertTrue(uri(grid.players[0]).endsWith("/one.ts") && uri(grid.players[1]).endsWith("/two.ts"));
        assertEquals(android.view.View.GONE, grid.slotContainers[2].getVisibility());
    }

    /** Clicks the grid's button whose text is text. */
    private static void press(MultiViewGridDialog grid, String text) throws InterruptedException {
        click(grid.getWindow().getDecorView(), text);
        idle();
    }

    @Test
    public void windowsTakeTheSoundGoFullScreenAndComeAndGo() throws Exception {
        new MainActivityTask4(activity, 4, 3).call();
        await(() -> activity.multiview != null && activity.multiview.players[0] != null);
        MultiViewGridDialog grid = activity.multiview;
        assertEquals(null, activity.player);

        // The sound of an empty window: it asks for something to play first and opens the picker.
        press(grid, grid.formatString(R.string.multiview_audio, 2));
        assertEquals(grid.formatString(R.string.multiview_pick_first), grid.headingView.getText().toString());
        pickTwo(grid);
        await(() -> "Two".contentEquals(grid.slotLabels[1].getText()));

        // Window 2 takes the sound: its player is heard, window 1's is muted.
        press(grid, grid.formatString(R.string.multiview_audio, 2));
        assertEquals(1, grid.activeSlot);
        await(() -> grid.players[1].getVolume() == 1f && grid.players[0].getVolume() == 0f);
        assertEquals(grid.formatString(R.string.multiview_audio_on, 2), ((android.widget.TextView) grid.audioButtons.get(1)).getText().toString());

        // Window 2 full screen: the other tiles and the header step aside; back to the windows.
        click(grid.slotControls[1].getChildAt(2));
        idle();
        assertEquals(1, grid.focusedSlot);
        assertEquals(android.view.View.GONE, grid.slotContainers[0].getVisibility());
        assertEquals(android.view.View.GONE, grid.headerLayout.getVisibility());
        press(grid, grid.formatString(R.string.multiview_to_windows));
        assertEquals(-1, grid.focusedSlot);
        await(() -> grid.players[0] != null && grid.players[1] != null);

        // Window 1 goes; two windows are added back up to four, and a fifth is refused.
        click(grid.slotControls[0].getChildAt(3));
        idle();
        assertEquals(java.util.List.of(1, 2, 3), grid.openSlots);
        assertNull(grid.players[0]);
        press(grid, grid.formatString(R.string.multiview_add_window));
        grid.pickerDialog.dismiss();
        idle();
        assertEquals(4, grid.openSlots.size());
        press(grid, grid.formatString(R.string.multiview_add_window));
        assertEquals(grid.formatString(R.string.multiview_max_windows), grid.headingView.getText().toString());

        // Closing the grid plays the channel it started from again.
        press(grid, activity.getString(R.string.common_close));
        assertNull(activity.multiview);
        await(() -> activity.player != null && "One".equals(activity.currentChannel.getName()));
    }

    /** A series of the panel opens its episodes in the picker (films list the same way, but play at once). */
    @Test
    public void aWindowPlaysAnEpisodeOfAnXtreamPanel() throws Exception {
        iptv.stub.XtreamServer xtream = new iptv.stub.XtreamServer(0, iptv.stub.XtreamServer.readJson(Path.of("src/test/resources/iptv/xtream.json")));
        try {
            activity.getOptionsStore().addSources("[{\"id\":\"panel\",\"name\":\"Panel\",\"kind\":\"XTREAM\",\"address\":\""
                    + xtream.baseUrl() + "\",\"username\":\"viewer\",\"password\":\"s3cret\"}]", config -> kotlin.Unit.INSTANCE);
            new MainActivityTask4(activity, 2, 3).call();
            await(() -> activity.multiview != null && activity.multiview.players[0] != null);
            MultiViewGridDialog grid = activity.multiview;
            // Window 1: a series opens its episodes, and the first one plays there.
            press(grid, grid.formatString(R.string.multiview_choose, 1));
            android.view.View series = grid.pickerDialog.getWindow().getDecorView();
            click(series, activity.getString(R.string.nav_series));
            await(() -> LiveTvTest.find(series, "Panel") != null);
            pick(series, "Panel");
            await(() -> LiveTvTest.find(series, activity.getString(R.string.multiview_all_series)) != null);
            pick(series, activity.getString(R.string.multiview_all_series));
            await(() -> LiveTvTest.find(series, "Harbour Watch") != null);
            pickRow(grid.pickerDialog, "Harbour Watch");
            await(() -> grid.pickerDialog.rows.size() == 2);
            pickRow(grid.pickerDialog, ((ListRow) grid.pickerDialog.rows.get(0)).title);
            await(() -> uri(grid.players[0]) != null && uri(grid.players[0]).contains("/series/"));
            assertTrue(uri(grid.players[0]), uri(grid.players[0]).endsWith("/series/viewer/s3cret/6011.mp4"));
        } finally {
            xtream.close();
        }
    }
}
