package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import bg.orbit.tv.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: the home shell takes the TV layout on a television (remote input) and the phone layout on a touch screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeLayoutTest extends EpgTestApp {
    MainActivity home() {
        return EpgTestApp.withHome(server);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void aTelevisionShowsTheGuideBesideThePlayerWithItsRail() {
        MainActivity activity = home();
        View window = activity.getWindow().getDecorView();
        assertTrue(activity.screen.content instanceof TvGuideView);
        TvGuideView guide = (TvGuideView) activity.screen.content;
        EpgTestApp.waitFor(() -> guide.channelList.getChildCount() > 0);
        // The rail steps in when the remote's LEFT is held on the rows (with the groups).
        View rail = window.findViewWithTag("guide:rail");
        assertFalse(rail.isShown());
        View row = guide.channelList.getChildAt(0);
        row.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0));
        row.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 1));
        row.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0));
        assertTrue(rail.isShown());
        assertTrue(window.findViewWithTag("guide:preview").isShown());
        assertNull(window.findViewWithTag("shell:bar"));
        // The rail leads where the phone's tabs lead.
        window.findViewWithTag("guide:destination:movies").performClick();
        EpgTestApp.waitFor(() -> activity.findLayers().getTopLayer() != null);
        assertEquals("catalog:sources", activity.findLayers().getTopLayer().getId());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-port")
    public void aTouchScreenShowsTheChannelListWithTheTabs() {
        MainActivity activity = home();
        View window = activity.getWindow().getDecorView();
        assertTrue(activity.screen.content instanceof GuideView);
        assertTrue(window.findViewWithTag("shell:bar").isShown());
        assertNull(window.findViewWithTag("guide:rail"));
    }
}
