package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import iptv.stub.XtreamServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Watched state: a film stopped half-way shows partial in the catalogue and its details resume it there. */
@RunWith(RobolectricTestRunner.class)
public final class WatchedStateTest {
    XtreamServer server;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // "Autumn Light" is a minute of audio a player plays.
        server = FilmDownloadTest.panelWithFilm(TsStreams.audio(60.0));
        activity = FilmDownloadTest.withPanel(server);
    }

    @After
    public void tearDown() {
        Players.releaseAll();
        server.close();
    }

    static View tagged(MainActivity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    static CatalogScreen films(MainActivity activity) {
        activity.openCatalog(ItemType.MOVIE, "panel");
        CatalogScreen screen = (CatalogScreen) activity.findLayers().getTopLayer();
        EpgTestApp.waitFor(() -> screen.displayedItems.size() == 3);
        return screen;
    }

    static int position(CatalogScreen screen, String title) {
        for (int i = 0; i < screen.displayedItems.size(); i++) {
            if (((CatalogItem) screen.displayedItems.get(i)).getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void aFilmStoppedHalfWayIsPartialAndResumesThere() throws Exception {
        CatalogScreen screen = films(activity);
        int row = position(screen, "Autumn Light");
        CatalogItem film = (CatalogItem) screen.displayedItems.get(row);
        screen.gridView.performItemClick(null, row, row);
        EpgTestApp.waitFor(() -> tagged(activity, "catalog:play") != null && tagged(activity, "catalog:play").isEnabled());
        String play = activity.getString(R.string.media_details_play);
        assertEquals(play, ((TextView) tagged(activity, "catalog:play")).getText().toString());
        tagged(activity, "catalog:play").performClick();
        LiveTvTest.await(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY
                && activity.player.getCurrentPosition() > 2000);

        // Stopped: its place is kept, and the details offer to resume it or play it from the start.
        MainActivity.dispatchWithDefaults(activity, DefaultProvider.instance, null, 6);
        // The start's own resume point (near 0) may land first: waits for the stop's.
        LiveTvTest.await(() -> {
            HistoryEntry stopped = activity.getServices().catalogue().loadPositions(java.util.List.of(film.getId())).get(film.getId());
            return stopped != null && stopped.getPosition() > 2000;
        });
        long kept = activity.getServices().catalogue().loadPositions(java.util.List.of(film.getId())).get(film.getId()).getPosition();
        assertTrue(String.valueOf(kept), kept > 2000 && kept < 30000);
        String resume = activity.getString(R.string.media_details_resume);
        EpgTestApp.waitFor(() -> resume.equals(((TextView) tagged(activity, "catalog:play")).getText().toString()));
        assertTrue(tagged(activity, "catalog:fromStart").isShown());

        // The catalogue's card is partial, not watched.
        activity.findLayers().handleBack();
        EpgTestApp.waitFor(() -> screen.counts.containsKey(film.getId()));
        WatchProgress progress = (WatchProgress) screen.counts.get(film.getId());
        assertTrue(!progress.isWatched() && progress.getPercent() < 50);
        // Continue watching, among the collections, holds it alone.
        EpgTestApp.waitFor(() -> screen.isCollectionMode());
        CatalogScreen.refreshGrid(2, screen);
        EpgTestApp.waitFor(() -> tagged(activity, "catalog:category:history") != null);
        tagged(activity, "catalog:category:history").performClick();
        EpgTestApp.waitFor(() -> screen.displayedItems.size() == 1 && ((CatalogItem) screen.displayedItems.get(0)).getId().equals(film.getId()));
        row = 0;

        // Resume plays from where it stopped.
        screen.gridView.performItemClick(null, row, row);
        EpgTestApp.waitFor(() -> tagged(activity, "catalog:play") != null && resume.equals(((TextView) tagged(activity, "catalog:play")).getText().toString()));
        tagged(activity, "catalog:play").performClick();
        LiveTvTest.await(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(activity.player.getCurrentPosition() >= kept - 500);
    }

    @Test
    public void aFilmStoppedInItsLastHalfMinuteIsWatchedAndPlaysFromTheStart() throws Exception {
        CatalogScreen screen = films(activity);
        int row = position(screen, "Autumn Light");
        CatalogItem film = (CatalogItem) screen.displayedItems.get(row);
        screen.gridView.performItemClick(null, row, row);
        EpgTestApp.waitFor(() -> tagged(activity, "catalog:play") != null && tagged(activity, "catalog:play").isEnabled());
        tagged(activity, "catalog:play").performClick();
        LiveTvTest.await(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
        activity.player.seekTo(50_000L);
        LiveTvTest.await(() -> activity.player.getCurrentPosition() >= 50_000L);
        MainActivity.dispatchWithDefaults(activity, DefaultProvider.instance, null, 6);
        // The start of playback saved its progress already; the stop's save follows it on the history thread.
        LiveTvTest.await(() -> {
            WatchProgress saved = (WatchProgress) activity.getServices().catalogue().loadProgress(java.util.List.of(film.getId())).get(film.getId());
            return saved != null && saved.isWatched();
        });

        // Watched: Play (not Resume) starts it again from the beginning.
        String play = activity.getString(R.string.media_details_play);
        EpgTestApp.waitFor(() -> play.equals(((TextView) tagged(activity, "catalog:play")).getText().toString()));
        tagged(activity, "catalog:play").performClick();
        LiveTvTest.await(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(activity.player.getCurrentPosition() < 10_000L);
    }
}
