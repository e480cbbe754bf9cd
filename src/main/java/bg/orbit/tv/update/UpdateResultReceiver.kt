package bg.orbit.tv.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import app.core.DownloadedState
import app.core.UpdateFailedState
import app.core.FileLogger
import app.core.IdleState
import app.core.InstallStatus
import bg.orbit.tv.backend.Backend

/**
 * Result sink for [PackageInstaller] progress. Forwards a finished install (failed or cancelled)
 * to the update checker reachable through the application's [Backend.Owner].
 *
 * Status `STATUS_PENDING_USER_ACTION` carries an Intent in [Intent.EXTRA_INTENT] that is launched
 * to show the system installer prompt.
 */
class UpdateResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without a status counts as a failure, so it is reported as FAILED.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            val confirm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            }
            // The receiver's context is not an Activity, so the installer prompt needs NEW_TASK to
            // start.
            confirm?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)?.let { context.startActivity(it) }
        }
        val installStatus = when (status) {
            PackageInstaller.STATUS_SUCCESS -> null
            PackageInstaller.STATUS_PENDING_USER_ACTION -> null // wait for the next callback
            PackageInstaller.STATUS_FAILURE_ABORTED -> InstallStatus.CANCELLED
            else -> InstallStatus.FAILED
        } ?: return

        val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE).orEmpty()
        FileLogger.warn("Update", "install ended: status=$status $message", null)

        // The application object must implement Backend.Owner; any other application class makes
        // this cast throw.
        val updateChecker = (context.applicationContext as Backend.Owner).memoryComponent.updateChecker()
        // Only leave the confirmation state; any other state was already moved on elsewhere.
        if (updateChecker.state == DownloadedState.INSTANCE) {
            updateChecker.publishState(if (installStatus == InstallStatus.CANCELLED) IdleState.INSTANCE else UpdateFailedState.INSTANCE)
        }
        val result = installStatus.outcome
        // When the in-memory pending update is null, the stored one is read; if both are null, a
        // null version code is passed.
        val pending = updateChecker.cachedInfo ?: updateChecker.prefs.loadUpdateOffer()
        updateChecker.scheduleUpdate(result, pending?.versionCode)
    }
}
