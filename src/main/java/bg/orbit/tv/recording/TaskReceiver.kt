package bg.orbit.tv.recording

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.ItemStatus
import app.core.MainThreadCall
import app.core.Converter
import app.core.RecordingRules
import app.core.RecordingScheduler2 as ReminderDispatcher
import app.core.ReminderKind
import app.core.TaskBroadcastRun
import app.core.TaskStore
import bg.orbit.tv.LibraryChange
import bg.orbit.tv.OrbitApplication
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TaskReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The runner receives the pending result; the broadcast stays open until it is finished.
        val pendingResult = goAsync()
        val dispatcher = (context.applicationContext as OrbitApplication).memoryComponent().changeDispatcher
        val bus = Converter { dispatcher.dispatch(it as LibraryChange) }
        try {
            executor.execute(TaskBroadcastRun(context, intent, bus, pendingResult))
        } catch (e: RejectedExecutionException) {
            // Queue full or executor shut down: the broadcast is dropped but still finished.
            pendingResult.finish()
        }
    }

    companion object {
        // A single worker thread, released after 30 s idle, with up to 256 queued broadcasts.
        private val executor = ThreadPoolExecutor(
            0, 1, 30, TimeUnit.SECONDS,
            ArrayBlockingQueue<Runnable>(256),
        )

        /** Fires the task named by the intent, or reschedules all tasks for any other action. */
        @JvmStatic
        fun handleTask(context: Context, intent: Intent, bus: Converter) {
            // Channels exist before any notification below is shown.
            ReminderDispatcher.createNotificationChannels(context)
            val action = intent.action
            if (action != "TASK") {
                // Boot/upgrade path: reschedule all
                ReminderDispatcher.rescheduleAll(context, bus)
                return
            }
            TaskStore(context, bus).use { store ->
                val id = intent.getStringExtra("id") ?: return
                val task = store.findTaskById(id) ?: return
                // Only fire PENDING tasks
                if (task.state != ItemStatus.PENDING) return
                // Schedule the next occurrences of the rule this task belongs to.
                task.ruleId?.let { ruleId ->
                    RecordingRules.scheduleRepeatingRecordings(
                        context, bus, maxOf(System.currentTimeMillis(), task.start), ruleId)
                }
                // If the task window already closed (e.g. device was off throughout),
                // mark it FAILED instead of firing it.
                if (task.end <= System.currentTimeMillis()) {
                    store.saveTask(task.copy(state = ItemStatus.FAILED,
                        error = "provider.record.missed_while_off"))
                    return
                }
                // A reminder counts as FIRED if the notification was shown or callOnMainThread
                // returned true.
                if (task.kind == ReminderKind.REMIND) {
                    val notifiable = MainThreadCall.callOnMainThread(task)
                    val shown = ReminderDispatcher.showTaskNotification(context, task,
                        notifiable, 4)
                    store.saveTask(if (shown || notifiable) task.copy(state = ItemStatus.FIRED)
                    else task.copy(state = ItemStatus.FAILED, error = "provider.reminder.notifications_disabled"))
                } else {
                    try {
                        // On success the task stays PENDING here; the service marks it RUNNING.
                        ReminderDispatcher.startRecordingService(context, task.id)
                    } catch (e: RuntimeException) {
                        // The recording service could not be started.
                        store.saveTask(task.copy(state = ItemStatus.FAILED,
                            error = "provider.record.exact_alarms"))
                    }
                }
            }
        }
    }
}
