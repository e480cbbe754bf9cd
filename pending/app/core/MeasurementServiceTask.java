package app.core;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * Google measurement's service steps (clearing the raw events' elapsed times, binding the
 * measurement service, connecting to it, and the work done when the app goes to the background),
 * as they stood in TaskDispatcher as kinds 19 and 24 to 26: a copy of the library's code that stays
 * out of the build with the other measurement copies.
 */
public final class MeasurementServiceTask implements Runnable {
    public final int kind;
    public Object payload;

    public MeasurementServiceTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 19: {
                EventDatabase eventDatabase = (EventDatabase) this.payload;
                try {
                    SQLiteDatabase database = eventDatabase.openDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("elapsed_time", 0L);
                    // A null where clause updates every row, zeroing elapsed_time across
                    // raw_events.
                    database.update("raw_events", contentValues, null, null);
                } catch (SQLiteException e) {
                    MeasurementLogger logger = ((MeasurementRuntime) eventDatabase.service).logger;
                    MeasurementRuntime.requireInitialized(logger);
                    logger.errorLog.log(e, "Failed to remove elapsed times from raw events table");
                }
                return;
            }

            case 24: {
                ServiceConnector connector = ((ServiceProxy) this.payload).connector;
                connector.bindService(new ComponentName(((MeasurementRuntime) connector.service).context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }

            case 25: {
                ServiceConnector connector = ((ServiceProxy) ((ServiceJob) this.payload).proxy).connector;
                WorkScheduler scheduler = ((MeasurementRuntime) connector.service).uploader;
                MeasurementRuntime.requireInitialized(scheduler);
                scheduler.enqueue(new ConnectTask(connector, 0));
                return;
            }

            case 26: {
                BackgroundTask task = (BackgroundTask) this.payload;
                PlayerViewBase view = (PlayerViewBase) task.holder.view;
                view.checkThread();
                MeasurementRuntime runtime = (MeasurementRuntime) view.service;
                MeasurementLogger logger = runtime.logger;
                Context context = runtime.context;
                MeasurementRuntime.requireInitialized(logger);
                logger.verboseLog.info("Application going to the background");
                SessionState sessionState = runtime.sessionState;
                MeasurementRuntime.requireConfigured(sessionState);
                sessionState.enabled.set(true);
                view.checkThread();
                view.attached = true;
                AppConfig config = runtime.config;
                // The start is only recorded here when the config is not enabled on startup.
                if (!config.isEnabledOnStartup()) {
                    long startTime = task.startTime;
                    StateHolder stateHolder = view.stateHolder;
                    stateHolder.record(startTime, false, false);
                    ((FrameTimer) stateHolder.primary).flush();
                }
                long endTime = task.endTime;
                MeasurementRuntime.requireInitialized(logger);
                logger.debugLog.log(endTime, "Application backgrounded at: timestamp_millis");
                EventStore eventStore = runtime.eventStore;
                MeasurementRuntime.requireStarted(eventStore);
                eventStore.checkInitialized();
                MeasurementRuntime storeRuntime = (MeasurementRuntime) eventStore.service;
                eventStore.ensureStarted();
                ServiceConnector connector = storeRuntime.getConnector();
                connector.checkInitialized();
                connector.ensureStarted();
                guard: {
                    // With an upload pending and a stored config version below 242600, the record
                    // is not rescheduled.
                    if (connector.hasPendingUpload()) {
                        ConfigStore configStore = ((MeasurementRuntime) connector.service).configStore;
                        MeasurementRuntime.requireConfigured(configStore);
                        if (configStore.getVersion() < 242600) {
                            break guard;
                        }
                    }
                    ServiceConnector connector1 = storeRuntime.getConnector();
                    connector1.checkInitialized();
                    connector1.ensureStarted();
                    AppRecord record = connector1.getRecord(true);
                    connector1.schedule(new PendingTask(connector1, record, 1));
                }
                if (config.isFeatureEnabled(null, FlagKeys.SGTM_UPLOAD)) {
                    ConfigStore configStore = runtime.configStore;
                    MeasurementRuntime.requireConfigured(configStore);
                    // Allowed packages use a fixed 1000 ms latency. Others take the minimum
                    // latency from the flag.
                    long latency = !configStore.isPackageAllowed(context.getPackageName(), config.packageName) ? config.getMinLatency(context.getPackageName(), FlagKeys.MIN_LATENCY_FLAG) : 1000L;
                    MeasurementRuntime.requireInitialized(logger);
                    logger.infoLog.log(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    MeasurementRuntime.requirePresent(runtime.batchUploader);
                    runtime.batchUploader.scheduleUpload(latency);
                }
                return;
            }
        }
    }
}
