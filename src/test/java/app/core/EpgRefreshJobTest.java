package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.data.EpgRefreshJob;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Job: refresh the EPG feeds on schedule (EpgRefreshJob) from the playlist's XMLTV guide. */
@RunWith(RobolectricTestRunner.class)
public class EpgRefreshJobTest extends EpgTestApp {
    static JobParameters params() {
        return params(EpgRefreshJob.DEFAULT_ID);
    }

    /** The parameters the scheduler hands a job with this id when it runs it. */
    static JobParameters params(int jobId) {
        return ReflectionHelpers.callConstructor(JobParameters.class,
                ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, null),
                ReflectionHelpers.ClassParameter.from(String.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, jobId),
                ReflectionHelpers.ClassParameter.from(android.os.PersistableBundle.class, new android.os.PersistableBundle()),
                ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, null),
                ReflectionHelpers.ClassParameter.from(android.content.ClipData.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(android.net.Uri[].class, null),
                ReflectionHelpers.ClassParameter.from(String[].class, null),
                ReflectionHelpers.ClassParameter.from(android.net.Network.class, null));
    }

    static List<String> titles(List<Programme> programmes) {
        List<String> titles = new ArrayList<>();
        for (Programme programme : programmes) {
            titles.add(programme.getTitle());
        }
        return titles;
    }

    @Test
    public void scheduledJobStoresTheGuideAndThenAsksConditionally() throws Exception {
        MainActivity activity = EpgTestApp.withHome(server);
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertNotNull(scheduler.getPendingJob(EpgRefreshJob.DEFAULT_ID));

        EpgRefreshJob job = Robolectric.buildService(EpgRefreshJob.class).create().get();
        assertTrue(job.onStartJob(params()));
        job.pendingJob.get();
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());

        EpgDao epg = activity.getOptionsStore().getDatabase().getEpgStore();
        long now = System.currentTimeMillis();
        assertEquals(List.of("Alpha Morning", "Alpha Live"), titles(epg.getEpgPrograms(now - 7200000L, now + 7200000L, "home", "alpha.tv")));
        assertEquals(List.of("Beta Talk"), titles(epg.getEpgPrograms(now - 7200000L, now + 7200000L, "home", "beta.tv")));
    }

    @Test
    public void aRunTheSchedulerStopsAsksToRunAgain() throws Exception {
        EpgTestApp.withHome(server);
        EpgRefreshJob job = Robolectric.buildService(EpgRefreshJob.class).create().get();
        assertTrue(job.onStartJob(params()));
        // Stopped (its network went away): the run is cancelled and the scheduler asked to reschedule.
        assertTrue(job.onStopJob(params()));
        assertTrue(job.stopRequested);
        assertTrue(job.pendingJob.isDone());
    }

    @Test
    public void refreshByHandAsksConditionallyAndAnUnforcedOneWaitsForTheInterval() throws Exception {
        MainActivity activity = EpgTestApp.withHome(server);
        GuideRepository guide = activity.getSettings().guideRepository();
        EpgDao epg = activity.getOptionsStore().getDatabase().getEpgStore();
        long now = System.currentTimeMillis();
        // The guide's rows fetched the playlist's feed once the channels were there.
        EpgTestApp.waitFor(() -> epg.getEpgPrograms(now - 7200000L, now + 7200000L, "home", "alpha.tv").size() == 2);
        assertNull(server.requests.get("/epg.xml").getFirst("If-None-Match"));

        // By hand (the web panel's "refresh the EPG feeds"): forced, yet conditional.
        List<Feed> again = (List<Feed>) Tasks.await(guide.refreshFeeds(null, true, true), () -> kotlin.Unit.INSTANCE);
        assertEquals(1, again.size());
        assertTrue(again.get(0).fetched && again.get(0).unchanged);
        assertNotNull(server.requests.get("/epg.xml").getFirst("If-None-Match"));
        // Not modified: the stored guide stays.
        assertEquals(List.of("Alpha Morning", "Alpha Live"), titles(epg.getEpgPrograms(now - 7200000L, now + 7200000L, "home", "alpha.tv")));

        // The schedule's run inside the refresh interval (12 hours) leaves the checked feed alone.
        server.requests.clear();
        List<Feed> scheduled = (List<Feed>) Tasks.await(guide.refreshFeeds(null, false, false), () -> kotlin.Unit.INSTANCE);
        assertFalse(scheduled.get(0).fetched);
        assertNull(server.requests.get("/epg.xml"));
    }
}
