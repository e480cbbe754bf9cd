/*
 * Receives upload batches over a binder. d unpacks transaction 2 into a zW0 and passes it to t,
 * which logs the batch count, stores the batches in resultRef and wakes any threads waiting on
 * that reference's monitor.
 */
package app.core;

import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

import app.core.ES0;
import app.core.MV0;
import app.core.bO0;
import app.core.bR0;
import app.core.dO0;
import app.core.zR0;
import app.core.zW0;

public final class UploadBatchesCallback extends bO0 implements bR0 {
   public final MV0 owner;
   public final AtomicReference resultRef;

   public UploadBatchesCallback(MV0 owner, AtomicReference resultRef) {
      super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
      this.resultRef = resultRef;
      this.owner = owner;
   }

   @Override
   public final boolean d(int code, Parcel data, Parcel reply) {
      // Other codes return false, which marks the transaction as not handled here.
      if (code != 2) {
         return false;
      } else {
         // dO0.a reads the zW0 through its CREATOR, and dO0.d then runs on the same parcel before
         // t is called.
         zW0 batches = (zW0) dO0.a(data, zW0.CREATOR);
         dO0.d(data);
         this.t(batches);
         return true;
      }
   }

   @Override
   public final void t(zW0 batches) {
      AtomicReference resultRef = this.resultRef;
      // notifyAll requires holding resultRef's monitor. Setting the value inside the same block
      // means a thread woken on that monitor sees the new batches.
      synchronized (resultRef) {
         zR0 logger = ((ES0) this.owner.B).F;
         ES0.h(logger);
         logger.O.c(batches.A.size(), "[sgtm] Got upload batches from service. count");
         resultRef.set(batches);
         resultRef.notifyAll();
      }
   }
}
