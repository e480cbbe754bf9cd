/*
 * Checks network connectivity and hands measurement batches to the service's upload queue. Both
 * public methods need initialization first. uploadBatch turns the target address into a URL,
 * serializes the payload, and enqueues a Delivery on the service's uploader. The Delivery carries
 * the app id, body, headers and callback; the transfer itself runs outside this class.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class BatchUploader extends AbstractInitializer {
   public final int uploadBatchSize;

   public BatchUploader(ServiceHost host, int uploadBatchSize) {
      super(host);
      this.uploadBatchSize = uploadBatchSize;
   }

   private final void onStartCleanup() {
   }

   private final void onStopCleanup() {
   }

   @Override
   public final void onInitialize() {
      int batchSize = this.uploadBatchSize;
   }

   /**
    * Returns false when there is no connectivity service, when reading the active network is
    * denied, or when there is no active network. Returns true only for a connected active network.
    */
   public boolean isNetworkAvailable() {
      this.checkInitialized();
      ConnectivityManager connectivity = (ConnectivityManager)((AppMeasurementService)this.service)
         .context
         .getSystemService("connectivity");
      NetworkInfo info = null;
      if (connectivity != null) {
         try {
            info = connectivity.getActiveNetworkInfo();
         } catch (SecurityException e) {
            // without the permission the network counts as unavailable
            info = null;
         }
      }

      return info != null && info.isConnected();
   }

   /**
    * The readiness and initialization checks run before any parsing, so an uninitialized uploader
    * fails before the address is looked at.
    */
   public void uploadBatch(String appId, UploadTarget target, BatchPayload payload, UploadCallback callback) {
      String address = target.url;
      AppMeasurementService service = (AppMeasurementService)this.service;
      this.ensureReady();
      this.checkInitialized();

      // new URI rejects bad syntax. toURL then rejects a relative address with
      // IllegalArgumentException, or an unknown scheme with MalformedURLException. Each of these
      // lands in the catch below.
      try {
         URL url = new URI(address).toURL();
         this.owner.checkState();
         byte[] body = payload.toByteArray();
         BatchUploader2 uploader = service.uploader;
         AppMeasurementService.checkNotNull(uploader);
         Map headers = target.headers;
         Map requestHeaders = headers;
         // A target without headers sends an empty map, so Delivery is not handed a null header
         // map.
         if (headers == null) {
            requestHeaders = Collections.EMPTY_MAP;
         }

         uploader.enqueue(new Delivery(this, appId, url, body, requestHeaders, callback));
         return;
      } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
         MeasurementLogger logger = service.logger;
         AppMeasurementService.checkNotNull(logger);
         logger.warning
            .log(
               "Failed to parse URL. Not uploading MeasurementBatch. appId",
               MeasurementLogger.sanitizeAppId(appId),
               address
            );
         return;
      }
   }
}
