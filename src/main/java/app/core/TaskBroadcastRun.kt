package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bg.orbit.tv.LibraryChange
import bg.orbit.tv.recording.TaskReceiver

/**
 * TaskReceiver's work off the main thread: handles one task broadcast, then finishes it.
 */
class TaskBroadcastRun(
    private val context: Context,
    private val intent: Intent,
    private val command: Converter,
    private val result: BroadcastReceiver.PendingResult,
) : Runnable {

    override fun run() {
        try {
            TaskReceiver.handleTask(context.applicationContext, intent, command)
        } catch (exception: Exception) {
            // Any exception from handleTask becomes a FAILED update on the command instead
            // of propagating.
            command.convert(
                LibraryChange(
                    emptySet<Any>(),
                    null,
                    null,
                    null,
                    listOf(TaskError),
                    14,
                ),
            )
        } finally {
            // finish() runs whether handleTask returns or throws, so the broadcast's
            // pending result is always completed.
            result.finish()
        }
    }
}

/** A change detail: the tasks may have changed, though handling a task broadcast failed. */
object TaskError : EventMarker
