package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import bg.orbit.tv.MainActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: the channel's schedule over the player (TimelineView): its days, now and next, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-port")
public class ScheduleOverlayTest extends EpgTestApp {
    static boolean shows(View view, String text) {
        return bg.orbit.tv.StartAppTexts.shown(view).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void theScheduleOfThePlayingChannelShowsItsDayAndNowAndNext() {
        MainActivity activity = EpgTestApp.withHome(server);
        ChannelGuideView screen = activity.screen;
        // The viewer taps Alpha TV's row and plays it.
        EpgTestApp.waitFor(() -> !screen.channelRows.isEmpty());
        screen.scrollTo(0);
        activity.playChannel(screen.currentChannel());
        EpgTestApp.waitFor(() -> screen.playingChannel != null);
        // The player's archive button (PlayerControls 11) opens the channel's schedule over the player.
        screen.showLayout(GuideLayout.CHANNEL);
        View window = activity.getWindow().getDecorView();
        assertTrue(screen.content instanceof TimelineView);
        View schedule = window.findViewWithTag("timeline:container");
        EpgTestApp.waitFor(() -> shows(schedule, "Alpha Live"));
        assertTrue(shows(schedule, "Alpha Morning"));
        assertTrue(shows(schedule, "Alpha TV"));

        // The day chips: tomorrow's programmes, then today's again.
        String today = "timeline:day:" + LocalDate.now();
        assertTrue(window.findViewWithTag(today).isSelected());
        window.findViewWithTag("timeline:day:" + LocalDate.now().plusDays(1)).performClick();
        EpgTestApp.waitFor(() -> !shows(schedule, "Alpha Live") && shows(schedule, "Alpha Tomorrow"));
        window.findViewWithTag(today).performClick();
        EpgTestApp.waitFor(() -> shows(schedule, "Alpha Live"));

        // Now and next: a row for each channel with the programme on now.
        window.findViewWithTag("timeline:mode:nowNext").performClick();
        EpgTestApp.waitFor(() -> window.findViewWithTag("timeline:nowNext:" + ((Channel) screen.channelRows.get(1)).getId()) != null
                && shows(schedule, "Alpha Live") && shows(schedule, "Beta TV"));
        assertTrue(window.findViewWithTag("timeline:nowNext:" + ((Channel) screen.channelRows.get(0)).getId()) instanceof NowNextItemView);
        assertFalse(window.findViewWithTag("timeline:days").isShown());

        // Pulling the list down loads the sources again.
        Library before = activity.channelGroup;
        View pull = (View) window.findViewWithTag("timeline:rows").getParent().getParent();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100f, 200f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100f, 700f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100f, 700f, 0));
        EpgTestApp.waitFor(() -> activity.channelGroup != before && !activity.downloadState.inProgress);
        assertNotSame(before, activity.channelGroup);
    }
}
