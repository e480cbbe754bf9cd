/*
 * Runs one of several jobs chosen by kind, passing results from worker threads back to the UI
 * thread. Kinds 4, 5 and 16 run a ResultTask, capture its value or exception with runCatching, and
 * hand it to runOnUiThread as a new TaskRunner5 of kind 3, 6 or 17. That second runner calls
 * onResult or onError only while its owner is still usable. Kind 1 uploads crash reports, kind 2
 * redacts, gzips and uploads log files, and kinds 8 and 9 show and settle recording-conflict
 * sheets kept in a map keyed by task id. Kind 15 rebinds the visible day rows and restores
 * scrolling.
 */
package app.core

import bg.orbit.tv.LibraryChange
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import bg.orbit.tv.recording.TaskReceiver
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.io.IOException
import java.time.LocalDate
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.Result
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// One Runnable for several tasks: [kind] picks the work, the four values are what it works on.
class TaskRunner5(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Runnable {

    /**
     * The when has no else branch, so any kind not listed here returns without doing anything.
     */
    override fun run() {
        when (kind) {
            // The kinds no code creates are kept in TaskRunner5Unreached.
            0, 7, 14 -> throw IllegalStateException("TaskRunner5 kind $kind")
            1 -> {
                val report = first as CrashReportStore
                val in_ = second as Function0<*>
                val context = third as Context
                val sp = fourth as SharedPreferences
                // Any throwable from building the helpers or from uploadCrashReports is logged as
                // a warning and does not propagate out of run.
                runCatching {
                    val source = ContextualTask(context, 5)
                    val sink = PreferencesSource(sp, 1)
                    val index = MappingFunction(1)

                    ChannelTaskHolder(report, in_, source, sink, index).uploadCrashReports()
                }.exceptionOrNull()?.let { FileLogger.warn("Crash", "upload pass failed", it) }
            }
            2 -> {
                // Uploads the app's log files; lines are dropped until the payload fits in 2 MiB
                val keyProvider = first as LogReport
                val api = second as ApiClient
                val scope = this.third as String
                val context = this.fourth as Context
                // If the device key can't be read, the failure is posted to the UI thread and
                // nothing is uploaded.
                val rekeyed = try {
                    // A result that is not a String fails the cast with an exception, which lands
                    // in the same catch as a failing call.
                    keyProvider.call() as String
                } catch (e: Exception) {
                    FileLogger.warn("Help", "device key unavailable", e)
                    UiHandler.handler.post(DispatchTask10(8, context, LogUploadFailed))
                    // Returns from run itself, so no logs are read and no request is made.
                    return
                }
                // A null directory gives an empty log string, which is still redacted, compressed
                // and uploaded.
                val dir = synchronized(FileLogger.lock) { FileLogger.logDirectory }
                val logs = if (dir == null) {
                    ""
                } else {
                    synchronized(FileLogger.lock) {
                        // Existing files are read while holding FileLogger.lock and joined with no
                        // separator in the order app.2.log, app.1.log, app.log; missing files are
                        // skipped.
                        listOf(
                            File(dir, "app.2.log"),
                            File(dir, "app.1.log"),
                            File(dir, "app.log"),
                        ).filter(File::exists).joinToString("") { DispatchFunction3(7).convert(it) as CharSequence }
                    }
                }
                // Redaction runs on the whole text before it is split, so the trimming below works
                // on lines that are already redacted.
                var buf = LogRedactor2.redact(logs).split("\n")
                var body = FileLogger.gzip(buf.joinToString("\n"))
                // Each pass drops a tenth of the remaining lines from the start, and at least one.
                // For example, 5000 lines become 4500, then 4050; with 9 lines, 9/10 is 0, so one
                // line goes. The loop stops at one line even if that line alone is still over 2
                // MiB.
                while (body.size > 2 * 1024 * 1024 && buf.size > 1) {
                    buf = buf.drop(maxOf(1, buf.size / 10))
                    body = FileLogger.gzip(buf.joinToString("\n"))
                }
                // The start call sends the key, the compressed size and the scope. A success whose
                // JSON lacks a string ref or put_url throws a RuntimeException, which is turned
                // into response.invalid with status 502. Any other non-error result becomes
                // DefaultSettings.INSTANCE.
                val ref = when (val response = api.call("log.start", null, LogUploadRequest(rekeyed, body.size, scope))) {
                    is OkResult -> try {
                        val json = (response.value as JsonElement).getAsJsonObject()
                        OkResult(Pair(json.get("ref").getAsString(), json.get("put_url").getAsString()))
                    } catch (e: RuntimeException) {
                        ApiError("response.invalid", 502, null)
                    }
                    is ApiError -> ApiError(response.code, response.status, response.detail)
                    else -> DefaultSettings.INSTANCE
                }
                // Only a parsed (ref, put_url) pair leads to the PUT; every other outcome is
                // reported as rejected.
                val sent = if (ref is OkResult) {
                    val pair = ref.value as Pair<*, *>
                    val uploadId = pair.first as String
                    val putUrl = pair.second as String
                    val builder = Request.Builder()
                    builder.url(putUrl)
                    val length = body.size
                    // Offset 0 and a length of body.size always pass this range check.
                    okhttp3.internal.checkOffsetAndCount(body.size.toLong(), 0L, length.toLong())
                    builder.method("PUT", body.toRequestBody(ApiClient.uploadMediaType, 0, length))
                    val request = builder.build()
                    val put = try {
                        // Uses the override client when one is set, otherwise the default client.
                        val client = api.clientOverride.get() ?: api.client
                        // use closes the response. A 2xx status counts as success and any other
                        // status becomes an ApiError.
                        client.newCall(request).execute().use { response ->
                            val code = response.code
                            if (code in 200..299) OkResult(Unit) else ApiError("generic", code, null)
                        }
                    } catch (e: IOException) {
                        // Network failures become DefaultSettings.INSTANCE, which, like a non-2xx
                        // ApiError, ends as LogUploadFailed.
                        DefaultSettings.INSTANCE
                    }
                    if (put is OkResult) LogUploaded(uploadId) else LogUploadFailed
                } else {
                    // Carries the ApiError or DefaultSettings.INSTANCE from the start call.
                    LogUploadRejected(ref)
                }
                // Every path that got past the key read posts exactly one outcome to the UI
                // thread.
                UiHandler.handler.post(DispatchTask10(8, context, sent))
            }
            3 -> {
                val task = first as PriorityLoader
                val value = second as Result<*>
                val onResult = third as Converter
                val onError = fourth as Converter
                // Runs on the UI thread after kind 4. The result is dropped if the loader is
                // closed or its activity is destroyed, and otherwise exactly one callback runs.
                if (!task.closed && !task.actionContext.isDestroyed()) {
                    val error = value.exceptionOrNull()
                    if (error == null) onResult.convert(value.getOrNull()) else onError.convert(error)
                }
            }
            4 -> {
                val call = first as ResultTask
                val task = second as PriorityLoader
                val onResult = third as Converter
                val onError = fourth as Converter
                // Exceptions from the call are captured rather than thrown, so the UI step always
                // gets a Result.
                val result = runCatching { call.call() }
                task.actionContext.runOnUiThread(
                    TaskRunner5(task, result, onResult, onError, 3)
                )
            }
            5 -> {
                val work = first as ResultTask
                val activity = second as MainActivity
                val onResult = third as Converter
                val onError = fourth as Converter
                // Failures are logged here, on the worker thread, before being handed to kind 6.
                val result = runCatching { work.call() }
                result.exceptionOrNull()?.let {
                    FileLogger.warn("Background", it.javaClass.simpleName, it)
                }
                activity.runOnUiThread(
                    TaskRunner5(activity, result, onResult, onError, 6)
                )
            }
            6 -> {
                val activity = first as MainActivity
                val value = second as Result<*>
                val onResult = third as Converter
                val onError = fourth as Converter
                // While the activity is destroyed or fullscreen, neither callback runs.
                if (activity.isDestroyed || activity.isFullscreen) return
                // A Result is either success or failure, so only one of these two callbacks fires.
                if (value.isSuccess) onResult.convert(value.getOrNull())
                value.exceptionOrNull()?.let { onError.convert(it) }
            }
            8 -> {
                val activity = first as MainActivity
                // The sheets map holds at most one open conflict sheet per task id.
                val asked = (second as DataHolder).sheets as LinkedHashMap<String, PanelState>
                val conflict = third as SyncConflict
                val newRecordId = fourth as Converter
                if (activity.isDestroyed) return
                // An earlier sheet for the same task is hidden and removed first, so a repeated
                // conflict replaces its sheet rather than stacking a second one.
                asked.remove(conflict.taskId)?.hide()
                val title = activity.getString(R.string.recording_conflict_title, conflict.title)
                // The two choices, labelled record and skip, wrap newRecordId with modes 0 and 1,
                // and the returned panel is stored under the task id.
                asked[conflict.taskId] = DeviceUtils.showSheet(
                    activity,
                    title,
                    listOf(
                        activity.getString(R.string.recording_conflict_record) to RecordModeTask(newRecordId, 0),
                        activity.getString(R.string.recording_conflict_skip) to RecordModeTask(newRecordId, 1),
                    ),
                    activity.getString(R.string.recording_conflict_message),
                    0,
                    null,
                    "sheet:recording_conflict:" + conflict.taskId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    6104,
                )
            }
            9 -> {
                val holder = first as DataHolder
                val conflict = second as SyncConflict
                val activity = third as MainActivity
                val chosen = fourth as RecordSkipMode
                (holder.sheets as LinkedHashMap<String, PanelState>).remove(conflict.taskId)?.hide()
                // Only a RECORD choice goes on to switch screens and show the recording message.
                if (activity.isDestroyed || chosen != RecordSkipMode.RECORD) return
                MainActivity.showScreen(activity, DefaultProvider.instance, null, 6)
                activity.screen.showMessage(activity.getString(R.string.recording_conflict_recording_now, conflict.title))
            }
            15 -> {
                val this_ = first as ProgrammeDaysView
                val oldRangeStart = second as LocalDate?
                val oldRangeEnd = third as LocalDate
                val programmeDays = fourth as ArrayList<LocalDate>
                // Rebinds every attached row in place. Rows whose adapter position is negative are
                // skipped.
                for (i in 0 until this_.childCount) {
                    val holder = this_.getChildViewHolder(this_.getChildAt(i)) as DayHolder
                    if (holder.adapterPosition() >= 0) this_.daysAdapter.onBindViewHolder(holder, holder.adapterPosition())
                }
                // Scrolls only when the old range start differs from its end (a null start counts
                // as different) and the list lacks focus. It scrolls to the end date's index, or
                // to 0 if that date is absent, offset by rowHeight.
                if (oldRangeStart != oldRangeEnd && !this_.hasFocus()) {
                    (this_.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        programmeDays.indexOf(oldRangeEnd).takeIf { it >= 0 } ?: 0,
                        this_.rowHeight,
                    )
                }
                // Runs on every pass, whether or not the scroll above happened.
                this_.scrollToSelectedDay()
            }

            16 -> {
                val call = first as ResultTask
                val store = second as StorageController
                val onResult = third as Converter
                val onError = fourth as Converter
                // Same pattern as kind 4, with the StorageController's context supplying the UI
                // thread and kind 17 receiving the Result.
                val result = runCatching { call.call() }
                store.context.runOnUiThread(
                    TaskRunner5(store, result, onResult, onError, 17)
                )
            }

            17 -> {
                val store = first as StorageController
                val value = second as Result<*>
                val onResult = third as Converter
                val onError = fourth as Converter
                // As in kind 3, the result is dropped once the store is closed or its context is
                // destroyed.
                if (!store.closed && !store.context.isDestroyed()) {
                    val error = value.exceptionOrNull()
                    if (error == null) onResult.convert(value.getOrNull()) else onError.convert(error)
                }
            }
        }
    }
}
