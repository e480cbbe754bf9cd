package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.FileLogger;
import bg.orbit.tv.account.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Help, Send a log: what the viewer writes and the app's log files reach the backend (log.start,
 * then the upload to the address it gives), and the viewer gets the log's reference.
 */
@RunWith(RobolectricTestRunner.class)
public final class SupportLogTest {

    @Test
    public void theLogAndWhatHappenedReachTheBackend() throws InterruptedException {
        // The device's key store, which keeps the device key the log is sent under.
        app.core.KeyStoreStandIn.install();
        BackendStandIn.received("log.start").clear();
        BackendStandIn.received("log.upload").clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FileLogger.warn("Player", "channel 7 stopped", null);
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "telemetry");
        Screens.tap(activity, "action:help.send_log");
        Screens.submitForm("  The guide froze  ");
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, BackendStandIn.received("log.start").size());
        assertTrue(BackendStandIn.received("log.start").get(0).contains("\"scope\":\"The guide froze\""));
        assertTrue(BackendStandIn.received("log.upload").get(0).contains("W/Player: channel 7 stopped"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.log_sent, "").trim()));
    }
}
