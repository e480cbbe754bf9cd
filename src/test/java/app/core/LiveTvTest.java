package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bg.orbit.tv.MainActivity;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Live TV as a viewer watches it: an M3U playlist (PlaylistServer) whose channels point at live
 * MPEG-TS streams on 127.0.0.1 (TsStreams), added as a source and loaded, then tuned and zapped.
 */
@RunWith(RobolectricTestRunner.class)
public final class LiveTvTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;
    private Path root;
    /** Whether the "Gone" channel's stream is served (else 404). */
    private volatile boolean back;

    @Before
    public void setUp() throws Exception {
        streams = TsStreams.live();
        // The "Gone" channel: 404 until it is back, then a live stream; "Flaky": 503 once, then live.
        streams.createContext("/flaky.ts", exchange -> serveLive(exchange, flakyRequests.incrementAndGet() > 1 ? 200 : 503));
        streams.createContext("/gone.ts", exchange -> serveLive(exchange, back ? 200 : 404));
        String base = "http://127.0.0.1:" + streams.getAddress().getPort();
        root = Files.createTempDirectory("playlist");
        Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\n" + base + "/one.ts\n"
                + "#EXTINF:-1 tvg-id=\"two\" group-title=\"News\",Two\n" + base + "/two.ts\n"
                + "#EXTINF:-1 tvg-id=\"three\" group-title=\"Music\",Three\n" + base + "/three.ts\n"
                + "#EXTINF:-1 tvg-id=\"gone\" group-title=\"Music\" radio=\"true\",Gone\n" + base + "/gone.ts\n"
                + "#EXTINF:-1 tvg-id=\"flaky\" group-title=\"Music\",Flaky\n" + base + "/flaky.ts\n");
        host = new PlaylistServer(0, root);
        activity = withTv(host);
        await(() -> activity.channelGroup.playlist.channels.size() == 5);
    }

    /** The app started with host's playlist as the M3U source "tv", once it has its channels. */
    static MainActivity withTv(PlaylistServer host) throws InterruptedException {
        MainActivity activity = EpgTestApp.started();
        activity.getOptionsStore().addSources("[{\"id\":\"tv\",\"name\":\"TV\",\"kind\":\"M3U\",\"address\":\""
                + host.baseUrl() + "/playlist.m3u\"}]", config -> kotlin.Unit.INSTANCE);
        activity.loadSource("tv");
        await(() -> activity.channelGroup != null && !activity.channelGroup.playlist.channels.isEmpty());
        return activity;
    }

    private final java.util.concurrent.atomic.AtomicInteger flakyRequests = new java.util.concurrent.atomic.AtomicInteger();

    /** Answers with status, and with 200 goes on with a live stream until the player hangs up. */
    private static void serveLive(com.sun.net.httpserver.HttpExchange exchange, int status) throws java.io.IOException {
        if (status != 200) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        TsStreams.stream(exchange);
    }

    @After
    public void tearDown() {
        release(host, streams);
    }

    /** Releases the players, then closes the playlist's host and the streams. */
    static void release(PlaylistServer host, HttpServer streams) {
        Players.releaseAll();
        host.close();
        streams.stop(0);
    }

    /** The activity's channel called name. */
    @SuppressWarnings("unchecked")
    static Channel channel(MainActivity activity, String name) {
        for (Channel channel : new ArrayList<>((List<Channel>) activity.channelGroup.playlist.channels)) {
            if (channel.getName().equals(name)) {
                return channel;
            }
        }
        throw new AssertionError(name);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // The player's own thread waits on the clock, so time moves on as it would.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the main looper and the workers run for about a second. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> shown() {
        return bg.orbit.tv.StartAppTexts.texts(activity);
    }

    private String playingUrl() {
        return activity.player == null || activity.player.getCurrentMediaItem() == null ? null
                : String.valueOf(activity.player.getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void watchLiveChannelTunesAndZapsUpAndDown() throws Exception {
        Channel one = channel(activity, "One");
        activity.playChannel(one);
        await(() -> one.getUrl().equals(playingUrl()));
        // The now bar names the channel.
        await(() -> shown().contains("One"));
        assertEquals("tv", activity.currentChannel.getSourceId());

        activity.screen.switchChannel(1);
        await(() -> channel(activity, "Two").getUrl().equals(playingUrl()));
        await(() -> shown().contains("Two"));

        activity.screen.switchChannel(1);
        await(() -> channel(activity, "Three").getUrl().equals(playingUrl()));
        assertTrue(shown().contains("Three"));
        activity.screen.switchChannel(-1);
        await(() -> channel(activity, "Two").getUrl().equals(playingUrl()));
        // Down from the first row wraps round to the last.
        activity.screen.switchChannel(-1);
        await(() -> one.getUrl().equals(playingUrl()));
        activity.screen.switchChannel(-1);
        await(() -> "Flaky".equals(activity.currentChannel.getName()));
    }

    @Test
    public void failedStreamShowsTheFailureCardAndRetryPlaysAgain() throws Exception {
        Channel gone = channel(activity, "Gone");
        activity.playChannel(gone);
        String title = activity.getString(bg.orbit.tv.R.string.playback_failure_title);
        await(() -> shown().contains(title));
        assertTrue(shown().contains(activity.getString(bg.orbit.tv.R.string.playback_failure_unavailable)));
        assertEquals(null, activity.player);
        // The card's Guide (as Back) opens the guide without the card over it; failing again brings it back.
        activity.getWindow().getDecorView().findViewWithTag("action:playback.guide").performClick();
        await(() -> !shown().contains(title));
        activity.playChannel(gone);
        await(() -> shown().contains(title));

        // The stream is back: Retry plays the channel again and the card goes.
        back = true;
        activity.getWindow().getDecorView().findViewWithTag("action:playback.retry").performClick();
        await(() -> gone.getUrl().equals(playingUrl()));
        await(() -> !shown().contains(title));
        assertTrue(shown().contains("Gone"));
    }

    @Test
    public void favouriteButtonAddsAndRemovesThePlayingChannel() throws Exception {
        Channel two = channel(activity, "Two");
        activity.playChannel(two);
        await(() -> shown().contains("Two"));
        PlayerControls controls = activity.screen.getPlayerControls();
        FavoritesStore favorites = activity.getSettings().getChannelAccess().favorites;

        // The D-pad row's Favourites button (its action, kind 10).
        new ControlsAction(controls, 10).invoke();
        assertTrue(favorites.loadFavorites().contains(two.getId()));
        assertTrue(activity.getSharedPreferences("viewer", 0).getStringSet("favorites", null) != null);
        String starred = activity.getString(bg.orbit.tv.R.string.player_favorite_title, "Two");
        await(() -> shown().contains(starred));

        new ControlsAction(controls, 10).invoke();
        assertTrue(!favorites.loadFavorites().contains(two.getId()));
        await(() -> shown().contains("Two"));
    }

    @Test
    public void parentalLockLocksTheScreenNowAndPausesPlayback() throws Exception {
        activity.playChannel(channel(activity, "One"));
        await(() -> activity.player != null && activity.player.getPlayWhenReady());

        // As the web panel's "parental/lock" does.
        activity.getRecordingsState().lock();
        await(() -> activity.screen.touchLocked);
        assertTrue(!activity.player.getPlayWhenReady());
        assertEquals(activity.getString(bg.orbit.tv.R.string.main_locked_42f0f9),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTuneThatResumesPausedLeavesTheNextChannelPlaying() throws Exception {
        Channel one = channel(activity, "One");
        MainActivity.applyCommand(activity, new TuneState(one, new ResumeState2(null, Boolean.FALSE)), RequestAudience.REMOTE);
        await(() -> one.getUrl().equals(playingUrl()));
        assertTrue(!activity.player.getPlayWhenReady());

        Channel two = channel(activity, "Two");
        activity.playChannel(two);
        await(() -> two.getUrl().equals(playingUrl()));
        assertTrue(activity.player.getPlayWhenReady());
    }

    /** The shown view with this text, in the window or in the dialog on top. */
    private android.view.View viewWithText(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view under view whose text is text, or null. */
    public static android.view.View find(android.view.View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view under root whose text is text (or the clickable view that holds it). */
    public static void click(android.view.View root, String text) {
        android.view.View view = find(root, text);
        assertTrue(text, view != null);
        click(view);
    }

    /** Clicks the view, or the first clickable view that holds it. */
    public static void click(android.view.View view) {
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** A key pressed and let go on the remote, as the window hands it to the activity. */
    public static void press(MainActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void subtitlesSheetTurnsEmbeddedSubtitlesOff() throws Exception {
        activity.playChannel(channel(activity, "One"));
        await(() -> activity.player != null && shown().contains("One"));

        // The controls' Subtitles button (its action, kind 9) opens the track sheet.
        new ControlsAction(activity.screen.getPlayerControls(), 9).invoke();
        String off = activity.getString(bg.orbit.tv.R.string.main_off_4702de);
        await(() -> viewWithText(off) != null);
        assertTrue(viewWithText(activity.getString(bg.orbit.tv.R.string.player_subtitles)) != null);
        click(viewWithText(off));
        await(() -> activity.player.getTrackSelectionParameters().disabledTrackTypes
                .contains(androidx.media3.common.C.TRACK_TYPE_TEXT));
    }

    @Test
    public void vlcEngineChosenInTheSettingsPlaysTheChannel() throws Exception {
        activity.getPrefsState().edit().putString("player_engine", "vlc").commit();
        Channel one = channel(activity, "One");
        activity.playChannel(one);
        await(() -> activity.player instanceof PlaybackController
                && activity.player.getPlaybackState() == androidx.media3.common.Player.STATE_READY);
        PlaybackController controller = (PlaybackController) activity.player;
        assertTrue(controller.player instanceof VlcPlayback);
        assertTrue(controller.isCurrentMediaItemLive());
        assertEquals(one.getId(), controller.getCurrentMediaItem().mediaId);
        await(() -> shown().contains("One"));

        // A stream VLC can not open ends on the same failure card as with ExoPlayer.
        activity.playChannel(channel(activity, "Gone"));
        await(() -> shown().contains(activity.getString(bg.orbit.tv.R.string.playback_failure_title)));
        assertEquals(null, activity.player);
    }

    @Test
    public void externalPlayerGetsTheStreamInAViewIntent() throws Exception {
        // With no player app installed the viewer is told so.
        activity.getPrefsState().edit().putString("player_engine", "external").commit();
        activity.playChannel(channel(activity, "One"));
        String none = activity.getString(bg.orbit.tv.R.string.player_no_external_app);
        await(() -> none.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        android.content.pm.ResolveInfo player = new android.content.pm.ResolveInfo();
        player.activityInfo = new android.content.pm.ActivityInfo();
        player.activityInfo.packageName = "org.example.player";
        player.activityInfo.name = "org.example.player.PlayActivity";
        player.nonLocalizedLabel = "Example Player";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW)
                .setDataAndType(android.net.Uri.parse("http://example.invalid/video"), "video/*"), player);

        Channel two = channel(activity, "Two");
        activity.playChannel(two);
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog chooser = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Example Player", String.valueOf(chooser.getListView().getAdapter().getItem(0)));
        shadowOf(chooser).clickOnItem(0);

        android.content.Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, sent.getAction());
        assertEquals(two.getUrl(), String.valueOf(sent.getData()));
        assertEquals("video/*", sent.getType());
        assertEquals("org.example.player/.PlayActivity", sent.getComponent().flattenToShortString());
        assertEquals(null, activity.player);
    }

    @Test
    public void streamThatFailsOnceReconnectsByItself() throws Exception {
        Channel flaky = channel(activity, "Flaky");
        activity.playChannel(flaky);
        await(() -> flakyRequests.get() >= 2);
        await(() -> flaky.getUrl().equals(playingUrl()) && activity.player.getPlayerError() == null);
        assertTrue(!shown().contains(activity.getString(bg.orbit.tv.R.string.playback_failure_title)));
        assertTrue(shown().contains("Flaky"));
    }

    @Test
    public void channelsButtonOpensTheSidePanelWhereARowTunes() throws Exception {
        activity.playChannel(channel(activity, "One"));
        await(() -> shown().contains("One"));
        click(viewWithText(activity.getString(bg.orbit.tv.R.string.player_channels)));
        await(() -> activity.getWindow().getDecorView().findViewWithTag("channels:panel") != null
                && activity.getWindow().getDecorView().findViewWithTag("channels:panel").isShown());
        androidx.recyclerview.widget.RecyclerView list = activity.screen.channelPanel.recycler;
        await(() -> list.getChildCount() >= 2);
        ChannelRowView second = (ChannelRowView) list.getChildAt(1);
        assertEquals("Two", second.getChannel().getName());
        // The panel's group chips show that group's rows.
        click(activity.getWindow().getDecorView().findViewWithTag("channels:group:Music"));
        await(() -> list.getChildCount() == 3 && "Three".equals(((ChannelRowView) list.getChildAt(0)).getChannel().getName()));
        click(list.getChildAt(0));
        await(() -> channel(activity, "Three").getUrl().equals(playingUrl()));
        await(() -> shown().contains("Three"));
    }

    /** The names of the guide's rows, in order. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (Object channel : activity.screen.channelRows) {
            names.add(((Channel) channel).getName());
        }
        return names;
    }

    @Test
    public void groupChipsSheetAndSortFilterAndOrderTheGuide() throws Exception {
        activity.getSettings().getChannelAccess().favorites.setFavorite(channel(activity, "Three").getId(), true);
        // Watched with VLC (the stand-in plays), so it goes into the viewing history.
        activity.getPrefsState().edit().putString("player_engine", "vlc").commit();
        activity.playChannel(channel(activity, "Two"));
        await(() -> activity.player != null && activity.player.isPlaying());
        activity.screen.openGuide();
        idle();
        android.view.View window = activity.getWindow().getDecorView();
        click(window.findViewWithTag("phone:group:Music"));
        assertEquals(List.of("Three", "Gone", "Flaky"), rows());
        click(window.findViewWithTag("phone:group:\u2605"));
        assertEquals(List.of("Three"), rows());
        click(window.findViewWithTag("phone:group:recent"));
        await(() -> rows().equals(List.of("Two")));
        click(window.findViewWithTag("phone:group:radio"));
        assertEquals(List.of("Gone"), rows());

        // The group sheet (the heading) lists the same: All channels.
        ((GuideView) activity.screen.content).showGroupSheet();
        click(viewWithText(activity.getString(bg.orbit.tv.R.string.guide_all_channels)));
        assertEquals(5, rows().size());

        // Sort offers the channel orders.
        click(window.findViewWithTag("phone:sort"));
        click(viewWithText(activity.getString(bg.orbit.tv.R.string.setting_option_channelorder_name_desc)));
        assertEquals(List.of("Two", "Three", "One", "Gone", "Flaky"), rows());
    }

    @Test
    public void nowBarShowsTheProgrammeOnceTheGuideArrives() throws Exception {
        Channel one = channel(activity, "One");
        activity.playChannel(one);
        String unknown = activity.getString(bg.orbit.tv.R.string.player_programme_unknown);
        await(() -> shown().contains(unknown));
        // The guide's load hands its programmes on after the tune.
        long now = System.currentTimeMillis();
        activity.updateGuide(List.of(one), List.of(new Programme(one.getEpgId(), "Morning News", null, now - 600000L, now + 3000000L, null, "p1")), true);
        await(() -> shown().contains("Morning News"));
    }

    @Test
    public void playerEngineChosenInTheChannelOptionsPlaysThatChannel() throws Exception {
        Channel two = channel(activity, "Two");
        activity.showChannelOptions(two);
        click(viewWithText(activity.getString(bg.orbit.tv.R.string.setting_player_engine)));
        await(() -> viewWithText("VLC") != null);
        // The engines are named in the app's language, as the settings' Player names them.
        assertTrue(viewWithText(activity.getString(bg.orbit.tv.R.string.main_external_player_9704b4)) != null);
        click(viewWithText("VLC"));
        LibraryDatabase database = activity.getOptionsStore().getDatabase();
        await(() -> database.getChannelSetting(two.getId()) != null && "vlc".equals(database.getChannelSetting(two.getId()).getPlayer()));

        activity.playChannel(two);
        await(() -> activity.player instanceof PlaybackController && ((PlaybackController) activity.player).player instanceof VlcPlayback);
        // Other channels keep the engine of the settings.
        activity.playChannel(channel(activity, "One"));
        await(() -> activity.player instanceof androidx.media3.exoplayer.ExoPlayer);
    }

    @Test
    public void longPressOpensTheChannelMenuAndATapPlaysTheChannel() throws Exception {
        activity.screen.openGuide();
        idle();
        androidx.recyclerview.widget.RecyclerView list = ((GuideView) activity.screen.content).recyclerView;
        await(() -> list.getChildCount() >= 2 && "Two".equals(((ChannelRowView) list.getChildAt(1)).getChannel().getName()));
        // The phone's list: a long press opens the channel's menu, whose Favourite puts it in the favourites.
        assertTrue(list.getChildAt(1).performLongClick());
        click(viewWithText(activity.getString(bg.orbit.tv.R.string.main_add_to_favorites_efc02b)));
        await(() -> activity.getSettings().getChannelAccess().favorites.loadFavorites().contains(channel(activity, "Two").getId()));
        // Record and Edit are premium: unpaid, each shows the premium sheet.
        for (int entry : new int[] {bg.orbit.tv.R.string.main_record_461437, bg.orbit.tv.R.string.main_edit_4d53d5}) {
            assertTrue(list.getChildAt(1).performLongClick());
            click(viewWithText(activity.getString(entry)));
            CustomGroupsTest.assertPremiumGate(activity);
        }
        // A tap plays the row's channel.
        click(list.getChildAt(1));
        await(() -> channel(activity, "Two").getUrl().equals(playingUrl()));
    }
}
