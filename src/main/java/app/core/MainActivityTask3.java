/*
 * Runs one action for a channel, chosen by the kind number given at construction, and returns
 * Unit.INSTANCE for every kind. Many kinds build another MainActivityTask3 with a different kind
 * and hand it to a gate on the activity (runIfAllowed, checkAccessAndRun, a feature check with
 * enqueue, or fetchChannel), so one user choice walks a chain. For example, 3 leads to 7 (the
 * duration sheet), whose last rows lead to 9 then 12, or to 10 then 15. Kind 18 leads to 26, and
 * 21 leads to 28, either directly or through a queued 25. Only the activity and the channel are
 * shared between the links of a chain.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import android.provider.Settings;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class MainActivityTask3 implements ResultTask {
   /**
    * Picks the branch taken in call; the numbers mean something only within this switch and within
    * the tasks this class builds for itself.
    */
   public final int taskId;
   public final MainActivity activity;
   public final Channel channel;

   public MainActivityTask3(MainActivity activity, Channel channel, int taskId) {
      this.taskId = taskId;
      this.activity = activity;
      this.channel = channel;
   }

   @Override
   public final Object call() {
      int taskId = this.taskId;
      MainActivity activity = this.activity;
      Unit result = Unit.INSTANCE;
      Channel entry = this.channel;
      switch(taskId) {
      // Kinds 6 and 11, which no code creates, are kept in MainActivityTask3Unreached.
      case 0: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.openChannel(entry);
         break;
      }
      case 1: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.postStatus(entry);
         break;
      }
      case 2: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.playChannel(entry, null);
         break;
      }
      case 3: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         PremiumFeature feature = PremiumFeature.RECORDING;
         // Kind 3 does not show anything itself: it gives kind 7 to runIfAllowed under the
         // RECORDING feature.
         activity.runIfAllowed(feature, new MainActivityTask3(activity, entry, 7));
         break;
      }
      case 4: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         PremiumFeature feature = PremiumFeature.CHANNEL_GROUPS;
         // With CHANNEL_GROUPS enabled, kind 14 (showChannelMenu2) is queued on the guide state;
         // otherwise only the premium gate is shown and nothing is queued.
         if (activity.getPlaybackConfig().isFeatureEnabled(feature)) {
            activity.getGuideState().enqueue(new MainActivityTask3(activity, entry, 14));
         } else {
            activity.showPremiumGate(feature);
         }
         break;
      }
      case 5: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         PremiumFeature feature3 = PremiumFeature.CHANNEL_GROUPS;
         if (activity.getPlaybackConfig().isFeatureEnabled(feature3)) {
            // Same gate as kind 4, but the queued follow-up is kind 13, which shows the
            // channel-groups view for this channel.
            activity.getGuideState().enqueue(new MainActivityTask3(activity, entry, 13));
         } else {
            activity.showPremiumGate(feature3);
         }
         break;
      }
      case 7: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         String sheetTitle = activity.getString(R.string.main_recording_duration_827b44);
         Intrinsics.checkNotNullExpressionValue(sheetTitle, "getString(...)");
         // These are fixed minute choices. Each becomes a row labeled with the formatted count and
         // holding a ChannelTask for that count; for example, 60 becomes a row that runs
         // ChannelTask(activity, entry, 60).
         Iterable durations = ArraysKt.asList(new Integer[]{15, 30, 60, 120, 180, 240});
         // collectionSizeOrDefault returns the list's size, 6, as the starting capacity; the 10 is
         // used only for an Iterable that is not a Collection.
         ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(durations, 10));

         for (Number duration : (Iterable<Number>) durations) {
            final int minutes = duration.intValue();
            String label = activity.getString(R.string.main_minutes_628d28, Integer.valueOf(minutes));
            ChannelTask durationTask = new ChannelTask(activity, entry, minutes);
            options.add(new Pair(label, durationTask));
         }

         String title = activity.getString(R.string.main_by_date_and_time_cb9d43);
         Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
         MainActivityTask3 byDateTask = new MainActivityTask3(activity, entry, 9);
         Pair byDate = new Pair(title, byDateTask);
         title = activity.getString(R.string.main_recurring_recording_a6fb8b);
         Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
         MainActivityTask3 recurringTask = new MainActivityTask3(activity, entry, 10);
         // The sheet lists the six duration rows first, then "by date and time" (kind 9) and
         // "recurring" (kind 10), for eight rows in all.
         DeviceUtils.showSheet(activity, sheetTitle, CollectionsKt.plus(options, ArraysKt.asList(new Pair[]{byDate, new Pair(title, recurringTask)})), null, 0, null, null, null, null, null, null, null, null, 8188);
         break;
      }
      case 8: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         AppComponent settings = activity.getSettings();
         ChannelAccess access = settings.getChannelAccess();
         String channelId = entry.getId();
         // Fails fast on a null id before any worker call is made.
         Intrinsics.checkNotNullParameter(channelId, "channelId");
         ((Set)access.worker.runWithTimeout(10000L, new ActionSupplier(access, channelId, 0))).contains(channelId);
         // The change keyed by SettingsKeys.FAVORITES_KEYS is dispatched only after runWithTimeout
         // has returned.
         access.changes.dispatch(new LibraryChange(SettingsKeys.FAVORITES_KEYS, null, null, null, null, 30));
         break;
      }
      case 9: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         // The reminder dialog (kind 12) runs only through checkAccessAndRun for this channel.
         activity.checkAccessAndRun(entry, new MainActivityTask3(activity, entry, 12));
         break;
      }
      case 10: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         // Same access check as kind 9, but it leads to the channel dialog of kind 15.
         activity.checkAccessAndRun(entry, new MainActivityTask3(activity, entry, 15));
         break;
      }
      case 12: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         // The scheduler comes from the activity's lazy holder, the same one that kind 15 uses.
         ReminderScheduler scheduler = (ReminderScheduler)activity.zoomLoader.getValue();
         ReminderScheduler.showReminderDialog$default(scheduler, entry, null, null, 6);
         break;
      }
      case 13: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         ((ChannelGroups)activity.audioLazy2.getValue()).showChannelGroups(entry);
         break;
      }
      case 14: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.showChannelMenu2(entry);
         break;
      }
      case 15: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         ReminderScheduler scheduler = (ReminderScheduler)activity.zoomLoader.getValue();
         scheduler.showChannelDialog(entry, null);
         break;
      }
      case 16: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.openChannel(entry);
         break;
      }
      case 17: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         String dialogTitle = activity.getString(R.string.main_channel_name_c1c510);
         Intrinsics.checkNotNullExpressionValue(dialogTitle, "getString(...)");
         String fieldLabel = activity.getString(R.string.main_name_02d9ca);
         Intrinsics.checkNotNullExpressionValue(fieldLabel, "getString(...)");
         String name = entry.getName();
         // The single form field is prefilled with the channel's current name, and the submitted
         // form goes to ChannelActionHandler kind 4.
         ResultUtils.showFormDialog(activity, dialogTitle, CollectionsKt.listOf(new FormField(124, fieldLabel, name, null, false)), null, false, new ChannelActionHandler(activity, entry, 4), 28);
         break;
      }
      case 18:
         // The fetch runs first, and kind 26 (updateGroup with Boolean.TRUE) follows it.
         MainActivity.fetchChannel(activity, new MainActivityTask3(activity, entry, 26), new LogRedactor(20));
         break;
      case 19: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         MainActivity.fetchChannel(activity, new ChannelTask(activity, -1, entry), new LogRedactor(21));
         break;
      }
      case 20: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         MainActivity.fetchChannel(activity, new ChannelTask(activity, 1, entry), new LogRedactor(21));
         break;
      }
      case 21: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         // When recordings are unlocked, the fetch goes straight on to kind 28. Otherwise
         // DispatchTask 11 is queued around kind 25, which performs the same fetch and follow-up
         // later.
         if (activity.getRecordingsState().isUnlocked()) {
            MainActivity.fetchChannel(activity, new MainActivityTask3(activity, entry, 28), new LogRedactor(25));
         } else {
            ParentalHost guideState = activity.getGuideState();
            MainActivityTask3 retryTask = new MainActivityTask3(activity, entry, 25);
            guideState.enqueue(new DispatchTask(11, guideState, retryTask));
         }
         break;
      }
      case 22: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         String dialogTitle = activity.getString(R.string.main_group_name_93167e);
         Intrinsics.checkNotNullExpressionValue(dialogTitle, "getString(...)");
         String fieldLabel = activity.getString(R.string.main_name_02d9ca);
         Intrinsics.checkNotNullExpressionValue(fieldLabel, "getString(...)");
         String group = entry.getGroup();
         // Mirrors kind 17 but prefills the channel's group and sends the result to
         // ChannelActionHandler kind 2.
         ResultUtils.showFormDialog(activity, dialogTitle, CollectionsKt.listOf(new FormField(124, fieldLabel, group, null, false)), null, false, new ChannelActionHandler(activity, entry, 2), 28);
         break;
      }
      case 23: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         // Kinds 23 and 24 differ only in the first argument, -1 or 1, and both act within the
         // channel's source and group.
         activity.moveChannelInGroup(-1, entry.getSourceId(), entry.getGroup());
         break;
      }
      case 24: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.moveChannelInGroup(1, entry.getSourceId(), entry.getGroup());
         break;
      }
      case 25:
         MainActivity.fetchChannel(activity, new MainActivityTask3(activity, entry, 28), new LogRedactor(25));
         break;
      case 26: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         // Sets the fourth argument to Boolean.TRUE and leaves the other optional values null,
         // with RequestAudience.VIEWER as the audience.
         activity.getSettings().getChannelAccess().updateGroup(entry.getSourceId(), entry.getGroup(), null, Boolean.TRUE, null, RequestAudience.VIEWER, "");
         break;
      }
      case 27: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         activity.doTune(entry.getId(), new LogRedactor(24));
         break;
      }
      case 28: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         ParentalGate gate = activity.getRecordingsState();
         Intrinsics.checkNotNullParameter(entry, "channel");
         String sourceId = entry.getSourceId();
         String group = entry.getGroup();
         // The last argument is the opposite of isChannelEnabled(entry); for example, it is true
         // when the channel is not enabled now.
         gate.setSourceName(sourceId, group, group, !gate.isChannelEnabled(entry));
         break;
      }
      // Any kind without its own case behaves like kind 3 and asks for the duration sheet under
      // the RECORDING gate.
      default: {
         LinkedHashSet keys = MainActivity.KEY_SET;
         PremiumFeature feature = PremiumFeature.RECORDING;
         activity.runIfAllowed(feature, new MainActivityTask3(activity, entry, 7));
      }
      }

      return result;
   }
}
