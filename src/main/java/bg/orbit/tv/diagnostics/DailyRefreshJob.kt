/*
 * Runs scheduled jobs one at a time on a single worker thread, each bounded by a timeout posted to
 * the main thread. onStartJob registers a JobHandler2 under its job id and queues it, runJob does
 * the work with a per-job HTTP client, and finishJob reports completion, while onStopJob and
 * onDestroy unregister and cancel handlers instead.
 */
package bg.orbit.tv.diagnostics

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import android.os.Handler
import android.os.Looper
import bg.orbit.tv.backend.Backend
import app.core.JobHandler2
import app.core.JobRunner
import app.core.JobTask
import app.core.NetworkDns
import okhttp3.OkHttpClient
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs each scheduled job on a background thread with a 90 second timeout, using an
 * HTTP client bound to the job's network where the platform provides one.
 */
class DailyRefreshJob : JobService() {

    companion object {
        @JvmField
        val NO_FLAGS = 0

        /** The companion's value under the name the job's checks read. */
        @JvmField
        val JOB_ID = NO_FLAGS
        private const val MAX_EXECUTION_MS = 90_000L
    }

    val mainHandler = Handler(Looper.getMainLooper())
    val executor = Executors.newSingleThreadExecutor()
    /**
     * Handlers by job id; a later start with the same id replaces the earlier entry.
     */
    val jobs = LinkedHashMap<Int, JobHandler2>()

    fun finishJob(task: JobHandler2, needsReschedule: Boolean) {
        val params = task.params
        // Identity check: a handler that a newer start replaced, or that onStopJob already
        // removed, must not end the job or drop another handler's timeout.
        if (jobs[params.jobId] !== task) return
        jobs.remove(params.jobId)
        mainHandler.removeCallbacks(task.timeout)
        jobFinished(params, needsReschedule)
    }

    fun runJob(task: JobHandler2): Boolean {
        if (task.cancelled) return true
        val builder = OkHttpClient.Builder()
        builder.callTimeout(20L, TimeUnit.SECONDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val network = task.params.network
            if (network != null) {
                val socketFactory = network.socketFactory
                builder.socketFactory(socketFactory)
                builder.dns(NetworkDns(12, network))
            }
        }
        val client = builder.build()
        task.client = client
        // Checked again after the client is stored, so a cancel that arrived while the client was
        // being built still stops its calls.
        if (task.cancelled) {
            client.dispatcher.cancelAll()
            return true
        }
        val backend = (applicationContext.applicationContext as Backend.Owner).guardedSet()
        val api = backend.apiClient()
        val action = JobTask(22, this, task, backend)
        // Bind this job's client to the current thread for the call, then restore the previous one.
        val clients = api.clientOverride
        val previous = clients.get()
        clients.set(client)
        val result = try {
            action.call()
        } finally {
            clients.set(previous)
        }
        return result as Boolean
    }

    override fun onStartJob(params: JobParameters): Boolean {
        val handler = JobHandler2(params)
        jobs[params.jobId] = handler
        val listener = JobRunner(handler, this)
        handler.timeout = listener
        // After 90,000 ms the listener runs on the main thread, unless finishJob or onStopJob
        // removes it first.
        mainHandler.postDelayed(listener, MAX_EXECUTION_MS)
        handler.future = executor.submit(JobRunner(this, handler))
        // True tells the system that the job keeps running after this returns, until jobFinished
        // is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        jobs.remove(params.jobId)?.run {
            mainHandler.removeCallbacks(timeout)
            cancel()
        }
        // True asks the system to reschedule the stopped job.
        return true
    }

    override fun onDestroy() {
        for (entry in jobs.values) {
            mainHandler.removeCallbacks(entry.timeout)
            entry.cancel()
        }
        jobs.clear()
        executor.shutdownNow()
        super.onDestroy()
    }
}
