package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start as Android runs it: the application, then the launcher activity up to resumed. */
@RunWith(RobolectricTestRunner.class)
public final class StartTest {

    @Test
    public void freshInstallStartsOnTheHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OrbitApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.container.isShown());
        assertTrue(MainActivity.instances.contains(activity));
        // No source yet: the welcome screen offers to add a playlist.
        List<String> texts = StartApp.shownTexts(activity.getWindow().getDecorView());
        assertTrue(texts.contains(activity.getString(R.string.guide_welcome_title)));
        assertTrue(texts.contains(activity.getString(R.string.guide_welcome_add)));
    }

    @Test
    public void notificationWithChannelIdStartsTheSameWay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("channel_id", "src:42");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.container.isShown());
        assertEquals("src:42", activity.pendingChannel);
        controller.pause().stop().destroy();
        assertTrue(!MainActivity.instances.contains(activity));
    }

    @Test
    public void bootSchedulesTheDailyRefreshOnce() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        new bg.orbit.tv.diagnostics.DailyRefresh().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        android.app.job.JobScheduler scheduler = context.getSystemService(android.app.job.JobScheduler.class);
        android.app.job.JobInfo job = scheduler.getPendingJob(8832);
        assertEquals(bg.orbit.tv.diagnostics.DailyRefreshJob.class.getName(), job.getService().getClassName());
        assertEquals(86400000L, job.getIntervalMillis());
        new bg.orbit.tv.diagnostics.DailyRefresh().onReceive(context, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals(job, scheduler.getPendingJob(8832));
    }
}
