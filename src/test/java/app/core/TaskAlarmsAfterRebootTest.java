package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** After a reboot or an update TaskReceiver sets the alarms again; what was missed while off fails. */
@RunWith(RobolectricTestRunner.class)
public final class TaskAlarmsAfterRebootTest {
    static final long MIN = 60_000L;
    Application app;
    TaskStore store;

    @Before
    public void open() {
        KeyStoreStandIn.install();
        app = RuntimeEnvironment.getApplication();
        store = new TaskStore(app, change -> null);
    }

    static TvTask task(String id, ReminderKind kind, long start, long end) {
        return new TvTask(id, kind, TaskStoreTest.CHANNEL, "Show " + id, start, end, null, null, null, 0x7000);
    }

    /** Waits for the receiver's worker thread to leave the task in another state than PENDING. */
    TvTask awaitSettled(String id) throws InterruptedException {
        for (int i = 0; i < 100 && store.findTaskById(id).getState() == ItemStatus.PENDING; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return store.findTaskById(id);
    }

    @Test
    public void afterBootAMissedRecordingFailsAndAComingOneIsSetAgain() throws Exception {
        long now = System.currentTimeMillis();
        store.saveTask(task("missed", ReminderKind.RECORD, now - 120 * MIN, now - 60 * MIN));
        store.saveTask(task("coming", ReminderKind.RECORD, now + 60 * MIN, now + 120 * MIN));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        TvTask missed = awaitSettled("missed");
        assertEquals(ItemStatus.FAILED, missed.getState());
        assertEquals("provider.record.missed_while_off", missed.getError());
        assertEquals(ItemStatus.PENDING, store.findTaskById("coming").getState());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(now + 60 * MIN, alarms.get(0).getTriggerAtMs());
        assertEquals("coming", shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("id"));
    }

    @Test
    public void anAlarmThatComesAfterItsWindowClosedMarksTheTaskFailedAndStartsNothing() throws Exception {
        long now = System.currentTimeMillis();
        TvTask late = task("late", ReminderKind.RECORD, now - 60 * MIN, now - MIN);
        store.saveTask(late);
        RecordingScheduler2.taskPendingIntent(app, late).send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ItemStatus.FAILED, awaitSettled("late").getState());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
