package app.core;

import static app.core.LiveTvTest.await;
import static app.core.LiveTvTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.media3.common.MediaItem;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import com.opensubtitles.StandInServer;
import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.lang.reflect.Field;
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

/**
 * Subtitles found with the online search while a film plays: the Subtitles sheet's "Add
 * subtitles", "Find subtitles", a hit of the OpenSubtitles stand-in, and the player.
 */
@RunWith(RobolectricTestRunner.class)
public final class OnlineSubtitleSearchTest {
    private HttpServer streams;
    private PlaylistServer host;
    private StandInServer subtitles;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        streams = AudioTracksTest.audioStream();
        Path root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\n"
                + url() + "\n");
        host = new PlaylistServer(0, root);
        Path folder = Files.createTempDirectory("subtitles");
        Files.writeString(folder.resolve("Heat (1995).en.srt"), "1\n00:00:00,000 --> 00:01:00,000\nHello\n");
        subtitles = new StandInServer(folder.toFile()).start();
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("viewer", 0).edit()
                .putBoolean("help_intro_shown", true).commit();
        activity = EpgTestApp.started();
        // The subtitle search address is a constant of the app (SubtitleSetup.baseUrl): pointed at the stand-in.
        Field baseUrl = SubtitleSetup.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(activity.clock, subtitles.baseUrl());
        activity.getOptionsStore().addSources("[{\"id\":\"tv\",\"name\":\"TV\",\"kind\":\"M3U\",\"address\":\""
                + host.baseUrl() + "/playlist.m3u\"}]", config -> kotlin.Unit.INSTANCE);
        activity.loadSource("tv");
        await(() -> activity.channelGroup != null);
    }

    private String url() {
        return "http://127.0.0.1:" + streams.getAddress().getPort() + "/duo.ts";
    }

    @After
    public void tearDown() {
        Players.releaseAll();
        subtitles.stop();
        host.close();
        streams.stop(0);
    }

    private View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void subtitleFoundOnlineForTheFilmIsAddedToWhatPlays() throws Exception {
        CatalogItem film = new CatalogItem("film-1", "tv", "1", "Heat (1995)", ItemType.MOVIE, "", "", "", "", "", url(), "",
                0, 0, 0L, 0L, "ts", false, null, new ArrayList<>(), null, null, null, 0, null, false);
        new EntryAction(activity, film).call();
        await(() -> activity.player != null && activity.currentEntry == film);

        new ControlsAction(activity.screen.getPlayerControls(), 9).invoke();
        click(sheet(), activity.getString(R.string.main_add_subtitles_4b029a));
        click(sheet(), activity.getString(R.string.subtitle_search_find));
        String hit = ProfileUtils.languageName(activity, "en") + " · Heat";
        await(() -> LiveTvTest.find(sheet(), hit) != null);
        click(sheet(), hit);

        await(() -> ExternalSubtitlesTest.shownSubtitle(activity) != null);
        MediaItem item = activity.player.getCurrentMediaItem();
        assertEquals(url(), String.valueOf(item.localConfiguration.uri));
        List<MediaItem.SubtitleConfiguration> added = item.localConfiguration.subtitleConfigurations;
        assertEquals(1, added.size());
        assertNotNull(added.get(0).uri);
    }
}
