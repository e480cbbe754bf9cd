package app.core;

import android.text.TextUtils;

import bg.orbit.tv.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One callback whose behaviour is chosen by mode; the types held in first to fifth and the meaning
 * of left and right both depend on that mode.
 */
public final class CommandRunner implements PairCallback {

   public final int mode;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;

   public CommandRunner(Object first, Object second, Object third, Object fourth, Serializable fifth, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }

   @Override
   public final Object run(Object left, Object right) {
      // Mode 0 appends a chunk of stream bytes to the reader's ring buffer. Mode 1 launches a
      // billing flow for a pending request. Any other mode resolves a source state.
      switch(this.mode) {
      case 0: {
         Wrapper readerRef = (Wrapper)this.first;
         AtomicLong firstByteTime = (AtomicLong)this.second;
         ArchiveKey archiveKey = (ArchiveKey)this.third;
         Channel channel = (Channel)this.fourth;
         ByteCounter byteCounter = (ByteCounter)this.fifth;
         byte[] bytes = (byte[])left;
         int length = (Integer)right;
         Intrinsics.checkNotNullParameter(bytes, "bytes");
         PlaybackController2.logFirstByte(firstByteTime, archiveKey, channel, byteCounter);
         MediaReader reader = (MediaReader)readerRef.value;
         if(reader != null) {
            TsPacketBuffer pipe = reader.pipe;
            Condition dataReady = pipe.dataReady;
            byte[] buffer = pipe.buffer;
            // The length must be between 1 and bytes.length. A bad length throws before the lock
            // is taken.
            if(1 > length || length > bytes.length) {
               throw new IllegalArgumentException("Failed requirement.");
            }

            ReentrantLock lock = pipe.lock;
            lock.lock();
            Number position;
            try {
               // Bytes that arrive before start or after close are dropped without an error.
               if(!pipe.started || pipe.closed) {
                  return Unit.INSTANCE;
               }

               if(!pipe.syncFound) {
                  // start only at a 188-byte TS packet (sync byte 0x47) on PID 0 with the payload unit start flag
                  if(length < 188 || bytes[0] != 71) {
                     return Unit.INSTANCE;
                  }

                  byte flags = bytes[1];
                  // The PID is 13 bits: the low 5 bits of byte 1 followed by all of byte 2. Once
                  // syncFound is set, later chunks are no longer checked here.
                  if(((flags & 0x1f) << 8 | bytes[2] & 0xff) != 0 || (flags & 0x40) == 0) {
                     return Unit.INSTANCE;
                  }

                  pipe.syncFound = true;
               }

               int count = pipe.count;
               // The incoming chunk is dropped as well. Because started is now false, every later
               // write returns at the started check until something restarts the pipe.
               if(length > buffer.length - count) {
                  // not enough room: stop writing and empty the buffer
                  pipe.started = false;
                  pipe.count = 0;
                  dataReady.signalAll();
                  return Unit.INSTANCE;
               }

               // The ring buffer wraps. With a buffer of 1000, readIndex 900, count 50 and length
               // 120: writeIndex is 950 and firstPart is 50. The remaining 70 bytes go to index 0.
               int writeIndex = (pipe.readIndex + count) % buffer.length;
               int firstPart = Math.min(length, buffer.length - writeIndex);
               ArraysKt.copyInto(bytes, buffer, writeIndex, 0, firstPart);
               if(firstPart < length) {
                  ArraysKt.copyInto(bytes, buffer, 0, firstPart, length);
               }

               int buffered = pipe.count += length;
               // 3008 is 16 packets of 188 bytes. The pending position is reported at most once
               // until notified is cleared again.
               if(!pipe.notified && buffered >= 3008) {
                  pipe.notified = true;
                  position = pipe.pendingPosition;
               } else {
                  position = null;
               }

               dataReady.signalAll();
            } finally {
               lock.unlock();
            }

            // The sink is called after the lock is released. An exception from it is reported and
            // not rethrown.
            if(position != null) {
               long value = position.longValue();
               try {
                  pipe.sink.onPosition(value);
               } catch (Throwable e) {
                  ResultUtils.reportError(e);
               }
            }
         }

         return Unit.INSTANCE;
      }
      case 1: {
         BillingManager manager = (BillingManager)this.first;
         PurchaseCallback request = (PurchaseCallback)this.second;
         String productId = (String)this.third;
         MainActivity activity = (MainActivity)this.fourth;
         String accountId = (String)this.fifth;
         ResponseStatus result = (ResponseStatus)left;
         List productDetailsList = (List)right;
         Intrinsics.checkNotNullParameter(result, "result");
         Intrinsics.checkNotNullParameter(productDetailsList, "productDetailsList");
         // Nothing happens unless the request is still held by the mutex.
         if(manager.mutex.contains(request)) {
            ProductInfo product = (ProductInfo)CalculationUtils.firstOrNull(productDetailsList);
            OfferDetails cached = (OfferDetails)manager.productDetailsCache.get(productId);
            OfferDetails matched;
            if(product != null) {
               ArrayList offers = BillingManager.mapProductDetails(product);
               ArrayList matching = new ArrayList();
               Iterator iterator = offers.iterator();
               while(iterator.hasNext()) {
                  Object offer = iterator.next();
                  // Offers are matched against the cached productId. With no cache entry, the
                  // comparison is against null.
                  if(((OfferDetails)offer).offerToken.equals(cached != null ? cached.offerToken : null)) {
                     matching.add(offer);
                  }
               }

               // Zero matches or several matches both give null, so no flow is launched.
               matched = (OfferDetails)CollectionsKt.singleOrNull(matching);
            } else {
               matched = null;
            }

            String offerToken;
            if(matched != null) {
               // The match must also equal the cached entry itself, not only share its id.
               if(!matched.equals(cached)) {
                  matched = null;
               }

               if(matched != null) {
                  offerToken = matched.offerToken;
               } else {
                  offerToken = null;
               }
            } else {
               offerToken = null;
            }

            int responseCode = result.responseCode;
            if(responseCode == 0 && product != null && offerToken != null) {
               ServiceHub builder = new ServiceHub(8);
               builder.primary = product;
               if(product.getOffer() != null) {
                  String defaultToken = product.getOffer().offerToken;
                  if(defaultToken != null) {
                     builder.secondary = defaultToken;
                  }
               }

               if(TextUtils.isEmpty(offerToken)) {
                  throw new IllegalArgumentException("offerToken can not be empty");
               }

               builder.secondary = offerToken;
               List params = CollectionsKt.listOf(new TokenRecord(builder));
               ArrayList paramsList = new ArrayList(params);
               if((accountId == null || StringsKt.isBlank(accountId))) {
                  accountId = null;
               }

               if(paramsList.isEmpty()) {
                  throw new IllegalArgumentException("Details of the products must be provided.");
               }

               Iterator paramsIterator = paramsList.iterator();

               while(paramsIterator.hasNext()) {
                  if(paramsIterator.next() != null) {
                     continue;
                  }

                  throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
               }

               FlowParams flowParams = new FlowParams();
               flowParams.hasPackageName = !((TokenRecord)paramsList.get(0)).payload.json.optString("packageName").isEmpty();
               flowParams.accountId = accountId;
               boolean hasOldPurchase = false;
               if(!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
                  hasOldPurchase = true;
               }

               boolean noExternalTransaction = TextUtils.isEmpty(null);
               if(hasOldPurchase && !noExternalTransaction) {
                  throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
               }

               flowParams.config = new BackupDirectoryFactory(21);
               flowParams.oldPurchaseTokens = new ArrayList();
               flowParams.productDetailsList = ImmutableList.copyOf(paramsList);
               MutexLock mutex = manager.mutex;
               // The check and the set happen under one monitor, so at most one launch starts per
               // request. A request that was already completed or locked returns quietly.
               synchronized(mutex) {
                  if(!mutex.contains(request) || mutex.locked) {
                     return Unit.INSTANCE;
                  }

                  mutex.locked = true;
               }

               try {
                  ResponseStatus launchResult = manager.billingClient.launchBillingFlow(activity, flowParams);
                  Intrinsics.checkNotNullExpressionValue(launchResult, "launchBillingFlow(...)");
                  int launchCode = launchResult.responseCode;
                  // A zero code leaves the request open here. Any other code completes it as
                  // failed.
                  if(launchCode != 0) {
                     manager.mutex.complete(request, new FailedResult(launchCode, false));
                  }
               } catch (Exception e) {
                  // Any exception from the launch is recorded as code 6.
                  manager.mutex.complete(request, new FailedResult(6, false));
               }
            } else {
               // An OK response without a usable product or offer is reported as code 5.
               int code = responseCode == 0 ? 5 : responseCode;
               manager.mutex.complete(request, new FailedResult(code, false));
            }
         }

         return Unit.INSTANCE;
      }
      default: {
         Config config = (Config)this.second;
         Generation target = (Generation)this.third;
         EventBus bus = (EventBus)this.fourth;
         Generation expected = (Generation)this.fifth;
         Wrapper snapshot = (Wrapper)this.first;
         String id = (String)left;
         SourceState state = (SourceState)right;
         Intrinsics.checkNotNullParameter(id, "<unused var>");
         // The existing state is kept when its config matches. The generation moves to target only
         // when the bus counter already equals target.
         if(state != null && Intrinsics.areEqual(state.config, config)) {
            if(target != null && !Intrinsics.areEqual(state.generation, target) && bus.getCounterState(config.getId()).equals(target)) {
               state = new SourceState(config, state.streamState, target);
            }
         } else {
            Generation current = bus.getCounterState(config.getId());
            SourceConverter converter = (SourceConverter)bus.source;
            // If the counter has moved away from expected, the converted config goes into snapshot
            // and the old state, possibly null, is returned.
            if(!current.equals(expected)) {
               snapshot.value = converter.convert(config);
            } else {
               state = new SourceState(config, converter.convert(config), target);
            }
         }

         return state;
      }
      }
   }

   /**
    * Builds the mode 2 form used by the default branch.
    */
   public CommandRunner(Config config, Generation target, EventBus bus, Generation expected, Wrapper snapshot) {
      this.mode = 2;
      this.second = config;
      this.third = target;
      this.fourth = bus;
      this.fifth = expected;
      this.first = snapshot;
   }
}
