package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.CrashWriter;
import app.core.KeyStoreStandIn;
import bg.orbit.tv.account.BackendStandIn;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A crash is kept by the app's uncaught-exception handler and sent to the backend at the next start
 * while crash reports are on; with them off it stays on the device.
 */
@RunWith(RobolectricTestRunner.class)
public final class CrashReportTest {

    /** The app crashes on a thread of its own, and then starts again. */
    static void crashAndStartAgain(Application app) {
        // The device's key store, which keeps the device key a report is sent under.
        KeyStoreStandIn.install();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashWriter);
        ((CrashWriter) handler).uncaughtException(new Thread("guide"), new IllegalStateException("the guide broke"));
        app.onCreate();
    }

    @Test
    public void aCrashIsSentAtTheNextStart() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = BackendStandIn.received("crash");
        sent.clear();
        crashAndStartAgain(app);
        Screens.await(() -> !sent.isEmpty());
        assertTrue(sent.get(0), sent.get(0).contains("kind: java") && sent.get(0).contains("IllegalStateException: the guide broke"));
        Screens.await(() -> new File(app.getFilesDir(), "crashes").list().length == 0);
    }

    @Test
    public void withCrashReportsOffTheReportStaysOnTheDevice() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("viewer", 0).edit().putBoolean("crash_reports", false).commit();
        List<String> sent = BackendStandIn.received("crash");
        sent.clear();
        crashAndStartAgain(app);
        File crashes = new File(app.getFilesDir(), "crashes");
        Screens.await(() -> crashes.list() != null && crashes.list().length == 1);
        Thread.sleep(200);
        assertEquals(0, sent.size());
        assertEquals(1, crashes.list().length);
    }
}
