package app.core;

import bg.orbit.tv.LibraryChange;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.download.MediaDownloadService;

/**
 * UI-thread steps posted by kind. 15: a library change with keys, renames or forgotten items
 * reloads the main screen's library for the changed keys. 20: the download panel is redrawn
 * from the service's current state. 21: the download service publishes a new download state to
 * its listeners. 8: the viewer is told how the log sent from the help page went. 16: an activity that checked for updates shows the update's new state.
 */
public final class DispatchTask10 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DispatchTask10(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15: {
                MainActivity activity = (MainActivity) this.target;
                LibraryChange change = (LibraryChange) this.value;
                activity.applyAppearance(change.keys);
                // A new logo folder or logo priority: the guide looks its channels' logos up again,
                // and the storage page shows the Logos role's folder.
                if (change.keys.contains("logo_priority") && activity.screen != null) {
                    activity.screen.reloadLogos();
                    new MainActivityTask2(1, activity).run();
                }
                // The library loads again after a change of its own parts (MainActivity.preserveKeys),
                // a rename or a removal; a viewer's setting is no such change.
                if (change.keys.isEmpty() || !java.util.Collections.disjoint(change.keys, MainActivity.preserveKeys)) {
                    activity.reloadLibrary(change.keys);
                }
                return;
            }
            case 20: {
                // The panel reads MediaDownloadService.currentState itself; the posted state is
                // the one the service has just published.
                DownloadNotificationController controller = (DownloadNotificationController) this.target;
                controller.updateNotification();
                return;
            }
            case 21: {
                MediaDownloadService service = (MediaDownloadService) this.target;
                service.publishState((DownloadLogger) this.value);
                return;
            }
            case 8: {
                // The help page's log upload: its reference, or why it was not sent.
                android.content.Context context = (android.content.Context) this.target;
                String text = this.value instanceof LogUploaded
                        ? context.getString(bg.orbit.tv.R.string.log_sent, ((LogUploaded) this.value).getRef())
                        : this.value instanceof LogUploadRejected && ((LogUploadRejected) this.value).getResult() instanceof ApiError
                        ? HttpUtils.errorMessage(context, ((ApiError) ((LogUploadRejected) this.value).getResult()).code)
                        : context.getString(bg.orbit.tv.R.string.log_not_sent);
                android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_LONG).show();
                return;
            }
            case 16:
                ((MainActivity) this.target).showUpdateState((UpdateState) this.value);
                return;
            default:
                throw new IllegalStateException("DispatchTask10 kind " + this.kind);
        }
    }
}
