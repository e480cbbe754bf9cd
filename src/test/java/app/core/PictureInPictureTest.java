package app.core;

import static app.core.LiveTvTest.await;
import static app.core.LiveTvTest.channel;
import static app.core.LiveTvTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.media3.common.Player;
import androidx.test.platform.app.InstrumentationRegistry;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import com.sun.net.httpserver.HttpServer;

import iptv.stub.PlaylistServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Picture in picture: the controls' PiP and Home with pip_on_home, both behind the PIP gate, then
 * what the gate lets through (PipController.enterPip), which Robolectric's activity shadow records.
 */
@RunWith(RobolectricTestRunner.class)
public final class PictureInPictureTest {
    private HttpServer streams;
    private PlaylistServer host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        streams = TsStreams.serve(200, TsStreams.audio(60));
        host = MultiViewTest.threeChannels(streams);
        activity = LiveTvTest.withTv(host);
        // The device offers picture in picture.
        shadowOf(activity.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        activity.playChannel(channel(activity, "One"));
        await(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
    }

    @After
    public void tearDown() {
        LiveTvTest.release(host, streams);
    }

    @Test
    public void controlsPictureInPictureIsTriedFromBehindTheGate() throws Exception {
        // The controls' PiP: the billing stand-in answers unpaid, so the premium sheet shows instead.
        new ControlsAction(activity.screen.getPlayerControls(), 14).invoke();
        idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.premium_title), bg.orbit.tv.StartAppTexts.shown(gate.getWindow().getDecorView()).get(0));
        assertFalse(activity.isInPictureInPictureMode());
        gate.dismiss();

        // What the gate lets through: the window goes into picture in picture.
        assertTrue(((PipController) activity.pipLazy.getValue()).enterPip());
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void homeWithPipOnHomeStaysOutWhilePipIsLocked() throws Exception {
        activity.getPrefsState().edit().putBoolean("pip_on_home", true).commit();
        activity.screen.showPlayer();
        idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(activity);
        assertFalse(activity.isInPictureInPictureMode());
    }
}
