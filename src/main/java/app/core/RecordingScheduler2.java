/*
 * Schedules recording and reminder tasks and shows their notifications. rescheduleAll reads stored
 * tasks and marks those whose end has passed as failed. The rest are saved as PENDING and passed
 * to scheduleTask, whose alarm fires the taskPendingIntent broadcast to TaskReceiver.
 * showTaskNotification creates both channels, checks that the channel is enabled and posting is
 * permitted, and then posts buildTaskNotification's result. A task's id hash code is the request
 * code of its PendingIntents and its notification id, so repeated calls for one task replace
 * earlier ones.
 */
package app.core;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import bg.orbit.tv.R;
import bg.orbit.tv.recording.RecordingService;
import bg.orbit.tv.recording.TaskReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.builders.ListBuilder;

public final class RecordingScheduler2 {

	/**
	 * The orbit-task data Uri carries the task id, so tasks whose id hash codes collide still get
	 * distinct PendingIntents, because the data Uri takes part in intent matching while extras do
	 * not.
	 */
	public static PendingIntent taskPendingIntent(Context context, TvTask task) {
		Intent intent = new Intent(context, TaskReceiver.class).setAction("TASK").setData(Uri.parse("orbit-task:"+task.getId())).putExtra("id", task.getId());
		// FLAG_UPDATE_CURRENT: rescheduling the same task replaces the extras of its existing
		// PendingIntent.
		return PendingIntent.getBroadcast(context, task.getId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Below API 31 there is no exact-alarm access check, so true is returned without asking
	 * AlarmManager.
	 */
	public static boolean canScheduleExactAlarms2(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			return true;
		}
		AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
		return alarmManager.canScheduleExactAlarms();
	}

	/**
	 * Reminder tasks go to the programme_reminders channel and every other kind to recordings.
	 * While recording, the notification is ongoing, alerts once, is not auto-cancelled and carries
	 * a stop action; otherwise it cancels on tap. Tapping opens MainActivity with the channel id.
	 */
	public static Notification buildTaskNotification(Context context, TvTask task, boolean recording, boolean silent) {
		Intrinsics.checkNotNullParameter(task, "task");
		Intent openIntent = new Intent().setClassName(context, "bg.orbit.tv.MainActivity").putExtra("channel_id", task.getChannel().getId());
		PendingIntent contentIntent = PendingIntent.getActivity(context, task.getId().hashCode(), openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		ReminderKind kind = task.getKind();
		ReminderKind remind = ReminderKind.REMIND;
		String channelId = kind == remind ? "programme_reminders" : "recordings";
		NotificationBuilder builder = new NotificationBuilder(context, channelId);
		Notification notification = builder.notification;
		notification.icon = android.R.drawable.ic_media_play;
		builder.contentTitle = NotificationBuilder.formatText(task.getTitle());
		// Size is shown in whole mebibytes by integer division, e.g. 3,500,000 bytes / 1,048,576
		// gives 3.
		builder.contentText = NotificationBuilder.formatText(recording ? context.getString(R.string.recording_notification_recording, Long.valueOf(task.getBytes()/1048576)) : task.getChannel().getName());
		builder.contentIntent = contentIntent;
		builder.setFlag(Notification.FLAG_ONGOING_EVENT, recording);
		builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, recording);
		builder.setFlag(Notification.FLAG_AUTO_CANCEL, !recording);
		if (task.getKind() == remind) {
			builder.category = "reminder";
			builder.priority = 1;
			// Reminders get sound, vibration and lights.
			notification.defaults = Notification.DEFAULT_ALL;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		}
		if (silent) {
			builder.silent = true;
		}
		if (recording) {
			// This uses the same request code as the content intent, but a service PendingIntent
			// does not match an activity one. It sends STOP with the task id to RecordingService.
			PendingIntent stopIntent = PendingIntent.getService(context, task.getId().hashCode(), new Intent(context, RecordingService.class).setAction("STOP").putExtra("id", task.getId()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			String stopLabel = context.getString(R.string.recording_notification_stop);
			NotificationActionCompat stopAction = new NotificationActionCompat(android.R.drawable.ic_media_pause, stopLabel, stopIntent);
			builder.actions.add(stopAction);
		}
		Notification built = builder.build();
		Intrinsics.checkNotNullExpressionValue(built, "build(...)");
		return built;
	}

	/**
	 * Channels need API 26. Importance 3 is IMPORTANCE_DEFAULT for recordings and 4 is
	 * IMPORTANCE_HIGH for reminders. This runs on every showTaskNotification call, which relies on
	 * re-creating an existing channel id being allowed.
	 */
	public static void createNotificationChannels(Context context) {
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 26) {
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			String channelName = context.getString(R.string.recording_channel_name);
			NotificationChannel channel = new NotificationChannel("recordings", channelName, 3);
			notificationManager.createNotificationChannel(channel);
		}
		if (sdk >= 26) {
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			String channelName = context.getString(R.string.reminder_channel_name);
			NotificationChannel channel = new NotificationChannel("programme_reminders", channelName, 4);
			notificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Returns false when the channel is disabled, when POST_NOTIFICATIONS is denied on API 33+, or
	 * when notify throws SecurityException. Example: flags 12 gives recording false and silent
	 * false, while flags 0 keeps recording true and the caller's silent value.
	 */
	public static boolean showTaskNotification(Context context, TvTask task, boolean silent, int flags) {
		// Flag bit 4 turns off the recording state, bit 8 turns off silent mode.
		boolean recording = (flags & 4) == 0;
		boolean silentNotification = (flags & 8) == 0 ? silent : false;
		Intrinsics.checkNotNullParameter(task, "task");
		RecordingScheduler2.createNotificationChannels(context);
		String channelId = task.getKind() == ReminderKind.REMIND ? "programme_reminders" : "recordings";
		// POST_NOTIFICATIONS is a runtime permission only from API 33.
		if (!NotificationSettings.isChannelEnabled(context, channelId) || Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT && IconRegistry.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
			return false;
		} else {
			try {
				new NotificationManagerCompat(context).notify(task.getId().hashCode(), RecordingScheduler2.buildTaskNotification(context, task, recording, silentNotification));
				return true;
			} catch (SecurityException ignored) {
				return false;
			}
		}
	}

	public static void rescheduleAll(Context context, Converter converter) {
		TaskStore store = new TaskStore(context, converter);
		try {
			List tasks = store.loadTasks();
			ArrayList pending = new ArrayList();

			// Keep pending tasks and running tasks that are no longer being recorded.
			ListIterator iterator = tasks.listIterator(0);
			while (iterator.hasNext()) {
				Object item = iterator.next();
				TvTask task = (TvTask) item;
				if (task.getState() == ItemStatus.PENDING || task.getState() == ItemStatus.RUNNING && !RecordingService.recordingIds.contains(task.getId())) {
					pending.add(item);
				}
			}

			Iterator pendingIterator = pending.iterator();
			while (pendingIterator.hasNext()) {
				TvTask task = (TvTask) pendingIterator.next();

				// A task whose end has already passed is saved as FAILED with the missed_while_off
				// message key and gets no alarm. Any other task is saved as PENDING and given a
				// new alarm.
				if (task.getEnd() < System.currentTimeMillis()) {
					TvTask missed = TvTask.copy(task, null, null, 0L, 0L, ItemStatus.FAILED, 0L, null, "provider.record.missed_while_off", null, null, null, 0x7DBF);
					store.saveTask(missed);
				} else {
					TvTask rescheduled = TvTask.copy(task, null, null, 0L, 0L, ItemStatus.PENDING, 0L, null, null, null, null, null, 0x7FBF);
					store.saveTask(rescheduled);
					RecordingScheduler2.scheduleTask(context, rescheduled);
				}
			}

		} catch (Throwable error) {
			// On any error the store is closed with the error attached and the error is rethrown,
			// so repeating recordings are not scheduled.
			try {
				throw error;
			} finally {
				AutoCloseableKt.closeFinally(store, error);
			}
		}

		AutoCloseableKt.closeFinally(store, null);
		// Repeating rules are scheduled only after the store is closed, counting from the current
		// time.
		RecordingRules.scheduleRepeatingRecordings(context, converter, System.currentTimeMillis(), null);
	}

	/**
	 * The trigger time is kept at least one second ahead, e.g. a start 5 minutes in the past fires
	 * at now + 1000 ms. Type 0 is RTC_WAKEUP, wall-clock time that wakes the device. Without
	 * exact-alarm access, an inexact alarm that may fire late is used.
	 */
	public static void scheduleTask(Context context, TvTask task) {
		Intrinsics.checkNotNullParameter(context, "context");
		AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
		long start = task.getStart();
		long earliest = System.currentTimeMillis()+1000;
		long triggerAt = start >= earliest ? start : earliest;
		if (RecordingScheduler2.canScheduleExactAlarms2(context)==false) {
			alarmManager.setAndAllowWhileIdle(0, triggerAt, RecordingScheduler2.taskPendingIntent(context, task));
		} else {
			alarmManager.setExactAndAllowWhileIdle(0, triggerAt, RecordingScheduler2.taskPendingIntent(context, task));
		}
	}

	/**
	 * Below API 26 startService is called directly; from 26 on, the intent is passed to
	 * ServiceStarter.
	 */
	public static void startRecordingService(Context context, String id) {
		Intrinsics.checkNotNullParameter(id, "id");
		Intent intent = new Intent(context, RecordingService.class).putExtra("id", id);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			context.startService(intent);
		} else {
			ServiceStarter.start(context, intent);
		}
	}
}
