package bg.orbit.tv;

import app.core.AnalyticsTimer;
import android.app.Application;

import app.core.ApkUpdater;
import app.core.AppComponent;
import app.core.AppUtils;
import app.core.CrashReportStore;
import app.core.CrashWriter;
import app.core.TaskRunner5;
import app.core.UiHandler;
import app.core.EmptyMarker4;
import app.core.FileLogger;
import app.core.UrlRoutingSource;
import bg.orbit.tv.backend.Backend;
import bg.orbit.tv.web.WebPanel;

import java.util.ArrayList;

/**
 * The application object: Android creates it before any activity, service or receiver, and it owns
 * the app-wide services that those reach through {@code getApplicationContext()}.
 */
public final class OrbitApplication extends Application implements EmptyMarker4, Backend.Owner, WebPanel.Owner {
    /** Flags for log lines that carry none. */
    public static final int NO_FLAGS = 0;

    private AppComponent component;

    /** The web panel, on or off; it outlives the activities that open it. */
    private final WebPanel webPanel = new WebPanel();

    @Override
    public final WebPanel getWebPanelHost() {
        return webPanel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The app's log files (app.log and two older ones), which a log sent from the help page carries.
        synchronized (FileLogger.lock) {
            FileLogger.logDirectory = new java.io.File(getFilesDir(), "logs");
        }
        AnalyticsTimer.start(this);
        bg.orbit.tv.data.EpgRefreshJob.schedule(this);
        // A crash is kept for the next start, which sends the reports waiting (while the viewer
        // allows crash reports) off the main thread (TaskRunner5 kind 1).
        Thread.setDefaultUncaughtExceptionHandler(new CrashWriter(this, Thread.getDefaultUncaughtExceptionHandler()));
        UiHandler.executor.execute(() -> {
            AppUtils.archiveCrashFile(this);
            new TaskRunner5(new CrashReportStore(new java.io.File(getFilesDir(), "crashes")),
                    (kotlin.jvm.functions.Function0) () -> memoryComponent().apiClient(), this, getSharedPreferences("viewer", MODE_PRIVATE), 1).run();
        });
    }

    /** The process's service graph, built on first use; listeners register on it as they come. */
    @Override
    public final synchronized AppComponent memoryComponent() {
        AppComponent current = component;
        if (current == null) {
            current = new AppComponent(this, new UrlRoutingSource(this), new ArrayList(), new ArrayList(),
                    new ArrayList(), new ApkUpdater(this));
            component = current;
        }
        return current;
    }
}
