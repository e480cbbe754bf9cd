/*
 * Loads guide programmes for a query and hands each result to the owner's store executor. Kind 0
 * only re-dispatches the work by submitting a ScheduledLoad built from the same fields. Kind 1
 * does the load itself: it reads the repository's cached answer, publishes it early when it is
 * useful, then performs the full load and publishes that. The shared cancelled flag is checked
 * between these steps.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class CacheLoadTask implements ResultTask {
   public final int kind;
   public final ProgrammeLoader owner;
   public final long startTime;
   public final GuideQuery request;
   public final boolean forceRefresh;
   public final AtomicBoolean cancelled;
   public final Long timeout;

   /**
    * The constructor that is called decides the kind: this parameter order gives kind 0, and the
    * one below gives kind 1.
    */
   public CacheLoadTask(ProgrammeLoader owner, long startTime, GuideQuery request, boolean forceRefresh, AtomicBoolean cancelled, Long timeout) {
      super();
      this.kind = 0;
      this.owner = owner;
      this.startTime = startTime;
      this.request = request;
      this.forceRefresh = forceRefresh;
      this.cancelled = cancelled;
      this.timeout = timeout;
   }

   public CacheLoadTask(ProgrammeLoader owner, GuideQuery request, boolean forceRefresh, AtomicBoolean cancelled, long startTime, Long timeout) {
      this.kind = 1;
      this.owner = owner;
      this.request = request;
      this.forceRefresh = forceRefresh;
      this.cancelled = cancelled;
      this.startTime = startTime;
      this.timeout = timeout;
   }

   @Override
   public Object call() {
      switch(this.kind) {
      case 0: {
         this.owner.store.execute(new ScheduledLoad(this.owner, this.startTime, this.request, this.forceRefresh, this.cancelled, this.timeout));
         return Unit.INSTANCE;
      }
      default: {
         GuideResult result;
         try {
            // The flag is checked around each repository call. A CancellationException from any of
            // these steps ends the task without publishing anything more.
            ProgrammeLoader.checkCancelled(this.cancelled);
            GuideResult cached = this.owner.repository.queryAsViewer(this.request);
            ProgrammeLoader.checkCancelled(this.cancelled);
            // Publish the cached result first when it has programmes or a final error state.
            if (!cached.programmes.isEmpty() || CollectionsKt.contains(ArraysKt.toSet(new ErrorCode[]{ErrorCode.LOCKED, ErrorCode.REMOVED}), cached.error)) {
               this.owner.store.execute(new DeferredTask(this.owner, this.startTime, this.cancelled, cached, this.timeout, 6));
            }

            result = this.owner.repository.loadQuery(this.request, this.forceRefresh, new LoadCancelCheck(this.cancelled));
            ProgrammeLoader.checkCancelled(this.cancelled);
         } catch (CancellationException e) {
            // Cancellation publishes nothing, so a cached result that was already sent stays the
            // last one delivered.
            return Unit.INSTANCE;
         } catch (Exception e) {
            if (e instanceof InterruptedException) {
               // The interrupt flag is restored so the executor thread still sees it, and no error
               // result is published.
               Thread.currentThread().interrupt();
               return Unit.INSTANCE;
            }

            // Any other failure is reported as an empty result with a network error.
            Availability availability = Availability.UNKNOWN;
            ErrorCode error = ErrorCode.NETWORK;
            kotlin.collections.EmptyList empty = kotlin.collections.EmptyList.INSTANCE;
            result = new GuideResult(this.request, empty, availability, 0L, error);
         }

         // The loaded result and the fallback error result both go through the same DeferredTask
         // kind 6 as the early cached result, so one request can deliver two results in turn.
         this.owner.store.execute(new DeferredTask(this.owner, this.startTime, this.cancelled, result, this.timeout, 6));
         return Unit.INSTANCE;
      }
      }
   }
}
