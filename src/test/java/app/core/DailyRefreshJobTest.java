package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import bg.orbit.tv.account.BackendStandIn;
import bg.orbit.tv.diagnostics.DailyRefresh;
import bg.orbit.tv.diagnostics.DailyRefreshJob;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily refresh: scheduled at boot (and after an update) by the DailyRefresh receiver, it
 * sends the past days' usage counts and refreshes the entitlement against the backend stand-in,
 * which refuses it, so premium stays locked and the job asks to run again.
 */
@RunWith(RobolectricTestRunner.class)
public final class DailyRefreshJobTest {

    @Test
    public void theBootSchedulesItAndItsRunSendsTheDaysAndKeepsPremiumLocked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DailyRefresh().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        JobInfo scheduled = app.getSystemService(JobScheduler.class).getPendingJob(8832);
        assertNotNull(scheduled);
        assertEquals(DailyRefreshJob.class.getName(), scheduled.getService().getClassName());

        // The viewer allows usage statistics; yesterday's counts wait to be sent. Signed in.
        app.getSharedPreferences("viewer", 0).edit().putBoolean("telemetry", true).commit();
        String yesterday = AppUtils2.formatDate(System.currentTimeMillis() - 86_400_000L);
        app.getSharedPreferences("telemetry", 0).edit().putString("days", yesterday).putInt(yesterday + ":starts", 3).commit();
        app.getSharedPreferences("account", 0).edit().putString("device_id", "d1").putString("email", "viewer@example.org").commit();
        List<String> sent = BackendStandIn.received("telemetry");
        sent.clear();

        DailyRefreshJob job = Robolectric.buildService(DailyRefreshJob.class).create().get();
        assertTrue(job.onStartJob(EpgRefreshJobTest.params(8832)));
        for (int i = 0; i < 500 && !shadowOf(job).getIsJobFinished(); i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(job).getIsJobFinished());
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains(yesterday) && sent.get(0).contains("\"starts\":3"));
        // Refused: nothing unlocks, and the job runs again later.
        assertTrue(shadowOf(job).getIsRescheduleNeeded());
        EntitlementManager entitlements = (EntitlementManager) ((bg.orbit.tv.backend.Backend.Owner) app).guardedSet().entitlementLazy.getValue();
        assertFalse(entitlements.isFeatureEnabled(PremiumFeature.RECORDING));
    }
}
