/*
 * Runs one deferred action chosen by kind, reading its two operands from first and second and
 * casting them to the types that kind expects. The caption-session pulses move the session's
 * target time 250 ms past its clock and then call a task. The other kinds update a player command
 * queue, close a backup cursor, drop a key from a bitmap loader's in-flight set, restore focus in
 * the channel manager list, or finish a scheduled guide refresh job. Each branch casts without
 * checking, so operands that do not match the kind fail with ClassCastException when run is
 * called.
 */
package app.core

import android.app.job.JobParameters
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioRouting
import android.net.Uri
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import bg.orbit.tv.OrbitApplication
import bg.orbit.tv.data.EpgRefreshJob
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

class DispatchRunnable4 : Runnable {
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * This constructor always sets kind 1, so the pulse runs inside the RuntimeException guard
     * instead of the unguarded kind 0 path.
     */
    constructor(session: CaptionSession, task: ResultTask) {
        kind = 1
        first = session
        second = task
    }

    override fun run() {
        when (kind) {
            0 -> {
                val session = first as CaptionSession
                val task = second as ResultTask
                // The target becomes the clock's current value plus 250, e.g. a reading of 10000
                // gives 10250; now() must return a Number or the cast throws.
                session.targetDelayMs = (session.clock.now() as Number).toLong() + 250L
                // The pending flag is cleared before call(), so it is already false while the task
                // runs.
                session.refreshPending = false
                // Unlike kind 1, an exception thrown by the task leaves run uncaught.
                task.call()
            }
            1 -> {
                val session = first as CaptionSession
                val function = second as ResultTask
                try {
                    session.targetDelayMs = (session.clock.now() as Number).toLong() + 250L
                    session.refreshPending = false
                    (function as ResultTask).call()
                } catch (error: RuntimeException) {
                    // Only the exception's simple class name is logged and the error is swallowed,
                    // so the caller of run sees a normal return.
                    val lock = FileLogger.lock
                    val simpleName = error::class.java.simpleName
                    FileLogger.warn("AgentSession", "a pulse failed: $simpleName", null)
                }
            }
            // The kinds no code creates are kept in DispatchRunnable4Unreached; so is kind 9,
            // created only by AudioRoutingMonitor, which nothing constructs.
            2, 3, 4, 5, 6, 7, 8, 9, 12, 13, 14, 15, 16, 17, 20, 21, 22, 23, 24, 25, 26, 27, 28 ->
                throw IllegalStateException("DispatchRunnable4 kind $kind")
            10 -> {
                val holder = first as PlayerCommandQueue
                val function = second as ConstantFunction
                // The queue state is replaced on the current thread, and only the finish callback
                // is posted to the handler's thread.
                holder.state = function.apply(holder.state)
                val newState = holder.state
                val update = Runnable { holder.finish(newState) }
                val wrapper = holder.handlerWrapper as MessageHandlerWrapper
                // When the looper thread has died the update is dropped, although holder.state has
                // already changed.
                if (wrapper.handler.looper.thread.isAlive) {
                    wrapper.post(update)
                }
            }
            11 -> {
                val manager = first as BackupService
                val name = second as String
                (manager.downloader.owner as BackupSessionManager).closeCursor(name)
            }
            18 -> {
                val loader = first as BitmapLoader
                val key = second as String
                (loader.inFlight as MutableSet<*>).remove(key)
            }
            19 -> {
                val adapter = first as ChannelManagerAdapter
                val screen = second as ChannelManagerScreen
                // A negative scrollTarget means no scroll is pending; a pending one is consumed by
                // resetting it to -1, so it is applied at most once.
                val target = adapter.scrollTarget
                val position: Int? = if (target >= 0) target else null
                if (position != null) {
                    val intValue = position
                    adapter.scrollTarget = -1
                    val expanded = screen.expanded
                    val recyclerView = screen.recyclerView
                    // Focus moves only when the screen was marked expanded or the list already has
                    // focus, and expanded is cleared so a later run does not refocus unless it is
                    // set again.
                    if (expanded || recyclerView.hasFocus()) {
                        screen.expanded = false
                        // This returns null when that row is not laid out, and then nothing is
                        // focused even though the target was already consumed.
                        val holder = recyclerView.findViewHolderForAdapterPosition(intValue)
                        if (holder != null) {
                            val itemView = holder.itemView
                            itemView?.requestFocus()
                        }
                    }
                }
            }
            else -> {
                val job = first as EpgRefreshJob
                // The job asks to be rescheduled only when the block yields true and stopRequested
                // is false; otherwise jobFinished reports no reschedule.
                val parameters = second as JobParameters
                // Yields true when the refresh should be retried.
                try {
                    val owner = (job.applicationContext as EmptyMarker4) as OrbitApplication
                    val guide = owner.backend().guideRepository()
                    val session = guide.refreshFeeds(null, false, false)
                    val list = try {
                        // Blocks this thread until the refresh result arrives, and the finally
                        // cancels the session whether the wait returns or throws.
                        Tasks.await(session, TaskRunner7(11, job)) as List<Feed>
                    } finally {
                        session.cancel()
                    }

                    val lock = FileLogger.lock
                    var fetchedCount = 0
                    val fetchedIterator = list.iterator()
                    while (fetchedIterator.hasNext()) {
                        val result = fetchedIterator.next()
                        // Each count checks for Int overflow: if an increment wraps below zero,
                        // throwCountOverflow is called.
                        if (result.fetched && ++fetchedCount < 0) {
                            ListUtils2.throwCountOverflow()
                            throw NullPointerException()
                        }
                    }

                    var unchangedCount = 0
                    val unchangedIterator = list.iterator()
                    while (unchangedIterator.hasNext()) {
                        val result = unchangedIterator.next()
                        if (result.unchanged && ++unchangedCount < 0) {
                            ListUtils2.throwCountOverflow()
                            throw NullPointerException()
                        }
                    }
                    var failedCount = 0
                    val failedIterator = list.iterator()
                    while (failedIterator.hasNext()) {
                        val result = failedIterator.next()
                        if (result.error != null && ++failedCount < 0) {
                            ListUtils2.throwCountOverflow()
                            throw NullPointerException()
                        }
                    }
                    FileLogger.info("Epg", "scheduled feed refresh: $fetchedCount fetched, $unchangedCount unchanged, $failedCount failed")
                    // A single feed with an error is enough to request a retry, e.g. three feeds
                    // with one failure log 1 failed and yield true.
                    val hasError = list.any { it.error != null }
                    hasError
                } catch (e: CancellationException) {
                    // A cancelled wait is treated as a retry and is not logged.
                    true
                } catch (e: Exception) {
                    // Any other exception is logged with its stack and also requests a retry.
                    val lock = FileLogger.lock
                    FileLogger.warn("Epg", "scheduled feed refresh failed", e)
                    true
                }
                    .let { retry -> if (retry && !job.stopRequested) job.jobFinished(parameters, true) else job.jobFinished(parameters, false) }
            }
        }
    }
}
