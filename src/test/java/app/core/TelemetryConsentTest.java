package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Usage telemetry follows the viewer's consent: the app starts its reporting with the "telemetry"
 * switch of the "viewer" preferences, and a recorded usage event then reaches the analytics host.
 */
@RunWith(RobolectricTestRunner.class)
public final class TelemetryConsentTest {
    static final Channel CHANNEL = new Channel("src:1", "One", "http://127.0.0.1/1.ts", "", "", "",
            Collections.emptyMap(), "src", "", "", 0, "", "", false, false, null);

    static TvTask recording(String id) {
        return new TvTask(id, ReminderKind.RECORD, CHANNEL, "Show " + id, 19 * 3_600_000L, 20 * 3_600_000L, null, null, null, 0x7000);
    }

    @Test
    public void aScheduledRecordingIsReportedOnlyOnceTheViewerConsents() {
        // OrbitApplication.onCreate has started the reporting; the switch is off until turned on.
        Application app = RuntimeEnvironment.getApplication();
        KeyStoreStandIn.install();
        TaskStore store = new TaskStore(app, change -> null);
        List<EventTask> events = FirebaseAnalytics.getInstance(app).a.events;
        events.clear();
        store.saveTask(recording("a"));
        assertTrue(events.isEmpty());

        // The consent panel's switch, as stored; the app reads it when it starts.
        app.getSharedPreferences("viewer", 0).edit().putBoolean("telemetry", true).commit();
        AnalyticsTimer.start(app);
        store.saveTask(recording("b"));
        assertEquals(1, events.size());
        assertEquals("feature_used", events.get(0).name);
        assertEquals("recording_schedule", events.get(0).params.getString("feature"));
    }
}
