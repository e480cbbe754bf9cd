/*
 * Runs one of two measurement jobs, picked by the mode fixed at construction, and reports the
 * result to the listener. Mode 0 initializes and connects the runtime's core, creates a record
 * from it and posts a DeliveryTask that hands that record to the listener. Any other mode passes
 * the runtime's initialized flag to the listener through its dispatcher.
 */
package app.core;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class MeasurementTask implements Runnable {

    public final AppMeasurementDynamiteService service;
    public final BundleReceiver listener;
    public final int mode;

    public MeasurementTask(AppMeasurementDynamiteService service, BundleReceiver listener, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.service = service;
    }

    @Override
    public final void run() {
        // Only 0 is matched explicitly, so every other value takes the dispatcher path.
        switch (mode) {
            case 0 -> {
                AppMeasurementDynamiteService service = this.service;
                MeasurementCore core = service.c.getCore();
                BundleReceiver listener = this.listener;
                core.init();
                core.connect();
                ParcelRecordB record = core.createRecord(false);
                core.post(new DeliveryTask(core, record, listener, 8));
            }
            default -> {
                AppMeasurementDynamiteService service1 = this.service;
                EventDispatcher dispatcher = service1.c.dispatcher;
                MeasurementRuntime.checkNotNull(dispatcher);
                MeasurementRuntime runtime = service1.c;
                // An unset (null) flag is reported as false.
                boolean bool = runtime.initialized == null ? false : runtime.initialized;
                BundleReceiver listener = this.listener;
                dispatcher.deliver(listener, bool);
            }
        }
    }
}
