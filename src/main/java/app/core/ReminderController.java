/*
 * Helper around the main activity with two jobs: editing a personal reminder through a recording
 * dialog, and loading guide data from the settings' guide repository. The reminder path turns the
 * task's start and end times into a rule in the system zone. The guide methods either wait on a
 * day request or read from the repository, both as the viewer audience.
 */
package app.core;

import android.content.Context;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class ReminderController {
   public final MainActivity activity;

   public ReminderController(MainActivity activity) {
      this.activity = activity;
   }

   public void showReminderDialog(TvTask task, Converter onResult) {
      Intrinsics.checkNotNullParameter(task, "task");
      RecordingsContext recordings = (RecordingsContext)this.activity.channelGuideLoader.getValue();
      recordings.getClass();
      // Only pending reminder tasks can be edited. Other kinds throw IllegalArgumentException and
      // other states throw IllegalStateException.
      if (task.getKind() != ReminderKind.REMIND) {
         throw new IllegalArgumentException("Failed requirement.");
      } else if (task.getState() != ItemStatus.PENDING) {
         throw new IllegalStateException("reminder_not_editable");
      } else {
         ZoneId zone = ZoneId.systemDefault();
         ZonedDateTime start = Instant.ofEpochMilli(task.getStart()).atZone(zone);
         // Duration in whole minutes, rounded up
         int minutes = (int)((task.getEnd() - task.getStart() + 59999L) / 60000L);
         int duration = minutes;
         // Example: a 90-second span gives (90000 + 59999) / 60000 = 2 minutes. Zero or negative
         // spans come out below 1 and are raised to 1.
         if (minutes < 1) {
            duration = 1;
         }

         String id = task.getId();
         Channel channel = task.getChannel();
         String title = task.getTitle();
         // The rule lists days 1 through 7.
         List days = CollectionsKt.toList(new IntRange(1, 7));
         // The start time is truncated to the minute, so 20:15:42 in the local zone becomes
         // "20:15".
         String time = start.toLocalTime().withSecond(0).withNano(0).toString();
         Intrinsics.checkNotNullExpressionValue(time, "toString(...)");
         String zoneId = zone.getId();
         Intrinsics.checkNotNullExpressionValue(zoneId, "getId(...)");
         String date = start.toLocalDate().toString();
         Intrinsics.checkNotNullExpressionValue(date, "toString(...)");
         RecordingRule rule = new RecordingRule(id, channel, title, days, time, zoneId, date, duration, true, null, "");
         Context context = recordings.context;
         DispatchFunction4 onSave = new DispatchFunction4(8, recordings, task, onResult);
         Integer heading = R.string.personal_reminder_heading;
         (new RecordingDialog(context, rule, onSave, null, heading, 16)).show();
      }
   }

   public GuideResult loadQuery(GuideQuery query, boolean refresh, LoadCancelCheck callback) {
      Intrinsics.checkNotNullParameter(query, "query");
      LinkedHashSet keys = MainActivity.preserveKeys;
      GuideRepository repository = this.activity.getSettings().guideRepository();
      RequestAudience audience = RequestAudience.VIEWER;
      repository.getClass();
      Intrinsics.checkNotNullParameter(audience, "audience");
      RequestAudience remote = RequestAudience.REMOTE;
      if (audience == remote) {
         GuideChannel source = repository.findSource(query, audience);
         if (source == null) {
            throw new IllegalStateException("Required value was null.");
         }

         repository.hasSourceError(source, audience);
      }

      // Blocks the caller until the request's task completes, passing callback through to the
      // wait. The boolean argument is the check for the remote audience, which is false for
      // VIEWER.
      return (GuideResult)Tasks.await(Request.execute(repository.busyTasks, new DayRequest(query, refresh, audience), repository.executorFor(RequestAudience.VIEWER), audience == remote, null, null, new GuideDayTask(repository, query, audience, refresh), 56), callback);
   }

   public GuideResult queryAsViewer(GuideQuery query) {
      Intrinsics.checkNotNullParameter(query, "query");
      LinkedHashSet keys = MainActivity.preserveKeys;
      // Reads through the repository directly, without the executor or the blocking wait that
      // loadQuery uses.
      return this.activity.getSettings().guideRepository().getCachedResult(query, RequestAudience.VIEWER);
   }
}
