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

/**
 * TaskRunner5's kinds that no code in the app creates (no `TaskRunner5(..., KIND)` with these kinds
 * anywhere; the four-value constructor that makes kind 0 is called only from TaskRunnable5's kind 0, which
 * no code creates either): they
 * name classes and members the app does not have, so they cannot compile and nothing could run them. Kept here as written, out
 * of the build (nothing refers to this class); TaskRunner5 keeps the kinds that are created.
 */
internal class TaskRunner5Unreached(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Runnable {

    /**
     * The parameters arrive as (flush, command, newer) but are stored with newer third and command
     * fourth. Kind 0 in run() reads them in that stored order, so both must change together.
     */
    constructor(
        controllers: cy0,
        flush: AtomicBoolean,
        command: jm,
        newer: AtomicBoolean,
    ) : this(controllers, flush, newer, command, 0)

    override fun run() {
        when (kind) {
            0 -> {
                val controllers = first as cy0
                val flush = second as AtomicBoolean
                val command = fourth as jm
                val newer = third as AtomicBoolean
                // The flush check and its action happen under the same lock on controllers.B.
                // While flush is unset the command goes to s(); once flush is set, only newer is
                // raised.
                synchronized(controllers.B) {
                    if (!flush.get()) controllers.s(command) else newer.set(true)
                }
            }
            7 -> {
                val activity = first as MainActivity
                val info = second as Ticket
                val channel = third as Channel
                val target = fourth as Target
                // The binder is cleared before the staleness check, so it is cleared even when the
                // load is abandoned.
                activity.playbackBinder = null
                val stillPlaying = activity.isPlayerReady
                val generation = activity.activeLoadCount
                val revision = activity.retryCount
                val currentId = activity.currentChannel?.id
                // The ticket is stale if the player is not ready, there is no archive seek, or the
                // generation, seek revision or channel changed since it was issued. In that case
                // TV mode is switched off and nothing loads.
                if (activity.archiveSeek == null || !stillPlaying || info.generation != generation
                    || info.seekRevision != revision || info.channelId != currentId) {
                    activity.isTvMode = false
                    return
                }
                activity.playbackState.run {
                    val position = target.position
                    started = true
                    load(channel, position, target.autoplay, null, LoadTask4(this, channel, position, 0))
                }
            }
            14 -> {
                val this_ = first as TurnExecutor
                val o = second as ArchiveKey
                val channel = third as MainActivityTask4
                val port = fourth as ResultTask
                val manager = this_.turns
                // The task is posted only when the turn manager allows it to start.
                if (manager.canStart(o, null, channel))
                    this_.listener.post(DispatchTask(19, channel, port))
            }
        }
    }
}
