/*
 * Downloads one catalog item per start request on a single worker thread, and reports progress
 * through a shared state, registered listeners and a notification. onStartCommand parses the
 * request and enters the foreground, then takes a wake lock and hands the work to
 * MediaDownloadTask with a request handle and a cancel scope; finishDownload undoes that setup and
 * stops the service. The stop_download action, onTimeout and onDestroy all go through
 * cancelDownload, and any start request that arrives while a download runs is ignored.
 */
package bg.orbit.tv.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import bg.orbit.tv.backend.Backend
import app.core.TypeToken
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import app.core.CancellableScope
import app.core.Converter
import app.core.DeviceUtils
import app.core.DownloadLogger
import app.core.DownloadTask
import app.core.ItemType
import app.core.SourceResolver
import app.core.ManifestReader
import app.core.MediaDownloadTask
import app.core.CatalogItem
import app.core.RecordingDestination
import app.core.RequestHandle

class MediaDownloadService : Service() {
    val executor = Executors.newSingleThreadExecutor()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val cancelled = AtomicBoolean()
    @Volatile var cancelToken: CancellableScope? = null
    @JvmField @Volatile var controller: ManifestReader? = null
    /**
     * True from the start of a valid download until finishDownload; while it is set, new start
     * requests are ignored.
     */
    var downloading = false
    @JvmField var destroyed = false
    var startId = 0
    var session: RequestHandle? = null
    var wakeLock: PowerManager.WakeLock? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannel("media_downloads", getString(R.string.media_download), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.startId = startId
        if (intent?.action == "stop_download") {
            cancelDownload()
            // While a download runs, the service is not stopped here; finishDownload stops it.
            if (!downloading) stopSelfResult(this.startId)
            return START_NOT_STICKY
        }
        if (downloading) return START_NOT_STICKY

        // Missing or malformed JSON extras give null rather than throwing, and the null case is
        // rejected below, after the service is already in the foreground.
        val entry: CatalogItem? = runCatching {
            SourceResolver.gsonInstance.fromJson(intent?.getStringExtra("entry"), TypeToken.get(CatalogItem::class.java))
        }.getOrNull()
        val destination: RecordingDestination? = runCatching {
            SourceResolver.gsonInstance.fromJson(intent?.getStringExtra("destination"), TypeToken.get(RecordingDestination::class.java))
        }.getOrNull()
        val initial = DownloadLogger(entry?.title.orEmpty(), getString(R.string.media_download_starting), true, 0L, null)
        // The foreground is entered before validation, so even a rejected request posts its
        // failure through notification 104.
        try {
            val notification = buildNotification(initial)
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) DeviceUtils.startForegroundApi34(this, 104, notification, type)
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) DeviceUtils.startForegroundCompat(this, 104, notification, type)
            else startForeground(104, notification)
        } catch (e: RuntimeException) {
            publishState(DownloadLogger.withMessage(initial, getString(R.string.media_download_failed)))
            stopSelfResult(this.startId)
            return START_NOT_STICKY
        }
        // Folders and items of kind SERIES are refused, as are missing extras.
        if (entry == null || destination == null || entry.isFolder || entry.kind == ItemType.SERIES) {
            finishDownload(DownloadLogger.withMessage(initial, getString(R.string.media_download_failed)))
            return START_NOT_STICKY
        }

        downloading = true
        cancelled.set(false)
        publishState(initial)
        val path = intent?.getStringArrayListExtra("path")?.toList().orEmpty()
        wakeLock = getSystemService(PowerManager::class.java)!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "OrbitTV:download").apply {
            setReferenceCounted(false)
            // The lock is not reference-counted and lapses after 6 × 60 × 60,000 = 21,600,000 ms
            // (six hours) if finishDownload or onDestroy never releases it.
            acquire(6 * 60 * 60_000L)
        }
        val guard = (applicationContext as Backend.Owner).guardedSet()
        val sessions = guard.getGuardedSet()
        val handle = RequestHandle(sessions).also { session = it }
        val token = CancellableScope().also { cancelToken = it }
        executor.execute(MediaDownloadTask(guard, this, token, handle, entry, destination, path, 2))
        return START_NOT_STICKY
    }

    fun cancelDownload() {
        cancelled.set(true)
        session?.cancel()
        controller?.cancelSources()
        // DownloadTask with the scope runs on a new thread rather than on the caller's, which is
        // the main thread when called from onStartCommand or onDestroy.
        cancelToken?.let { Thread(DownloadTask(it, 1)).start() }
    }

    fun finishDownload(result: DownloadLogger) {
        downloading = false
        session = null
        runCatching { wakeLock?.takeIf { it.isHeld }?.release() }
        wakeLock = null
        // Detaching leaves the last notification visible after the service leaves the foreground,
        // so the final state posted next stays shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(STOP_FOREGROUND_DETACH)
        else @Suppress("DEPRECATION") stopForeground(false)
        publishState(result)
        // stopSelfResult stops the service only if startId is still the latest start request
        // received.
        stopSelfResult(startId)
    }

    fun publishState(state: DownloadLogger) {
        // The state is kept in the companion so that later subscribers can read the latest value.
        // Each listener is wrapped, so one that throws does not block the others or the
        // notification.
        currentState = state
        listeners.forEach { runCatching { it.convert(state) } }
        runCatching { getSystemService(NotificationManager::class.java)!!.notify(104, buildNotification(state)) }
    }

    fun buildNotification(logger: DownloadLogger): Notification {
        val content = PendingIntent.getActivity(this, 104, Intent(this, MainActivity::class.java)
            .putExtra("show_download", true),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(this, "media_downloads")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(logger.title.ifBlank { getString(R.string.media_download) })
            .setContentText(logger.text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(logger.text))
            .setContentIntent(content)
            .setOngoing(logger.inProgress)
            .setOnlyAlertOnce(true)
            .setAutoCancel(!logger.inProgress)
        if (logger.inProgress) {
            // A missing or non-positive total gives an indeterminate bar. For example, 250 of
            // 1,000 bytes gives 25, and more bytes than the total are clamped to 100.
            val total = logger.total?.takeIf { it > 0L }
            val percent = total?.let { (((logger.doneBytes.toDouble() / it) * 100).toInt()).coerceIn(0, 100) }
            builder.setProgress(100, percent ?: 0, percent == null)
            // The stop button sends stop_download back to onStartCommand, which cancels the
            // running download.
            val stop = PendingIntent.getService(this, 104,
                Intent(this, MediaDownloadService::class.java).setAction("stop_download"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.addAction(NotificationCompat.Action(android.R.drawable.ic_media_pause, getString(R.string.recording_notification_stop), stop))
        }
        return builder.build()
    }

    override fun onDestroy() {
        destroyed = true
        cancelDownload()
        // shutdown rather than shutdownNow, so a running task is not interrupted; it is only
        // signalled by the cancellation just above.
        executor.shutdown()
        runCatching { wakeLock?.takeIf { it.isHeld }?.release() }
        // A download still running when the service is destroyed is reported as incomplete,
        // keeping the last title.
        if (downloading) publishState(DownloadLogger(currentState?.title.orEmpty(), getString(R.string.media_download_incomplete), false, 0L, null))
        super.onDestroy()
    }

    /**
     * Called by the system when the foreground service's time limit runs out; the download is
     * cancelled and the service is stopped.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        cancelDownload()
        stopSelf()
    }

    companion object {
        @JvmField
        @Volatile
        var currentState: DownloadLogger? = null

        @JvmField
        val listeners = CopyOnWriteArraySet<Converter>()
    }
}
