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

/**
 * DispatchRunnable4's kinds that no code in the app creates (no `DispatchRunnable4(KIND, ...)` with these
 * kinds anywhere, and no call of the FutureHandler constructor): they name classes and members the app does
 * not have, so they cannot compile and nothing could run them. Kept here as written, out of the build
 * (nothing refers to this class); DispatchRunnable4 keeps the kinds that are created.
 * Kind 9 is here too: its one creator, AudioRoutingMonitor.handleRoutingChanged, runs only on a
 * monitor that nothing constructs, and the branch names media3 audio-sink internals (AudioOutput,
 * AudioDeviceEvent, the owner's track) that exist nowhere in the app.
 */
internal class DispatchRunnable4Unreached {
    val kind: Int
    val first: Any?
    val second: Any?

    /**
     * The int argument is not stored; only the handler and future are kept, under kind 2.
     */
    constructor(handler: FutureHandler, i: Int, future: ListenableFuture<*>) {
        kind = 2
        first = handler
        second = future
    }

    /**
     * The provider can be installed only once. The pending handler is taken and cleared under the
     * holder's lock, so it is handed out at most once.
     */
    private fun provideValue() {
        val holder = first as DeferredValue
        val provider = second as ValueProvider
        if (holder.delegate !== DeferredValue.UNSET) {
            throw IllegalStateException("provide() can be called only once.")
        }
        val handler = synchronized(holder) {
            val handler = holder.pendingHandler
            holder.pendingHandler = null
            holder.delegate = provider
            handler
        }
        // Throws NullPointerException when no handler was pending; reading `javaClass` only forces
        // that null check.
        handler!!.javaClass
    }

    /**
     * Until `values` exists, providers are parked in `pendingProviders`; after that each provider
     * is resolved at once. The set's lock keeps the two paths from interleaving.
     */
    private fun addToQueue() {
        val set = first as LazyValueSet
        val provider = second as ValueProvider
        synchronized(set) {
            if (set.values == null) {
                set.pendingProviders.add(provider)
            } else {
                set.values!!.add(provider.get())
            }
        }
    }

    fun run() {
        when (kind) {
            2 -> (first as FutureHandler).handleFuture(second as ListenableFuture<Any>)
            3 -> (first as FutureHandler).handleResult(second as PendingResult)
            4 -> {
                val executor = first as GuardedExecutor
                val task = second as GuardedTask
                executor.tracker.onExecute()
                val state = executor.state
                // The task runs only after `prepare()`, and both happen while holding the state
                // lock.
                synchronized(state.lock) {
                    state.prepare()
                    task.run()
                }
            }
            5 -> {
                val context = first as Context
                val callback = second as AudioReadyCallback
                // getSystemService may return null, and the holder stores it as is; the callback
                // fires either way.
                AudioHolder.audioManager = context.getSystemService("audio") as AudioManager?
                callback.onReady()
            }
            6 -> {
                val dispatcher = first as AudioEventDispatcher
                val decoderName = second as String
                val listener = dispatcher.listener
                val videoView = listener.videoView
                val analytics = videoView.analytics
                val eventTime = analytics.currentEventTime()
                analytics.sendEvent(eventTime, 1012, DeferredAction4(eventTime, decoderName, 0))
            }
            7 -> {
                val dispatcher = first as AudioEventDispatcher
                val snapshot = second as MediaFormatSnapshot
                val listener = dispatcher.listener
                val audioCounters = listener.videoView.audioCounters
                DataHolder.commit(audioCounters, snapshot)
            }
            8 -> AudioRoutingMonitor.onRoutingChanged(first as AudioRoutingMonitor, second as AudioRouting)
            9 -> {
                val monitor = first as AudioRoutingMonitor
                val info = second as AudioDeviceInfo
                // The tracker is updated only when the reported device differs from the stored
                // one, so repeat callbacks for the same device do not rebuild the track selection.
                if (monitor.routingListener != null) {
                    val tracker = (monitor.owner.track as AudioOutput).deviceTracker
                    if (tracker != null && !info.equals(tracker.audioDeviceInfo)) {
                        tracker.audioDeviceInfo = info
                        val audioConfig = tracker.audioDevice as AudioConfig
                        tracker.setTrackSelection(AudioDeviceEvent.forDevice(tracker.context, audioConfig, info))
                    }
                }
            }
            12 -> {
                val panel = first as BackupOperationPanel
                val group: ViewGroup = second as LinearLayout
                // Focus moves only while the panel shows and the layout is not in touch mode; an
                // empty group yields no child and no focus change.
                if (panel.showing && !panel.layout.isInTouchMode) {
                    group.getChildAt(0)?.requestFocus()
                }
            }
            13 -> {
                val sink = first as BaseSink
                val error = second as Exception
                sink.listener.onError(TimedException.wrap(error, -9223372036854775807L))
            }
            15 -> {
                val screen = first as CatalogScreen
                val anchor = second as CatalogAnchor
                // The saved position is capped at the last displayed index, e.g. position 12 with
                // 10 items restores index 9.
                val idx = anchor.position.coerceAtMost(ListUtils2.lastIndex(screen.displayedItems))
                screen.restoreScroll(idx, anchor.offsetPx, true)
            }
            16 -> {
                val screen = first as CatalogScreen
                val page = second as CatalogPage
                // Skipped when the screen is inactive or has since moved to another page.
                if (screen.isActive() && screen.currentPage == page.page) {
                    screen.restoreScroll(0, 0, true)
                }
            }
            17 -> {
                val screen = first as CatalogScreen
                val view = second as View
                // Falls back to the grid only when none of the listed buttons took focus.
                if (screen.isActive() && !CatalogScreen.focusFirst(view, screen.moreButton, screen.searchButton, screen.backButton)) {
                    screen.focusGrid()
                }
            }
            20 -> {
                val actionContext = first as ActionContext
                val callback = second as androidx.activity.a
                val stable = ActionContext.stable
                actionContext.dispatcher.dispatch(BackCallbackObserver(callback, actionContext))
            }
            21 -> provideValue()
            22 -> addToQueue()
            23 -> {
                val factory = first as NamedThreadFactory3
                val runnable = second as Runnable
                // Priority and StrictMode policy apply to the executing thread and are set before
                // the wrapped runnable starts.
                android.os.Process.setThreadPriority(factory.priority)
                val policy = factory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            24 -> {
                val handle = first as ReleasableHandle
                val format = second as Format
                val manager = handle.owner
                val activeCount = manager.activeCount
                // Reacquires only while the manager has active users and the handle is not
                // released; a null playback looper then throws.
                if (activeCount != 0 && !handle.released) {
                    val looper = manager.playbackLooper!!
                    handle.callback = manager.acquire(looper, handle.token, format, false)
                    manager.pendingHandles.add(handle)
                }
            }
            25 -> {
                val loader = first as UriLoader
                val uri = second as Uri
                // Cleared before loading, so another load can be queued while this one runs.
                loader.loadQueued = false
                loader.load(uri)
            }
            26 -> {
                val builder = first as TrackParamsBuilder
                val policy = second as RetentionPolicy2
                val listener = builder.listener
                val format = policy.format as Format
                listener.onFormat(format.descriptor)
            }
            27 -> {
                val hub = first as ServiceHub
                val size = second as VideoSize
                val pipeline = hub.secondary as VideoPipeline
                pipeline.videoListener.onVideoSize(size)
            }
            28 -> {
                val callable = first as Callable<*>
                val result = (second as TaskHandle).future as CompletableResult
                try {
                    val value = callable.call()
                    // The future gets either the call's value or its Exception; an Error is not
                    // caught here.
                    result.set(value)
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
        }
    }
}
