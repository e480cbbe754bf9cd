package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import bg.orbit.tv.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: preview a channel from the TV guide (TvGuideView's preview beside the rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class GuidePreviewTest extends EpgTestApp {
    @Test
    public void theChosenChannelPlaysInThePreviewAndThePreviewOpensFullScreen() {
        MainActivity activity = EpgTestApp.withHome(server);
        View window = activity.getWindow().getDecorView();
        TvGuideView guide = (TvGuideView) activity.screen.content;
        EpgTestApp.waitFor(() -> guide.channelList.getChildCount() > 1);
        guide.channelList.getChildAt(1).performClick();
        window.findViewWithTag("guide:preview").performClick();
        EpgTestApp.waitFor(() -> activity.screen.playingChannel != null);
        assertEquals("Beta TV", activity.screen.playingChannel.getName());

        // The guide stays; the player sits in the preview's place.
        EpgTestApp.waitFor(() -> guide.previewBounds() != null
                && ((FrameLayout.LayoutParams) activity.screen.getPlayerView().getLayoutParams()).width == guide.previewBounds().width());
        assertTrue(guide.isShown());
        Rect preview = guide.previewBounds();
        FrameLayout.LayoutParams player = (FrameLayout.LayoutParams) activity.screen.getPlayerView().getLayoutParams();
        assertEquals(preview.height(), player.height);
        assertEquals(preview.left, player.leftMargin);

        // The preview's button stops the preview (and offers to start it again).
        android.widget.TextView button = window.findViewWithTag("guide:previewPlayback");
        assertEquals(activity.getString(bg.orbit.tv.R.string.guide_preview_stop), button.getText().toString());
        button.performClick();
        assertEquals(null, activity.player);
        assertEquals(activity.getString(bg.orbit.tv.R.string.guide_preview_start), button.getText().toString());

        // The preview of the channel that plays opens it full screen.
        window.findViewWithTag("guide:preview").performClick();
        EpgTestApp.waitFor(() -> !guide.isShown());
        assertTrue(activity.screen.fullscreen);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT,
                ((FrameLayout.LayoutParams) activity.screen.getPlayerView().getLayoutParams()).width);
        assertFalse(activity.screen.layers.isInStack("welcome"));
    }
}
