package app.core;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import bg.orbit.tv.MainActivity;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import com.google.common.util.concurrent.Futures;

/**
 * Google measurement's upload start (kind 23) and upload controller setup (kind 27), as they stood
 * in TaskDispatcher: a copy of the library's code that stays out of the build with the other
 * measurement copies.
 */
public final class MeasurementUploadTask implements Runnable {
    public final int kind;
    public final Object payload;

    /**
     * The boolean argument is ignored.
     */
    public MeasurementUploadTask(ServiceTask uploader, boolean arg) {
        this.kind = 23;
        this.payload = uploader;
    }

    /**
     * The context holder is ignored. Only the controller becomes the payload.
     */
    public MeasurementUploadTask(UploadController uploadController, AppContextHolder appContextHolder) {
        this.kind = 27;
        this.payload = uploadController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 23:
                ((ServiceTask) this.payload).uploader.start();
                return;

            case 27: {
                UploadController controller = (UploadController) this.payload;
                // Each component is initialized before it is stored on the controller. A count
                // mismatch is only logged, and setup continues.
                controller.getConfig().checkInitialized();
                controller.referrerTracker = new ReferrerTracker(controller);
                EventDatabase eventDatabase = new EventDatabase(controller);
                eventDatabase.initialize();
                controller.eventDatabase = eventDatabase;
                ServiceConfig serviceConfig = controller.serviceConfig;
                AppConfig appConfig = controller.getAppConfig();
                Intrinsics.checkNotNull(serviceConfig);
                appConfig.config = serviceConfig;
                UploadPolicy policy = new UploadPolicy(controller);
                policy.initialize();
                controller.policy = policy;
                TriggerStore triggerStore = new TriggerStore(controller);
                triggerStore.initialize();
                controller.triggerStore = triggerStore;
                BatchUploader batchUploader = new BatchUploader(controller, 1);
                batchUploader.initialize();
                controller.batchUploader = batchUploader;
                ConnectionWatcher watcher = new ConnectionWatcher(controller);
                watcher.initialize();
                controller.connectionWatcher = watcher;
                controller.serviceTask = new ServiceTask(controller);
                if (controller.readyCount != controller.expectedCount) {
                    controller.getLogger().errorLog.warn("Not all upload components initialized", controller.readyCount, controller.expectedCount);
                }
                controller.initialized.set(true);
                controller.getLogger().infoLog.info("UploadController is now fully initialized");
                controller.getConfig().checkInitialized();
                EventDatabase en1 = controller.eventDatabase;
                UploadController.requireReady(en1);
                en1.start();
                EventDatabase en2 = controller.eventDatabase;
                UploadController.requireReady(en2);
                en2.checkInitialized();
                en2.ensureStarted();
                if (en2.isTriggerTableReady()) {
                    FlagValue retention = FlagKeys.TRIGGER_URIS_RETENTION;
                    // A retention of 0 turns deletion off. Otherwise, rows further than the
                    // retention from the current time, in either direction, are deleted.
                    if (((Long) retention.resolve(null)).longValue() != 0L) {
                        SQLiteDatabase db = en2.openDatabase();
                        MeasurementRuntime runtime = (MeasurementRuntime) en2.service;
                        int deleted = db.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(retention.resolve(null))});
                        if (deleted > 0) {
                            MeasurementLogger logger = runtime.logger;
                            MeasurementRuntime.requireInitialized(logger);
                            logger.infoLog.log(deleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // A stored value of 0 means none has been saved yet, so the current time is saved
                // once.
                if (controller.policy.clock.loadValue() == 0L) {
                    PersistentClock clock = controller.policy.clock;
                    controller.getClock();
                    clock.saveValue(System.currentTimeMillis());
                }
                controller.startUploads();
                return;
            }

        }
    }
}
