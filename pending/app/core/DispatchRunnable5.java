/*
 * Delayed task that does one of three jobs on its target, chosen by kind. Kind 0 logs engagement
 * for a tracker and stamps the time in prefs. Kind 1 starts an upload through a scheduler. Any
 * other kind broadcasts the next pending trigger notification and then moves on to the next
 * trigger. The target must have the type its kind expects, because dispatch casts it unchecked.
 */
package app.core;

import android.content.Intent;
import android.os.SystemClock;

public final class DispatchRunnable5 extends DelayedRunnable {
   public final int kind;
   public final Object target;

   public DispatchRunnable5(Object target, ActivityHost host, int kind) {
      super(host);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void dispatch() {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            MeasurementEngine engine = (MeasurementEngine)this.target;
            engine.getWorker().verifyWorkerThread();
            // Takes the oldest queued package. When the queue is empty nothing is broadcast, but
            // processNextTrigger still runs.
            String packageName = (String)engine.pendingTriggerPackages.pollFirst();
            if (packageName != null) {
               engine.getClock().getClass();
               // Stores the send time on the elapsed-realtime clock, which wall-clock changes do
               // not shift.
               engine.lastTriggerTime = SystemClock.elapsedRealtime();
               engine.getLogger().verbose.logValue(packageName, "Sending trigger URI notification to app");
               Intent intent = new Intent();
               intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
               intent.setPackage(packageName);
               MeasurementEngine.sendBroadcast(engine.service.context, intent);
            }

            engine.processNextTrigger();
         } else {
            UploadScheduler scheduler = (UploadScheduler)this.target;
            scheduler.ensureReady();
            MeasurementLogger logger = ((AppMeasurementService)scheduler.host).logger;
            AppMeasurementService.requireInitialized(logger);
            logger.verbose.log("Starting upload from DelayedRunnable");
            scheduler.uploader.startUpload();
         }
      } else {
         MeasurementEngagement tracker = (MeasurementEngagement)this.target;
         PlayerViewBase view = (PlayerViewBase)tracker.handler;
         view.assertOnWorkerThread();
         AppMeasurementService service = (AppMeasurementService)view.host;
         service.clock.getClass();
         tracker.logEngagement(SystemClock.elapsedRealtime(), false, false);
         MeasurementPrefs prefs = service.prefs;
         AppMeasurementService.requireActive(prefs);
         service.clock.getClass();
         // The same clock is read twice, so the prefs timestamp can be slightly later than the
         // logged engagement time.
         prefs.updateTimestamp(SystemClock.elapsedRealtime());
      }
   }
}
