package bg.orbit.tv.recording

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import app.core.CaptureCoordinator
import app.core.Converter
import app.core.Wrapper
import app.core.FileStore
import app.core.FutureResultLatch
import app.core.ItemStatus
import app.core.NotificationBuilder
import app.core.RecordSkipMode
import app.core.RecordStatus
import app.core.RecordingTask
import app.core.RecordingScheduler2 as ReminderDispatcher
import app.core.RequestHandle
import app.core.ServiceStep
import app.core.TvTask
import app.core.ResultTask
import app.core.StreamRecorder
import app.core.SyncConflict
import app.core.SynchronizedLazy
import app.core.TaskStore
import app.core.WrapUpTask
import bg.orbit.tv.LibraryChange
import bg.orbit.tv.OrbitApplication
import bg.orbit.tv.R
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Foreground service that performs the actual recording.
 */
class RecordingService : Service() {

    lateinit var store: TaskStore
    /**
     * Ids a STOP request was received for; entries are only ever added here.
     */
    @JvmField
    val cancelledIds = ConcurrentHashMap.newKeySet<String>()
    /**
     * Doubles as the foreground flag: the service leaves the foreground only when this map is
     * empty.
     */
    @JvmField
    val activeRecorders = ConcurrentHashMap<String, StreamRecorder>()
    // id -> cancellation handle of the in-flight recording.
    @JvmField
    val recordingTasks = ConcurrentHashMap<String, RequestHandle>()
    // At most two concurrent recordings.
    @JvmField
    val executor = Executors.newFixedThreadPool(2)
    /**
     * One wake lock per recording id, acquired when the recording starts.
     */
    @JvmField
    val wakeLocks = ConcurrentHashMap<String, PowerManager.WakeLock>()
    // first: start ids still in progress, second: start ids waiting to be stopped.
    private val startIds = Pair(TreeSet<Int>(), TreeSet<Int>())
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The app's one coordinator (RecordingProvider.cache, whose host the activity attaches), taken
     * on first use; its monitor guards the current prompt and the waiting and skipped id sets.
     */
    @JvmField
    val viewerCoordinator = SynchronizedLazy<CaptureCoordinator> {
        (applicationContext as OrbitApplication).memoryComponent().getRecordingProvider().cache
    }

    companion object {
        const val ACTION_STOP = "STOP"

        /** Releases and forgets the wake lock of one recording. */
        @JvmStatic
        fun releaseWakeLock(service: RecordingService, id: String) {
            service.wakeLocks.remove(id)?.let { if (it.isHeld) it.release() }
        }

        /** Saves a recording's final state. */
        @JvmStatic
        fun saveEntry(service: RecordingService, entry: Wrapper) {
            service.store.saveTask(entry.value as TvTask)
        }

        /** Shows how a recording ended, in place of its ongoing notification. */
        @JvmStatic
        fun scheduleEntry(service: RecordingService, entry: Wrapper) {
            ReminderDispatcher.showTaskNotification(service, entry.value as TvTask, false, 12)
        }

        /** Closes a recording's own folder when it is not the base folder, which is closed apart. */
        @JvmStatic
        fun closeIfNotEqual(target: Wrapper, base: Wrapper) {
            val folder = target.value as FileStore?
            if (folder != null && folder !== base.value) folder.close()
        }

        /** Ids of recordings started by any instance of this service. */
        @JvmField
        val recordingIds: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet<String>()

        /** The same set, under the storage screens' name for it. */
        @JvmField
        val activeIds: ConcurrentHashMap.KeySetView<String, Boolean> = recordingIds
    }

    override fun onCreate() {
        super.onCreate()
        val changes = (applicationContext as OrbitApplication).memoryComponent().changeDispatcher
        store = TaskStore(this, Converter { changes.dispatch(it as LibraryChange) })
        ReminderDispatcher.createNotificationChannels(this)
    }

    override fun onDestroy() {
        WrapUpTask.runWrapUpSteps(
            ServiceStep(this, 0),
            ServiceStep(this, 1),
            ServiceStep(this, 2),
            ServiceStep(this, 3),
            ServiceStep(this, 4))
        super.onDestroy()
    }

    /**
     * Leaves the foreground when no recording is active and stops every finished start id
     * below the lowest start id that is still in progress.
     */
    fun stopSelfIfIdle(startId: Int) {
        // Another recording still running keeps the notification and the foreground state.
        if (activeRecorders.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION") run { stopForeground(true) }
            }
        }
        @Suppress("UNCHECKED_CAST")
        val pending = startIds.first as TreeSet<Int>
        @Suppress("UNCHECKED_CAST")
        val stopped = startIds.second as TreeSet<Int>
        // E.g. pending {3,5}, stopped {2,4}, startId 3: pending {5}, stopped {2,3,4}, so 2, 3 and
        // 4 are stopped, while anything from 5 up waits for 5.
        pending.remove(startId)
        stopped += startId
        // With nothing pending, every stopped id is released.
        val nextPending = pending.firstOrNull() ?: Int.MAX_VALUE
        val ready = stopped.filter { it < nextPending }
        stopped.removeAll(ready.toSet())
        // Ascending order, so the latest start id is passed last and stopSelfResult stops the
        // service only then.
        ready.forEach { stopSelfResult(it) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val id = intent?.getStringExtra("id")
        // Without an id there is nothing to record or stop; the start id is still released.
        if (id == null) {
            stopSelfIfIdle(startId)
            return START_NOT_STICKY
        }

        if (intent?.action == ACTION_STOP) {
            cancelledIds.add(id)
            // Cancels the executor job and the stream, so a recording mid-setup or already
            // capturing both end.
            recordingTasks[id]?.cancel()
            activeRecorders[id]?.stopStream(ResultTask { Unit })
            // Resolve the conflict prompt if it is showing for this id, otherwise mark a queued one skipped.
            val coordinator = viewerCoordinator.getValue()
            // Check and mark under one lock, so the id is either answered as the current prompt or
            // marked skipped while waiting.
            val prompt = synchronized(coordinator) {
                val current = coordinator.pending
                if (current != null && (current.first as SyncConflict).taskId == id) {
                    current
                } else {
                    if (coordinator.active.contains(id)) {
                        coordinator.skipped.add(id)
                    }
                    null
                }
            }
            if (prompt != null) {
                // Answered outside the lock.
                @Suppress("UNCHECKED_CAST")
                (prompt.second as FutureResultLatch<RecordSkipMode>).convert(RecordSkipMode.SKIP)
            }
            stopSelfIfIdle(startId)
            return START_NOT_STICKY
        }

        val task = store.findTaskById(id)
        // One clock read for the whole start.
        val now = System.currentTimeMillis()
        // Order matters: a finished or unknown task wins over ALREADY_RECORDING and TOO_MANY.
        val action = when {
            task == null -> RecordStatus.NOTHING_TO_RECORD
            task.state !in listOf(ItemStatus.PENDING, ItemStatus.RUNNING) -> RecordStatus.NOTHING_TO_RECORD
            task.end <= now -> RecordStatus.NOTHING_TO_RECORD
            task.id in activeRecorders.keys -> RecordStatus.ALREADY_RECORDING
            // Matches the two threads of the executor.
            activeRecorders.size >= 2 -> RecordStatus.TOO_MANY
            else -> RecordStatus.RECORD
        }

        // Bring up the foreground notification before any recording starts.
        if (activeRecorders.isEmpty()) {
            // Leanback devices start as media playback, others as data sync; below Q no type is
            // passed.
            val isLeanbackDevice = packageManager.hasSystemFeature("android.software.leanback")
            val notification = if (task != null) {
                ReminderDispatcher.buildTaskNotification(this, task, true, false)
            } else {
                NotificationBuilder(this, "recordings").apply {
                    notification.icon = android.R.drawable.ic_media_play
                    contentTitle = NotificationBuilder.wrapTitle(
                        getString(R.string.recording_channel_name))
                    ongoing = true
                }.build()
            }
            var fgsError: IllegalStateException? = null
            val foregroundStarted = try {
                val subsystem = Build.VERSION.SDK_INT
                val fgsType = if (subsystem >= Build.VERSION_CODES.Q) {
                    if (isLeanbackDevice) {
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    } else {
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    }
                } else 0
                when {
                    // API 34 and up take the typed start.
                    subsystem >= 34 -> {
                        startForeground(101, notification, fgsType)
                        true
                    }
                    subsystem >= Build.VERSION_CODES.Q -> {
                        startForeground(101, notification, fgsType)
                        true
                    }
                    else -> {
                        startForeground(101, notification)
                        true
                    }
                }
            } catch (e: IllegalStateException) {
                fgsError = e
                false
            }

            // fgsError is set whenever this is false, since only the catch yields false.
            if (!foregroundStarted) {
                when {
                    // Only a redelivered start may swallow the failure.
                    (flags and START_FLAG_REDELIVERY) == 0 -> throw fgsError!!
                    // Redelivered with other outcomes: the start id is just released.
                    action == RecordStatus.RECORD -> {
                        // Put the task back to pending and schedule it again.
                        val pending = task!!.copy(state = ItemStatus.PENDING)
                        try {
                            store.saveTask(pending)
                            ReminderDispatcher.scheduleTask(this, pending)
                        } catch (e: RuntimeException) {
                            // If rescheduling fails, the task is marked FAILED; a failing save
                            // here is ignored.
                            runCatching {
                                store.saveTask(pending.copy(
                                    state = ItemStatus.FAILED,
                                    error = "provider.record.not_allowed_start"
                                ))
                            }
                        }
                    }
                }
                stopSelfIfIdle(startId)
                return START_NOT_STICKY
            }
        }

        when (action) {
            // Even these outcomes may have entered the foreground above; stopSelfIfIdle leaves it
            // again when nothing records.
            RecordStatus.NOTHING_TO_RECORD -> { stopSelfIfIdle(startId); return START_NOT_STICKY }
            RecordStatus.ALREADY_RECORDING -> { stopSelfIfIdle(startId); return START_NOT_STICKY }
            RecordStatus.TOO_MANY -> {
                // Recorded as FAILED with a reason and shown to the user.
                val skippedIds = requireNotNull(task).copy(state = ItemStatus.FAILED,
                    error = "provider.record.two_running")
                store.saveTask(skippedIds)
                ReminderDispatcher.showTaskNotification(this, skippedIds, false, 12)
                stopSelfIfIdle(startId)
                return START_NOT_STICKY
            }
            RecordStatus.RECORD -> { /* recorder + remaining work below */ }
        }

        requireNotNull(task)
        val recorder = StreamRecorder()
        // Registered before the job runs, so a repeated start sees ALREADY_RECORDING and a STOP
        // reaches this recorder.
        activeRecorders[id] = recorder
        recordingIds.add(id)

        @Suppress("UNCHECKED_CAST")
        (startIds.first as TreeSet<Int>).add(startId)

        val pm = getSystemService(PowerManager::class.java)!!
        val holder = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TvRecorder:recording")
        // Not reference counted, so a single release frees it.
        holder.setReferenceCounted(false)
        // Held until the end of the task plus 10 minutes for wrap-up.
        holder.acquire(maxOf(task.end - now, 0L) + 10 * 60_000L)
        wakeLocks[id] = holder

        // The recording itself runs on the executor, not on the main thread.
        val engine = (applicationContext as OrbitApplication).memoryComponent()
        val cancellation = RequestHandle(engine.getGuardedSet())
        recordingTasks[id] = cancellation
        val recordingTask = task.copy(state = ItemStatus.RUNNING)
        // Saved as RUNNING before the job is queued.
        store.saveTask(recordingTask)
        executor.execute(RecordingTask(this, task, engine, cancellation, recorder, id, startId))
        // If the process dies, the intent comes back with START_FLAG_REDELIVERY, the case that
        // swallows a foreground failure.
        return START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent?): IBinder? = null

    // Foreground-service timeout: cancel and stop every running capture, then stop the service.
    override fun onTimeout(startId: Int, fgsType: Int) {
        // Cancel jobs and stop streams before stopSelf, which ignores pending start ids.
        recordingTasks.values.forEach { it.cancel() }
        activeRecorders.values.forEach { StreamRecorder.stopRecording(it) }
        stopSelf()
    }
}
