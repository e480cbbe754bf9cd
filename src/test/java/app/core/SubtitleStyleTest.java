package app.core;

import static app.core.LiveTvTest.await;
import static app.core.LiveTvTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The subtitle style and encoding, from the player's Subtitles sheet while a channel plays.
 */
@RunWith(RobolectricTestRunner.class)
public final class SubtitleStyleTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        streams = TsStreams.live();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\n"
                + TsStreams.url(streams) + "\n");
        host = new PlaylistServer(0, root);
        activity = LiveTvTest.withTv(host);
        activity.playChannel((Channel) ((List<?>) activity.channelGroup.playlist.channels).get(0));
        await(() -> activity.player != null);
    }

    @After
    public void tearDown() {
        LiveTvTest.release(host, streams);
    }

    /** Opens the controls' Subtitles sheet (its action, kind 9) and picks the entry labelled res. */
    private void pickFromSubtitlesSheet(int res) {
        new ControlsAction(activity.screen.getPlayerControls(), 9).invoke();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(res));
    }

    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void styleChosenInTheStylePageIsStoredAndAppliedToTheSubtitleView() throws Exception {
        pickFromSubtitlesSheet(R.string.player_subtitle_style);
        Dialog page = ShadowDialog.getLatestDialog();
        View rows = page.getWindow().getDecorView().findViewWithTag("subtitles:style");
        assertTrue(rows.isShown());

        // Yellow text: stored, and the player's subtitle view draws with it.
        click(rows, activity.getString(R.string.subtitles_color_yellow));
        assertEquals(-256, activity.getPrefsState().getInt("subtitle_color", -1));
        SubtitleView view = activity.screen.getPlayerView().getSubtitleView();
        assertEquals(0xFFFFFF00, ((CaptionStyleCompat) field(view, "style")).foregroundColor);

        // A larger size, from the size row's choices.
        click(rows, activity.getString(R.string.subtitles_size, 5));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.subtitles_size_entry, 8,
                activity.getString(R.string.subtitles_size_large)));
        assertEquals(8, activity.getPrefsState().getInt("subtitle_size", 5));
        assertEquals(0.08f, (float) field(view, "defaultTextSize"), 1e-6f);
        // The text edge, from the edge row's choices (default outline): a drop shadow.
        click(rows, activity.getString(R.string.subtitles_edge, activity.getString(R.string.subtitles_edge_outline)));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.subtitles_edge_shadow));
        assertEquals(CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, ((CaptionStyleCompat) field(view, "style")).edgeType);
        // The row shows the stored size; Done closes the page.
        assertTrue(LiveTvTest.find(rows, activity.getString(R.string.subtitles_size, 8)) != null);
        click(rows, activity.getString(R.string.common_done));
        assertTrue(!page.isShowing());
    }

    @Test
    public void encodingEntryOpensTheSubtitleEncodingSetting() throws Exception {
        pickFromSubtitlesSheet(R.string.setting_subtitle_encoding);
        await(() -> {
            View row = activity.getWindow().getDecorView().findViewWithTag("setting:subtitle_encoding");
            return row != null && row.isShown();
        });
    }
}
