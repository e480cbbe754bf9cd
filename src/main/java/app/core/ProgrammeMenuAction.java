/*
 * Runs one step of the programme menu, chosen by kind. Kind 0 builds the options for a channel's
 * programme from the current time and pushes a ProgrammePanel that shows them. Each option holds
 * another ProgrammeMenuAction with its own kind. Kinds 1 and 2 play live or catch-up. Kinds 3, 4
 * and 5 first pass through checkAccessAndRun, then go on to kinds 7, 8 and 6 to record, open the
 * recording dialog or set a reminder.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class ProgrammeMenuAction implements ResultTask {
   public final int kind;
   public final MainActivity activity;
   public final Channel channel;
   public final Programme programme;

   public ProgrammeMenuAction(MainActivity activity, Channel channel, Programme programme, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.channel = channel;
      this.programme = programme;
   }

   /**
    * Always builds the kind 0 menu action. In this form the programme argument comes before the
    * channel.
    */
   public ProgrammeMenuAction(MainActivity activity, Programme programme, Channel channel) {
      this.kind = 0;
      this.activity = activity;
      this.programme = programme;
      this.channel = channel;
   }

   @Override
   public final Object call() {
      int kind = this.kind;
      Programme programme = this.programme;
      Channel channel = this.channel;
      MainActivity activity = this.activity;
      Unit unit = Unit.INSTANCE;
      switch (kind) {
         case 0: {
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            // Read once, so every option is judged against the same instant.
            long currentTimeMillis = System.currentTimeMillis();
            ArrayList options = new ArrayList<>();
            LinkedHashMap icons = new LinkedHashMap<>();
            Object lookup;
            // A failing lookup becomes a Result failure and then a null config. That only hides
            // the live and catch-up options.
            try {
               lookup = FormatSupport2.lookup(activity.getOptionsStore(), channel.getSourceId());
            } catch (Throwable e) {
               lookup = ResultKt.createFailure(e);
            }
            Config config = (Config) (lookup instanceof kotlin.Result.Failure ? null : lookup);
            if (config != null) {
               long startMs = programme.getStartMs();
               // Live is offered only while the programme is on air: start <= now < end. For a
               // 10:00 to 11:00 programme at 10:30, this option, record and custom recording are
               // added, and the reminder is not.
               if (currentTimeMillis < programme.getEndMs() && startMs <= currentTimeMillis) {
                  String string = activity.getString(R.string.main_watch_live_481e7c);
                  Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                  ProgrammeMenuAction action = new ProgrammeMenuAction(activity, channel, programme, 1);
                  options.add(new Pair(string, action));
               }
            }
            // Catch-up needs a config and a positive answer from ProviderUtils, which uses the
            // source's catch-up window and the current time.
            if (config != null && ProviderUtils.isCatchUpAvailable(channel, programme, config.getCatchUpWindow(), currentTimeMillis)) {
               String string = activity.getString(R.string.main_watch_catch_up_6d523a);
               Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
               ProgrammeMenuAction action = new ProgrammeMenuAction(activity, channel, programme, 2);
               options.add(new Pair(string, action));
            }
            // The recording options appear for any programme that has not ended, including one
            // that is on air.
            if (programme.getEndMs() > currentTimeMillis) {
               String string = activity.getString(R.string.main_record_programme_66a8e7);
               Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
               ProgrammeMenuAction action = new ProgrammeMenuAction(activity, channel, programme, 3);
               options.add(new Pair(string, action));
            }
            if (programme.getEndMs() > currentTimeMillis) {
               String string = activity.getString(R.string.programme_custom_recording);
               Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
               ProgrammeMenuAction action = new ProgrammeMenuAction(activity, channel, programme, 4);
               options.add(new Pair(string, action));
            }
            if (programme.getStartMs() > currentTimeMillis) {
               // The icon key is the index the reminder option is about to take. With live, record
               // and custom recording already listed, size is 3, so entry 3 gets the reminder
               // icon.
               icons.put(options.size(), R.id.programme_remind);
               String string = activity.getString(R.string.main_reminder_9cf9c5);
               Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
               ProgrammeMenuAction action = new ProgrammeMenuAction(activity, channel, programme, 5);
               options.add(new Pair(string, action));
            }
            // The personal add or remove entry is always appended last. Its label depends on
            // whether the bookmark store already holds the key built from the source id, the
            // channel id and the programme.
            RecordingScheduler scheduler = (RecordingScheduler) activity.adState2.getValue();
            scheduler.getClass();
            Intrinsics.checkNotNullParameter(channel, "channel");
            BookmarkStore personal = scheduler.repository.getDatabase().bookmarkStore;
            ProgrammeKeyFactory keyFactory = ProgrammeKey.Companion;
            SourceChannelKey channelRef = new SourceChannelKey(channel.getSourceId(), channel.getId());
            keyFactory.getClass();
            boolean inPersonal = personal.exists(keyFactory.of(channelRef, programme));
            String string = activity.getString(inPersonal ? R.string.personal_remove : R.string.personal_add);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ScreenTask personalAction = new ScreenTask(activity, channel, programme, inPersonal, 0);
            options.add(new Pair(string, personalAction));
            ChannelGuideView screen = activity.screen;
            // screen is a late-initialized property. Reading it before it is set throws, and the
            // panel is not pushed.
            if (screen == null) {
               Intrinsics.throwUninitializedPropertyAccessException("screen");
               throw null;
            }
            screen.getLayers().push(new ProgrammePanel(activity, channel, programme, options, icons, new MainActionTask(24, activity)));
            return unit;
         }
         case 1: {
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            activity.playChannel(channel, programme);
            return unit;
         }
         case 2: {
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            Object lookup;
            try {
               lookup = FormatSupport2.lookup(activity.getOptionsStore(), channel.getSourceId());
            } catch (Throwable e) {
               lookup = ResultKt.createFailure(e);
            }
            Config config = (Config) (!(lookup instanceof kotlin.Result.Failure) ? lookup : null);
            // Catch-up is checked again when the option is chosen, through hasCatchUp without the
            // current time. If the config is missing or the check fails, nothing happens.
            if (config != null && ProviderUtils.hasCatchUp(channel, programme, config.getCatchUpWindow())) {
               activity.checkAndRun(channel, programme, new MainActivityTask6(9, activity));
            }
            return unit;
         }
         case 3: {
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            // Record: access is checked first, then kind 7 schedules a RECORD reminder.
            activity.checkAccessAndRun(channel, new ProgrammeMenuAction(activity, channel, programme, 7));
            return unit;
         }
         case 4: {
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            // Custom recording: after the access check, kind 8 falls through to the default branch
            // and opens the reminder dialog.
            activity.checkAccessAndRun(channel, new ProgrammeMenuAction(activity, channel, programme, 8));
            return unit;
         }
         case 5: {
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            // Reminder: after the access check, kind 6 schedules a REMIND reminder.
            activity.checkAccessAndRun(channel, new ProgrammeMenuAction(activity, channel, programme, 6));
            return unit;
         }
         case 6: {
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            activity.scheduleReminder(channel, programme, ReminderKind.REMIND);
            return unit;
         }
         case 7: {
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            activity.scheduleReminder(channel, programme, ReminderKind.RECORD);
            return unit;
         }
         default: {
            LinkedHashSet preserveKeys = MainActivity.preserveKeys;
            // Kind 8 and any other unlisted value open the dialog from the zoomLoader's
            // ReminderScheduler.
            ReminderScheduler.showReminderDialog((ReminderScheduler) activity.zoomLoader.getValue(), channel, null, programme, 2);
            return unit;
         }
      }
   }
}
